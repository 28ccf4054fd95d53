/*
 * Shows a titled web page whose title and URL come from the "TITLE" and "URL" extras set by
 * createIntent. The WebView runs JavaScript with DOM storage and scales the page to fit the screen
 * width. The back button defers to the normal back handling.
 */
package com.valtedor.user.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import com.valtedor.user.R

class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_web)

        findViewById<TextView>(R.id.btn_back).setOnClickListener { onBackPressed() }

        findViewById<WebView>(R.id.webView).apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                // Combined with useWideViewPort, this zooms out so a page's declared viewport
                // width fits the screen.
                loadWithOverviewMode = true
                useWideViewPort = true
                setRenderPriority(WebSettings.RenderPriority.HIGH)
            }
        }

        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("TITLE")
        val url = intent.getStringExtra("URL")
        findViewById<WebView>(R.id.webView).apply {
            loadUrl(url)
        }
    }

    companion object WebViewLauncher {

        /**
         * These extra keys must match the ones onCreate reads, or the title and URL arrive as
         * null.
         */
        fun createIntent(context: Context, title: String, url: String) = Intent(context, WebViewActivity::class.java).apply {
            putExtra("TITLE", title)
            putExtra("URL", url)
        }
    }
}
