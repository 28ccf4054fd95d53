/*
 * Contract implemented by PrivateDesignImp: the Presenter fetches and pages the topic list, while
 * the View owns the dialog, the refresh and load-more indicators, the footer, the empty view and
 * the adapter.
 */
package com.valvavan.nybtc.mvp.inter.contract

import com.valvavan.nybtc.mvp.inter.base.IView
import com.valvavan.nybtc.vo.DesignTopicsListBean

interface PrivateDesignContract {
    interface View:IView{
        fun initListener()
        fun dialogShow()
        fun dialogDismiss()
        fun stopLoadMore()
        fun scroll2Top()
        fun stopRefresh(refreshS:Boolean)
        fun setLoadMore(b:Boolean)
        fun setFooterText(text:String)
        /**
         * Receives View.GONE or View.VISIBLE from the presenter.
         */
        fun setEmptyViewState(visibility:Int)
        fun notifyDataChange(homeRecommendData:ArrayList<DesignTopicsListBean.DataBean.TopicListBean.ListBean>)
    }

    interface Presenter{
        fun loadData(isFresh:Boolean,type:String)
        fun onLoadMore(type: String)
        fun stopForLFRV(refresh:Boolean)
    }
}
