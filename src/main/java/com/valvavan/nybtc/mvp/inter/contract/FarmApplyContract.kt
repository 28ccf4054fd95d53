/*
 * Pairs a paged list View, which also receives the total page count and FarmApply1Bean items, with
 * a Presenter that loads by page and size and adds the item at a position to the cart.
 */
package com.valvavan.nybtc.mvp.inter.contract

import com.valvavan.nybtc.mvp.inter.base.IView
import com.valvavan.nybtc.vo.FarmApply1Bean

interface FarmApplyContract {
    interface View:IView{
        fun initListener()
        fun setFootText()
        fun showEmptyView(type:Int)
        fun stopForLFRV(refresh:Boolean)
        fun setLodMore(loadMore:Boolean)
        fun getTotalPage(totalPage:Int)
        fun letAdapterNotifyChange(listd:List<FarmApply1Bean.DataBean.ListBean>)
    }

    interface Presenter{
        fun loadData(page:Int,size:Int)
        fun doAddCart(position:Int)
    }
}
