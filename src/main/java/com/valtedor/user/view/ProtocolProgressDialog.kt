/*
 * Shows a centered, title-less dialog containing protocol text built from an HTML string resource,
 * two clickable text items and negative/positive buttons. All four clickable views share the one
 * listener passed in. The caller must therefore tell them apart by view id and decide whether to
 * dismiss, because the dialog never dismisses itself. The link items and the positive button are
 * tinted green when the saved themeId is 1, and blue otherwise.
 */
package com.valtedor.user.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.valtedor.user.R
import com.valtedor.user.util.ShPreUtil

class ProtocolProgressDialog(private val context_: Context, private val onClickListener: View.OnClickListener) :

    Dialog(context_, R.style.uuc_dialog_theme) {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        window.requestFeature(Window.FEATURE_NO_TITLE)

        window.setGravity(Gravity.CENTER)

        // Taps outside are ignored, so the dialog is normally closed through the caller's
        // listener.
        setCanceledOnTouchOutside(false)

        setContentView(R.layout.user_dialog_protocol)

        // Html.fromHtml turns the markup in the string resource into styled text before it is
        // shown.
        findViewById<TextView>(R.id.tv_detail).setText(Html.fromHtml(context_.resources.getString(R.string.user_user_protocol)))
        // This is the same listener as for tv_p2, btn_nag and btn_pos, so the listener has to
        // switch on v.id.
        findViewById<TextView>(R.id.tv_p1).setOnClickListener(onClickListener)

        findViewById<TextView>(R.id.tv_p2).setOnClickListener(onClickListener)

        findViewById<Button>(R.id.btn_nag).setOnClickListener(onClickListener)

        findViewById<Button>(R.id.btn_pos).setOnClickListener(onClickListener)

        // The -1 default and any value other than 1 fall through to the blue colors.
        if (ShPreUtil.getInt("themeId", -1) == 1) { //绿色主题

            findViewById<TextView>(R.id.tv_p1).setTextColor(context_.resources.getColor(R.color.color_green_focus))
            findViewById<TextView>(R.id.tv_p2).setTextColor(context_.resources.getColor(R.color.color_green_focus))
            findViewById<Button>(R.id.btn_pos).setTextColor(context_.resources.getColor(R.color.color_green_focus))

        } else {//蓝色主题
            findViewById<TextView>(R.id.tv_p1).setTextColor(context_.resources.getColor(R.color.color_blue_focus))
            findViewById<TextView>(R.id.tv_p2).setTextColor(context_.resources.getColor(R.color.color_blue_focus))
            findViewById<Button>(R.id.btn_pos).setTextColor(context_.resources.getColor(R.color.color_blue_focus))
        }



    }

}
