// Stand-in for the view properties that the Kotlin Android Extensions compiler plugin made
// from layout activity_new_hand_only_use: the plugin does not exist for this Kotlin version. Each
// finds its view in the activity by id.
package kotlinx.android.synthetic.main.activity_new_hand_only_use

import android.app.Activity
import android.view.View
import me.leefeng.lfrecyclerview.LFRecyclerView
import com.valvavan.nybtc.R

val Activity.lfrv: LFRecyclerView get() = findViewById<LFRecyclerView>(R.id.lfrv)!!
val Activity.tv_get_coupon: View get() = findViewById<View>(R.id.tv_get_coupon)!!
val Activity.tv_rules: View get() = findViewById<View>(R.id.tv_rules)!!
