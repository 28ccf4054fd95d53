// Stand-in for the view properties that the Kotlin Android Extensions compiler plugin made
// from layout user_activity_login: the plugin does not exist for this Kotlin version. Each
// finds its view in the activity by id.
package kotlinx.android.synthetic.main.user_activity_login

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.valtedor.user.R

/**
 * Each read here calls findViewById again and throws when the id is missing; the plugin's
 * properties cache found views in the activity and give null for a missing one.
 */
val Activity.btn_back: View get() = findViewById<View>(R.id.btn_back)!!
val Activity.btn_forget_password: View get() = findViewById<View>(R.id.btn_forget_password)!!
val Activity.btn_quick_login: View get() = findViewById<View>(R.id.btn_quick_login)!!
val Activity.btn_submit: Button get() = findViewById<Button>(R.id.btn_submit)!!
val Activity.et_account: EditText get() = findViewById<EditText>(R.id.et_account)!!
val Activity.et_password: EditText get() = findViewById<EditText>(R.id.et_password)!!
val Activity.et_verify_code: EditText get() = findViewById<EditText>(R.id.et_verify_code)!!
val Activity.ibtn_tencent: View get() = findViewById<View>(R.id.ibtn_tencent)!!
val Activity.ibtn_wechat: View get() = findViewById<View>(R.id.ibtn_wechat)!!
val Activity.ibtn_weibo: View get() = findViewById<View>(R.id.ibtn_weibo)!!
val Activity.iv_delete: TextView get() = findViewById<TextView>(R.id.iv_delete)!!
val Activity.iv_history: View get() = findViewById<View>(R.id.iv_history)!!
val Activity.iv_to: ImageView get() = findViewById<ImageView>(R.id.iv_to)!!
val Activity.iv_verify: ImageView get() = findViewById<ImageView>(R.id.iv_verify)!!
val Activity.iv_visible: TextView get() = findViewById<TextView>(R.id.iv_visible)!!
val Activity.line_account: View get() = findViewById<View>(R.id.line_account)!!
val Activity.line_password: View get() = findViewById<View>(R.id.line_password)!!
val Activity.line_verify_code: View get() = findViewById<View>(R.id.line_verify_code)!!
val Activity.ll_verify_code: View get() = findViewById<View>(R.id.ll_verify_code)!!
