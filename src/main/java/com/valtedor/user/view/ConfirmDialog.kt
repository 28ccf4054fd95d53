/*
 * Shows a centered, title-less modal confirmation dialog with a title, an optional message and
 * confirm/cancel buttons, colored by a saved theme preference. All setup happens in onCreate. The
 * no-title feature is requested before setContentView, as Android requires, and then views are
 * hidden, filled, wired and recolored. Confirm runs the caller's handler and then closes the
 * dialog, while cancel only closes it.
 */
package com.valtedor.user.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.valtedor.user.R
import com.valtedor.user.util.ShPreUtil

class ConfirmDialog(context: Context,

                    private val title: String,

                    private val msg: String?,

                    private val singleConfirm: Boolean,

                    private val confirmHandler: () -> Unit) :

    Dialog(context, R.style.uuc_dialog_theme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.setGravity(Gravity.CENTER)
        // Only taps outside the dialog are blocked; the back key still follows the dialog's
        // cancelable setting.
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.confirm_dialog)
        // With singleConfirm true, the cancel button is removed from the layout, and confirm still
        // invokes the handler.
        if (singleConfirm) { //只有单个确认键，还可以进行回调
            findViewById<Button>(R.id.btn_cancel).setVisibility(View.GONE)

        }

        // A null message collapses the content view, so only the title and buttons take up space.
        if (null == msg) {
            findViewById<TextView>(R.id.tv_content).setVisibility(View.GONE)
        }

        findViewById<TextView>(R.id.tv_title).setText(title)

        findViewById<TextView>(R.id.tv_content).setText(msg)

        findViewById<Button>(R.id.btn_confirm).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // The handler runs while the dialog is still showing; dismiss follows right after
                // it returns.
                confirmHandler()
                dismiss()
            }
        })
        findViewById<Button>(R.id.btn_cancel).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        //动态字体切换
        if (ShPreUtil.getInt("themeId",-1) == 1){ //绿色主题
            // A themeId of 1 picks green, and any other value, including the -1 default when
            // nothing is stored, picks blue.
            findViewById<TextView>(R.id.tv_content).setTextColor(context.resources.getColor(R.color.color_green_focus))
            findViewById<Button>(R.id.btn_cancel).setTextColor(context.resources.getColor(R.color.color_green_focus))

        }else{//蓝色主题
            findViewById<TextView>(R.id.tv_content).setTextColor(context.resources.getColor(R.color.color_blue_focus))
            findViewById<Button>(R.id.btn_cancel).setTextColor(context.resources.getColor(R.color.color_blue_focus))
        }
    }

}
