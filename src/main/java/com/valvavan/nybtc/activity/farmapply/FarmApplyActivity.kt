/*
 * Shows a paged list of farm-supply items in a single-column grid and lets the user add an item to
 * the cart. FarmApplyImp fetches pages of 30 and reports back through the View callbacks:
 * getTotalPage stores the page count, letAdapterNotifyChange builds or refreshes the adapter, and
 * stopForLFRV ends the pull or load spinner. The refresh and load-more listeners are attached only
 * once the first data arrives, since initListener runs when the adapter is created. The page and
 * totalpage fields are shared between the listeners and stopForLFRV to decide which spinner to
 * stop.
 */
package com.valvavan.nybtc.activity.farmapply

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.TextView

import com.valvavan.nybtc.R
import com.valvavan.nybtc.abase.BaseActivity
import com.valvavan.nybtc.activity.search.HomeSearchActivity
import com.valvavan.nybtc.adapter.FarmApplyRecyclerAdapter
import com.valvavan.nybtc.mvp.imp.FarmApplyImp
import com.valvavan.nybtc.mvp.inter.contract.FarmApplyContract
import com.valvavan.nybtc.vo.FarmApply1Bean

import kotlinx.android.synthetic.main.activity_farm_apply.*
import me.leefeng.lfrecyclerview.LFRecyclerView

class FarmApplyActivity : BaseActivity(), FarmApplyContract.View {
    private var page = 1
    /**
     * Stays 0 until getTotalPage is called, so before then every load-more attempt shows the
     * no-more footer.
     */
    private var totalpage = 0
    private var interconnectedFarmRecyclerAdapter: FarmApplyRecyclerAdapter? = null
    private lateinit var FarmApplyImp: FarmApplyImp

    override val context: Context get() {
        return mContext
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_farm_apply
    }

    override fun initView() {
        (findViewById<View>(R.id.titlebar_text_title) as TextView).text = "农场直供"
        lfrv.layoutManager = GridLayoutManager(this, 1)
        FarmApplyImp = FarmApplyImp(this)
        // The first page is requested here; refresh and load-more start off and setLodMore
        // switches load-more on later.
        FarmApplyImp.loadData(page, 30)
        lfrv.setLoadMore(false)
        lfrv.setRefresh(false)
    }

    override fun onStart() {
        super.onStart()
        titlebar_img_right.visibility = View.VISIBLE
        titlebar_img_right.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_search_community, 0, 0, 0)
        titlebar_img_right.text = "搜索"
        titlebar_img_right.setOnClickListener {
            val intent = Intent(this, HomeSearchActivity::class.java)
            intent.putExtra("fromtag", 3)
            startActivity(intent)
        }
    }

    /**
     * Page 1 means the last request was a refresh or the first load, so the refresh spinner is
     * stopped; any higher page came from load-more.
     */
    override fun stopForLFRV(refresh: Boolean) {
        if (page == 1) {
            lfrv.stopRefresh(refresh)
        } else {
            lfrv.stopLoadMore()
        }
    }

    override fun initListener() {
        lfrv.setLFRecyclerViewListener(object : LFRecyclerView.LFRecyclerViewListener {
            override fun onRefresh() {
                page = 1
                FarmApplyImp.loadData(page, 30)
            }

            override fun onLoadMore() {
                // For example, with totalpage 3 and page 2 the page becomes 3 and is fetched; at
                // page 3 no request is made and the footer reads no-more.
                if (page < totalpage) {
                    page++
                    FarmApplyImp.loadData(page, 30)
                } else {
                    lfrv.stopLoadMore()
                    lfrv.setFootText(getString(R.string.no_more))
                }
            }
        })
    }

    override fun showEmptyView(type: Int) {
        // The value goes straight to visibility, so callers pass View.VISIBLE, INVISIBLE or GONE.
        ll_empty.visibility = type
    }

    override fun setLodMore(loadMore: Boolean) {
        lfrv.setLoadMore(loadMore)
    }

    override fun setFootText() {
        lfrv.setFootText(getString(R.string.no_more))
    }

    /**
     * Later calls ignore listd and only call notifyDataSetChanged, so the adapter keeps showing
     * the list it received on the first call.
     */
    override fun letAdapterNotifyChange(listd: List<FarmApply1Bean.DataBean.ListBean>) {
        if (interconnectedFarmRecyclerAdapter == null) {
            interconnectedFarmRecyclerAdapter = FarmApplyRecyclerAdapter(
                this,
                listd
            )
            lfrv.adapter = interconnectedFarmRecyclerAdapter
            initListener()
            interconnectedFarmRecyclerAdapter?.setDoActionInterface(object : FarmApplyRecyclerAdapter.DoActionInterface {
                override fun doAddAction(goodSkuId: Int) {
                    FarmApplyImp.doAddCart(goodSkuId)

                }
            })
        } else {
            interconnectedFarmRecyclerAdapter?.notifyDataSetChanged()
        }
    }

    override fun getTotalPage(totalPage: Int) {
        totalpage = totalPage
    }

    override fun onBackClick() {
        super.onBackClick()
        finish()
    }
}
