// Stand-in for the view properties that the Kotlin Android Extensions compiler plugin made
// from layout user_activity_reset_phone: the plugin does not exist for this Kotlin version. Each
// finds its view in the activity by id.
package kotlinx.android.synthetic.main.user_activity_reset_phone

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.valtedor.user.R

val Activity.btn_back: View get() = findViewById<View>(R.id.btn_back)!!
val Activity.btn_submit: Button get() = findViewById<Button>(R.id.btn_submit)!!
val Activity.et_phone: EditText get() = findViewById<EditText>(R.id.et_phone)!!
val Activity.et_verify_code: EditText get() = findViewById<EditText>(R.id.et_verify_code)!!
val Activity.iv_verify: ImageView get() = findViewById<ImageView>(R.id.iv_verify)!!
val Activity.line_phone: View get() = findViewById<View>(R.id.line_phone)!!
val Activity.line_verify_code: View get() = findViewById<View>(R.id.line_verify_code)!!
