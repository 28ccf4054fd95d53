// Stand-in for the view properties that the Kotlin Android Extensions compiler plugin made
// from layout activity_farm_apply_search: the plugin does not exist for this Kotlin version. Each
// finds its view in the activity by id.
package kotlinx.android.synthetic.main.activity_farm_apply_search

import android.app.Activity
import android.widget.EditText
import android.widget.ListView
import com.zhy.view.flowlayout.TagFlowLayout
import com.valvavan.nybtc.R

val Activity.et_search: EditText get() = findViewById<EditText>(R.id.et_search)!!
val Activity.flowlayout: TagFlowLayout get() = findViewById<TagFlowLayout>(R.id.flowlayout)!!
val Activity.mlv: ListView get() = findViewById<ListView>(R.id.mlv)!!
