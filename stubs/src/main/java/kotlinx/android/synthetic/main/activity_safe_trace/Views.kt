// Stand-in for the view properties that the Kotlin Android Extensions compiler plugin made
// from layout activity_safe_trace: the plugin does not exist for this Kotlin version. Each
// finds its view in the activity by id.
package kotlinx.android.synthetic.main.activity_safe_trace

import android.app.Activity
import android.widget.TextView
import com.valvavan.nybtc.R

val Activity.titlebar_text_title: TextView get() = findViewById<TextView>(R.id.titlebar_text_title)!!
