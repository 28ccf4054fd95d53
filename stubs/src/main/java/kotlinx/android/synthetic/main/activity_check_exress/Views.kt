// Stand-in for the view properties that the Kotlin Android Extensions compiler plugin made
// from layout activity_check_exress: the plugin does not exist for this Kotlin version. Each
// finds its view in the activity by id.
package kotlinx.android.synthetic.main.activity_check_exress

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.valvavan.nybtc.R

val Activity.ll_empty: View get() = findViewById<View>(R.id.ll_empty)!!
val Activity.rv: RecyclerView get() = findViewById<RecyclerView>(R.id.rv)!!
val Activity.titlebar_text_title: TextView get() = findViewById<TextView>(R.id.titlebar_text_title)!!
val Activity.tv_express_company: TextView get() = findViewById<TextView>(R.id.tv_express_company)!!
val Activity.tv_express_id: TextView get() = findViewById<TextView>(R.id.tv_express_id)!!
val Activity.tv_state: TextView get() = findViewById<TextView>(R.id.tv_state)!!
