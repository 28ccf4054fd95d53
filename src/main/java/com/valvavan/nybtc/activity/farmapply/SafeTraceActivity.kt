/*
 * Shows the trace screen from its own layout, sets the title bar text once the base onCreate has
 * run, and closes the activity when back is clicked.
 */
package com.valvavan.nybtc.activity.farmapply

import android.os.Bundle

import com.valvavan.nybtc.R
import com.valvavan.nybtc.abase.BaseActivity

import kotlinx.android.synthetic.main.activity_safe_trace.*

class SafeTraceActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_safe_trace
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titlebar_text_title.text = "安全溯源"
    }
    override fun onBackClick() {
        super.onBackClick()
        finish()
    }
}
