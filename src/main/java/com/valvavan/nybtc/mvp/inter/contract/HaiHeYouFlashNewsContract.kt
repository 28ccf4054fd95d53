/*
 * Pairs a paged flash-news View, which receives the total page count and FlashNewsBean items, with
 * a Presenter that loads by page, size and a type string.
 */
package com.valvavan.nybtc.mvp.inter.contract

import com.valvavan.nybtc.mvp.inter.base.IView
import com.valvavan.nybtc.vo.FlashNewsBean

interface HaiHeYouFlashNewsContract {
    interface View:IView{
        fun initListener()
        fun setFootText()
        fun showEmptyView(type:Int)
        fun stopForLFRV(refresh:Boolean)
        fun setLodMore(loadMore:Boolean)
        fun getTotalPage(totalPage:Int)
        fun letAdapterNotifyChange(listd:List<FlashNewsBean.DataBean.ListBean>)
    }

    interface Presenter{
        fun loadData(page:Int,size:Int,type:String)

    }
}
