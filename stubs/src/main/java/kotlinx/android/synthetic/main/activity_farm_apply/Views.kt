// Stand-in for the view properties that the Kotlin Android Extensions compiler plugin made
// from layout activity_farm_apply: the plugin does not exist for this Kotlin version. Each
// finds its view in the activity by id.
package kotlinx.android.synthetic.main.activity_farm_apply

import android.app.Activity
import android.view.View
import android.widget.ImageView
import me.leefeng.lfrecyclerview.LFRecyclerView
import com.valvavan.nybtc.R

val Activity.lfrv: LFRecyclerView get() = findViewById<LFRecyclerView>(R.id.lfrv)!!
val Activity.ll_empty: View get() = findViewById<View>(R.id.ll_empty)!!
val Activity.titlebar_img_right: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.titlebar_img_right)!!
