/*
 * Pairs a list View (footer, empty state, stopping refresh or load-more, adapter updates with
 * FarmBean items) with a Presenter that loads by page and size.
 */
package com.valvavan.nybtc.mvp.inter.contract

import com.valvavan.nybtc.mvp.inter.base.IView
import com.valvavan.nybtc.vo.FarmBean

interface DesignProductContract {
    interface View:IView{
        fun setFootText()
        fun showEmptyView(type:Int)
        fun stopForLFRV(refresh:Boolean)
        fun setLodMore(loadMore:Boolean)
        fun letAdapterNotifyChange(listd:List<FarmBean.DataBean.ListBean>)
    }

    interface Presenter{
        fun loadData(page:Int,size:Int)
    }
}
