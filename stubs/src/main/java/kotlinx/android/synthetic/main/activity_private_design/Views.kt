// Stand-in for the view properties that the Kotlin Android Extensions compiler plugin made
// from layout activity_private_design: the plugin does not exist for this Kotlin version. Each
// finds its view in the activity by id.
package kotlinx.android.synthetic.main.activity_private_design

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import me.leefeng.lfrecyclerview.LFRecyclerView
import com.valvavan.nybtc.R

val Activity.ivBack: View get() = findViewById<View>(R.id.ivBack)!!
val Activity.iv_empty: ImageView get() = findViewById<ImageView>(R.id.iv_empty)!!
val Activity.iv_search: View get() = findViewById<View>(R.id.iv_search)!!
val Activity.lfrv: LFRecyclerView get() = findViewById<LFRecyclerView>(R.id.lfrv)!!
val Activity.ll_empty: View get() = findViewById<View>(R.id.ll_empty)!!
val Activity.rb_hot: View get() = findViewById<View>(R.id.rb_hot)!!
val Activity.rb_time: View get() = findViewById<View>(R.id.rb_time)!!
val Activity.rg_type: RadioGroup get() = findViewById<RadioGroup>(R.id.rg_type)!!
val Activity.tv_empty: TextView get() = findViewById<TextView>(R.id.tv_empty)!!
val Activity.tv_release: View get() = findViewById<View>(R.id.tv_release)!!
