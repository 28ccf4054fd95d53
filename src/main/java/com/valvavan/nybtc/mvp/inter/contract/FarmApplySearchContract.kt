/*
 * Pairs a search View that shows server hot terms (HomeSearchHotBean) and locally stored history
 * (SearchHistoryBean) with a Presenter that loads both, inserts an input into history and clears
 * all of it.
 */
package com.valvavan.nybtc.mvp.inter.contract

import com.valvavan.nybtc.mvp.inter.base.IView
import com.valvavan.nybtc.vo.HomeSearchHotBean
import com.valvavan.nybtc.vo.SearchHistoryBean

interface FarmApplySearchContract {
    interface View:IView{
        fun initHotHistoryData(hotData:ArrayList<HomeSearchHotBean.DataBean>)
        fun initLocalHistoryData( hotData:ArrayList<SearchHistoryBean>)
        fun setLLhotVisibility(visible:Int)
        fun showEmptyView(type: Int)
        fun setAdapterNotifyDataChange()
    }

    interface Presenter{
        fun loadHotHistoryData()
        fun loadLocalHistoryData()
        fun insertHistory(input:String)
        fun clearAllHistory()
    }
}
