/*
 * Applies a stored theme before the activity is created and gives subclasses one shared progress
 * dialog and one reused toast. The theme must be set before super.onCreate, and the dialog is
 * dismissed when the activity is destroyed.
 */
package com.valtedor.user.ui

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Toast

import com.valtedor.user.R
import com.valtedor.user.util.ShPreUtil
import com.valtedor.user.view.MaterialProgressDialog

open class BaseActivity : AppCompatActivity() {

    private val progressDialog by lazy { MaterialProgressDialog(this) }
    private val toast by lazy { Toast.makeText(this, null, Toast.LENGTH_LONG) }

    /**
     * A stored themeId of 1 picks GreenTheme; any other value, including the -1 default when
     * nothing is stored, falls back to BlueTheme.
     */
    private fun getThemeRes() = when (ShPreUtil.getInt("themeId", -1)) {
        1 -> R.style.GreenTheme
        else -> R.style.BlueTheme
    }

    protected fun dismissProgressDialog() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    protected fun showProgressDialog() {
        if (progressDialog.isShowing) {
            return
        }
        progressDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(getThemeRes())
        super.onCreate(savedInstanceState)

    }

    override fun onDestroy() {
        progressDialog.dismiss()
        super.onDestroy()
    }

    protected fun showToast(res: Int) {
        toast.setText(res)
        toast.show()
    }

    protected fun showToast(msg: String) {
        toast.setText(msg)
        toast.show()
    }
}
