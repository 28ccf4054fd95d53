/*
 * Runs a search screen: it fetches hot search terms from the server, and it reads and writes the
 * local search history through DataHelper. hasHotData records whether the last hot-term fetch
 * returned anything. insertHistory uses that flag to decide whether to show the hot section.
 * Whichever local-history method runs first creates the DataHelper instance, and later calls reuse
 * it.
 */
package com.valvavan.nybtc.mvp.imp

import android.view.View

import com.valvavan.nybtc.abase.BaseActivity
import com.valvavan.nybtc.constant.URLAPI
import com.valvavan.nybtc.db.DataHelper
import com.valvavan.nybtc.mvp.inter.contract.FarmApplySearchContract
import com.valvavan.nybtc.myhttp.HttpActionImpl
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener
import com.valvavan.nybtc.vo.HomeSearchHotBean
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Date

class FarmApplySearchImp(val view: FarmApplySearchContract.View) : FarmApplySearchContract.Presenter {
    private var dataHelper: DataHelper? = null
    /**
     * Starts false, becomes true only when a hot fetch returns at least one term, and goes back to
     * false on failure.
     */
    private var hasHotData = false
    val mConext = view.context
    val context = view.context

    override fun loadHotHistoryData() {
        val ac: BaseActivity = mConext as BaseActivity
        ac.dialogShow()
        HttpActionImpl.getInstance().get_Action(mConext, String.format(URLAPI.search_hot,0), false,object: ResponseSimpleListener {
            override fun onSuccess(result: String) {
                ac.dialogDismiss()
                val data = Gson().fromJson(result, HomeSearchHotBean::class.java) as HomeSearchHotBean
                hasHotData = data.data?.size!! > 0
                if (data.data?.size!! > 0) {
                   // toMutableList yields an ArrayList, so the cast the view needs succeeds.
                   view.initHotHistoryData(data.data.toMutableList() as ArrayList<HomeSearchHotBean.DataBean>)
                    view.setLLhotVisibility(View.VISIBLE)
                } else {
                    view.setLLhotVisibility(View.GONE)
                }
            }
            override fun onFailure(strMsg: String) {
                ac.dialogDismiss()
                ac.displayMessage(strMsg)
                hasHotData = false
                view.setLLhotVisibility(View.GONE)
            }
        })
    }

    override fun loadLocalHistoryData(){
        //初始化SearchHistory数据库查询
        if (dataHelper == null) {
            dataHelper = DataHelper.getInstance(mConext)
        }
        // If the query returns null, the view's local history is left unchanged.
        val list = dataHelper?.selectIndexHistoryAll()
        if (list != null){
            view.initLocalHistoryData(list)
        }
    }

    override fun insertHistory(input: String) {
        if (dataHelper == null) {
            dataHelper = DataHelper.getInstance(mConext)
        }
        // History is read before the new term is stored.
        val list = dataHelper?.selectIndexHistoryAll()
        if (list?.size!! >= 0 && hasHotData) {
            view.setLLhotVisibility(View.VISIBLE)
        }
        // The view therefore shows the list without the term just typed; the new row is stored
        // with the current time as yyyy-MM-dd HH:mm:ss in the default locale.
        view.initLocalHistoryData(list)
        //数据库添加搜索项
        dataHelper?.inertIndexHistory(input,0, SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()))
    }

    override fun clearAllHistory() {

    }
}
