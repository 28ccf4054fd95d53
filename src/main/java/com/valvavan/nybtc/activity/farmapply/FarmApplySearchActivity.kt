/*
 * Search screen that shows hot search terms and local search history, and records new searches. On
 * start, FarmApplySearchImp loads both lists and calls back into initHotHistoryData and
 * initLocalHistoryData, which create their adapters on the first call. Tapping a hot term can copy
 * it into the search box, and pressing the keyboard's search key hides the keyboard and asks the
 * presenter to store the typed text as history.
 */
package com.valvavan.nybtc.activity.farmapply

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import com.valvavan.nybtc.R
import com.valvavan.nybtc.abase.BaseActivity
import com.valvavan.nybtc.adapter.HomeHistoryAdapter
import com.valvavan.nybtc.adapter.HomeSearchHotAdapter
import com.valvavan.nybtc.adapter.InterconnectedFarmRecyclerAdapter
import com.valvavan.nybtc.mvp.imp.FarmApplySearchImp
import com.valvavan.nybtc.mvp.imp.HaiHeYouFlashNewsImp
import com.valvavan.nybtc.mvp.inter.contract.FarmApplySearchContract
import com.valvavan.nybtc.util.CommonUtil
import com.valvavan.nybtc.util.SomeUtil
import com.valvavan.nybtc.vo.HomeSearchHotBean
import com.valvavan.nybtc.vo.SearchHistoryBean

import kotlinx.android.synthetic.main.activity_farm_apply_search.*

class FarmApplySearchActivity : BaseActivity(), FarmApplySearchContract.View {
    private lateinit var farmApplySearchImp: FarmApplySearchImp
    private var hotAdapter: HomeSearchHotAdapter? = null
    private var homeHistoryAdapter: HomeHistoryAdapter? = null
    // The history adapter holds this same list object, so it is changed in place with clear and
    // addAll and never reassigned.
    private var localData: ArrayList<SearchHistoryBean> = ArrayList()
    private var page = 1
    private var totalpage = 0
    private var interconnectedFarmRecyclerAdapter: InterconnectedFarmRecyclerAdapter? = null
    private var haiHeYouFlashNewsImp: HaiHeYouFlashNewsImp? = null

    override fun initView() {
        farmApplySearchImp = FarmApplySearchImp(this)
        farmApplySearchImp.loadHotHistoryData()
        farmApplySearchImp.loadLocalHistoryData()
        initKeyBoardSearch()
    }

    override fun setLLhotVisibility(visible: Int) {
    }

    override fun initHotHistoryData(hotData: ArrayList<HomeSearchHotBean.DataBean>) {
        if (hotAdapter==null){
            hotAdapter =HomeSearchHotAdapter(this,hotData)
            flowlayout.adapter=hotAdapter

        }
        // The listener is set again on every call so that it indexes into the latest hotData,
        // although the adapter keeps the list it was built with.
        hotAdapter?.setOnDoItemInterface(object : HomeSearchHotAdapter.OnDoItemInterface{
            override fun doActionItem(position: Int) {
                val name = hotData[position].name
                // The box is filled only when SomeUtil.isStrNormal returns false for the name.
                if (!SomeUtil.isStrNormal(name)){
                    et_search.setText(name)
                }
            }
        })
    }

    // The parameter shadows the field, so this.localData is used for the list held by the adapter.
    override fun initLocalHistoryData(localData: ArrayList<SearchHistoryBean>) {
        if (homeHistoryAdapter == null) {
            // The adapter is built on the first call. Later calls replace the entries in place
            // and notify.
            this.localData.addAll(localData)
            homeHistoryAdapter = HomeHistoryAdapter(
                this, this.localData
            )
            mlv.adapter = homeHistoryAdapter
        } else {
            this.localData.clear()
            this.localData.addAll(localData)
            homeHistoryAdapter?.notifyDataSetChanged()
        }
    }

    override val context: Context get() {
        return mContext
    }

    override fun setAdapterNotifyDataChange() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_farm_apply_search
    }

    private fun initKeyBoardSearch() {
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is handled and consumed by returning true; any other
                // action returns false so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonUtil.hideKeyBoard(this@FarmApplySearchActivity as Activity)
                    Toast.makeText(this@FarmApplySearchActivity, "search", Toast.LENGTH_LONG).show()
                    farmApplySearchImp.insertHistory(et_search.text.toString())
                    return true
                }
                return false
            }
        })
    }

    override fun showEmptyView(type: Int) {
    }
}
