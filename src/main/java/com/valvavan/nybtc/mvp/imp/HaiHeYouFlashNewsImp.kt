/*
 * Loads a paged flash-news list for one of two categories with a GET request. type picks the
 * category id, and page and size go into the query string. Each reply is parsed with Gson and
 * merged into listd. The same list is then passed to the view's adapter, with the reset, footer
 * and empty-view rules driven by the server's page numbers. The view's context must be a
 * BaseActivity, because the dialog and message calls go through that cast.
 */
package com.valvavan.nybtc.mvp.imp

import android.view.View

import com.valvavan.nybtc.abase.BaseActivity
import com.valvavan.nybtc.constant.URLAPI
import com.valvavan.nybtc.mvp.inter.contract.HaiHeYouFlashNewsContract
import com.valvavan.nybtc.myhttp.HttpActionImpl
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener
import com.valvavan.nybtc.vo.FlashNewsBean
import com.google.gson.Gson

class HaiHeYouFlashNewsImp(val view: HaiHeYouFlashNewsContract.View) : HaiHeYouFlashNewsContract.Presenter {
    val mConext = view.context
    /**
     * Rows gathered across pages; the same instance is handed to the adapter each time.
     */
    private lateinit var listd: MutableList<FlashNewsBean.DataBean.ListBean>//列表绑定数据

    init {
        listd = mutableListOf()
    }

    override fun loadData(page: Int, size: Int, type: String) {
        val ac: BaseActivity = mConext as BaseActivity
        ac.dialogShow()
        // Only the exact string 海优禾快报 maps to category 1; any other type, including an empty one,
        // requests category 20.
        val fen = if(type=="海优禾快报") "1" else "20"
        // For example, page 2, size 10 and that type give categoryId=1&page=2&pagesize=10 after
        // fast_paper.
        HttpActionImpl.getInstance().get_Action(
            mConext,
            "${URLAPI.fast_paper}?categoryId=${fen}&page=${page.toString()}&pagesize=${size.toString()}",
            false,
            object : ResponseSimpleListener {
                override fun onSuccess(result: String) {
                    ac.dialogDismiss()
                    view.stopForLFRV(true)//停止下啦刷新
                    val data = Gson().fromJson(result, FlashNewsBean::class.java) as FlashNewsBean//转换参数为gson实体类
                    //刷新数据列表
                    if ((data.data?.list?.size ?: 0) > 0) {
                        view.showEmptyView(View.GONE)
                        // The reply's currPage decides the reset, so currPage 1 clears earlier
                        // rows and re-enables load-more before the new rows are added.
                        val currentPage = data.data.currPage//列表当前页数
                        val totalPage = data.data.totalPage
                        view.getTotalPage(totalPage)
                        if (currentPage == 1) {
                            listd.clear()
                            view.setLodMore(true)//还有更多
                        }
                        // On the last page, for example 4 of 4, the footer text marks the end of
                        // the list.
                        if (currentPage == totalPage) { //已經加载全部了
                            view.setFootText()
                        }
                        listd.addAll(data.data.list)
                        //adapter更新刷新数据
                        view.letAdapterNotifyChange(listd)
                    } else {
                        // An empty reply for a later page keeps what is already shown; only page 1
                        // clears the list and shows the empty view.
                        if (page == 1) {//只有刷新才显示空view
                            listd.clear()
                            if (listd.size == 0) {
                                view.showEmptyView(View.VISIBLE)
                            }
                            view.letAdapterNotifyChange(listd)
                        }
                    }
                }

                override fun onFailure(strMsg: String) {
                    ac.dialogDismiss()
                    view.stopForLFRV(false)
                    ac.displayMessage(strMsg)

                    // After a failure, the empty view shows only if no rows were loaded before, so
                    // a failed load-more keeps the list visible.
                    if (listd.size == 0) {
                        view.showEmptyView(View.VISIBLE)
                    }

                }
            })
    }
}
