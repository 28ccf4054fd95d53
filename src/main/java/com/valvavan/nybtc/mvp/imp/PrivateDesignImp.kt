/*
 * Drives a paged topic list: each load sends a GET with the sort type, the current page and a page
 * size of 30, parses the JSON with Gson into DesignTopicsListBean and pushes the results to the
 * bound view. Page 1 replaces the accumulated list and resets the footer and load-more state,
 * while later pages append to it. mPage and mTotalPage are shared by loadData, onLoadMore and
 * stopForLFRV, and are rewritten from each successful response.
 */
package com.valvavan.nybtc.mvp.imp

import android.content.Context
import android.view.View

import com.valvavan.nybtc.constant.URLAPI
import com.valvavan.nybtc.mvp.inter.contract.PrivateDesignContract
import com.valvavan.nybtc.myhttp.HttpActionImpl
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener
import com.valvavan.nybtc.vo.DesignTopicsListBean
import com.google.gson.Gson

class PrivateDesignImp(val view: PrivateDesignContract.View) : PrivateDesignContract.Presenter {

    val mContext: Context? = view.context
    private var mPage = 1  //当前页
    /**
     * Stays 0 until a response arrives, so onLoadMore called before then ends load-more instead of
     * fetching.
     */
    private var mTotalPage = 0  //总页

    //homeRecommendData
    var homeRecommendData = ArrayList<DesignTopicsListBean.DataBean.TopicListBean.ListBean>()

    override fun loadData(isFresh: Boolean, type: String) {
        if (isFresh) mPage = 1
        view.dialogShow()
        HttpActionImpl.getInstance().get_Action(mContext, URLAPI.private_design + "?orderBy=" + type + "&page=" + mPage + "&pagesize=30", false, object : ResponseSimpleListener {
            override fun onSuccess(result: String) {
                view.dialogDismiss()
                // Runs before mPage is taken from the response, so it picks refresh or load-more
                // by the page that was requested.
                stopForLFRV(true)
                val bean = Gson().fromJson(result, DesignTopicsListBean::class.java)
                if (bean?.data?.topicList?.list?.size!! > 0) {
                    view.setEmptyViewState(View.GONE)
                    mPage = bean?.data?.topicList?.currPage!!
                    mTotalPage = bean?.data?.topicList?.totalPage!!
                    if (mPage == 1) {
                        if (homeRecommendData != null && homeRecommendData.size > 0) {
                            homeRecommendData.clear()
                        }
                        // A first page shorter than the page size means there is nothing further
                        // to load.
                        if (bean?.data?.topicList?.list?.size!! < 30) {
                            view.setFooterText("没有更多了")
                        }
                        view.setLoadMore(true)
                    }
                    homeRecommendData.addAll(bean?.data?.topicList?.list!!)
                    view.notifyDataChange(homeRecommendData)

                    if (mPage == 1 && mPage < mTotalPage) {
                        view.scroll2Top()
                    }
                } else if (mPage == 1) {
                    view.setLoadMore(false)
                    view.setEmptyViewState(View.VISIBLE)

                }
            }

            override fun onFailure(strMsg: String) {
                view.dialogDismiss()
                stopForLFRV(false)
                if (mPage == 1) {
                    view.setLoadMore(false)
                    view.setEmptyViewState(View.VISIBLE)
                } else {
                    // Undoes the increment from onLoadMore, e.g. a failed page 3 returns mPage to
                    // 2 so the next load-more asks for page 3 again.
                    mPage--
                }
            }
        })
    }

    override fun onLoadMore(type: String) {
        if (mPage < mTotalPage) {
            mPage++
            loadData(false, type)
        } else {
            view.stopLoadMore()
            view.setFooterText("没有更多了")
        }
    }

    override fun stopForLFRV(refreshS: Boolean) {
        // On page 1 the refresh indicator is stopped with the success flag, otherwise the
        // load-more indicator is stopped.
        if (mPage == 1) {
            view.stopRefresh(refreshS)
        } else {
            view.stopLoadMore()
        }

    }

}
