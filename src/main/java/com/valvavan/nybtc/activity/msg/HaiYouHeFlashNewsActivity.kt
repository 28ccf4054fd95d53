/*
 * Shows a paged list of flash news items; the title and the query both depend on the "type" string
 * from the launching intent. initView asks HaiHeYouFlashNewsImp for page 1 with 30 items per page.
 * The presenter answers through the contract View methods: getTotalPage stores the page count,
 * letAdapterNotifyChange fills the list, and stopForLFRV ends the gesture. The page field is
 * shared by the refresh and load-more callbacks and by stopForLFRV, so it must still hold the page
 * being loaded when the presenter calls back.
 */
package com.valvavan.nybtc.activity.msg

import android.content.Context
import android.support.v7.widget.GridLayoutManager

import com.valvavan.nybtc.R
import com.valvavan.nybtc.abase.BaseActivity
import com.valvavan.nybtc.adapter.HYHFlashNewsRecyclerAdapter
import com.valvavan.nybtc.mvp.imp.HaiHeYouFlashNewsImp
import com.valvavan.nybtc.mvp.inter.contract.HaiHeYouFlashNewsContract
import com.valvavan.nybtc.vo.FlashNewsBean

import kotlinx.android.synthetic.main.activity_hai_you_he_flash_news.*

import me.leefeng.lfrecyclerview.LFRecyclerView
import me.leefeng.lfrecyclerview.OnItemClickListener

class HaiYouHeFlashNewsActivity:BaseActivity(), HaiHeYouFlashNewsContract.View {

    private lateinit var haiHeYouFlashNewsImp: HaiHeYouFlashNewsImp
    private var interconnectedFarmRecyclerAdapter: HYHFlashNewsRecyclerAdapter?=null
    /**
     * Stays 0 until getTotalPage runs, so a load-more before then goes straight to the no-more
     * footer.
     */
    private var totalpage:Int=0
    private var type:String=""
    private var page:Int=1

    override val context: Context get() {
        return mContext
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hai_you_he_flash_news
    }

    override fun initView() {

        type=intent.getStringExtra("type")
        // Only an exact match on the first title string shows that title; any other type value
        // shows the second title.
        if(type=="海优禾快报"){
            titlebar_text_title.text="海优禾快报"
        }else{
            titlebar_text_title.text="扶贫快报"
        }
        lfrv.layoutManager = GridLayoutManager(this, 1)
        haiHeYouFlashNewsImp = HaiHeYouFlashNewsImp(this)
        haiHeYouFlashNewsImp.loadData(page, 30,type)

    }

    override fun onBackClick() {
        super.onBackClick()
        this.finish()
    }
    /**
     * Picks the gesture to end from the current page: page 1 means a refresh was running, and any
     * later page means a load-more.
     */
    override fun stopForLFRV(refresh: Boolean) {
        if (page == 1) lfrv.stopRefresh(refresh) else lfrv.stopLoadMore()
    }

    override fun initListener() {
        lfrv.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(position: Int) {
            }

            override fun onLongClick(po: Int) {
            }
        })
        lfrv.setLFRecyclerViewListener(object : LFRecyclerView.LFRecyclerViewListener {
            override fun onRefresh() {
                page = 1
                haiHeYouFlashNewsImp.loadData(page, 30,type)
            }

            override fun onLoadMore() {
                // Example: with totalpage 3 and page 2, page becomes 3 and is requested; on the
                // next pull 3 < 3 is false, so the no-more footer is shown instead.
                if (page < totalpage) {
                    page++
                    haiHeYouFlashNewsImp.loadData(page, 30,type)
                }else{
                    lfrv.stopLoadMore()
                    lfrv.setFootText(getString(R.string.no_more))
                }

            }
        })
    }

    override fun showEmptyView(type: Int) {
        ll_empty.visibility=type
    }

    override fun setLodMore(loadMore: Boolean) {
        lfrv.isLoadMore=loadMore
    }

    override fun setFootText() {
        lfrv.setFootText(getString(R.string.no_more))
    }

    override fun letAdapterNotifyChange(listd: List<FlashNewsBean.DataBean.ListBean>) {
        // The adapter is built around the first list received, and the item and refresh listeners
        // are attached then; later calls hand listd to nothing and only ask the existing adapter
        // to redraw.
        if (interconnectedFarmRecyclerAdapter == null) {
            interconnectedFarmRecyclerAdapter = HYHFlashNewsRecyclerAdapter(this@HaiYouHeFlashNewsActivity, listd)
            lfrv.adapter = interconnectedFarmRecyclerAdapter
            initListener()
        } else {
            interconnectedFarmRecyclerAdapter?.notifyDataSetChanged()
        }
    }

    override fun getTotalPage(totalPage: Int) {
        totalpage=totalPage
    }
}
