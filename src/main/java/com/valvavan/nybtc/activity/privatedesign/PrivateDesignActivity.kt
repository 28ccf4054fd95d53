/*
 * Lists design community topics in one of three orders picked from a radio group, and reloads
 * through PrivateDesignImp whenever the order changes or a refresh or load-more is requested. The
 * adapter is created once in initView around homeRecommendData. notifyDataChange copies each
 * result into that same list, so the adapter keeps reading from the instance it was given.
 * Load-more starts disabled and is switched on only through setLoadMore. The presenter also drives
 * the footer text, the empty view, scrolling and the end of each gesture.
 */
package com.valvavan.nybtc.activity.privatedesign

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.valvavan.nybtc.R
import com.valvavan.nybtc.abase.BaseActivity
import com.valvavan.nybtc.activity.community.CommunityReleaseActivity
import com.valvavan.nybtc.activity.community.PrivateDesignCommunityDetailActivity
import com.valvavan.nybtc.activity.privatedesign.search.DesignSearchActivity
import com.valvavan.nybtc.adapter.NewPrivateDesignRecyclerAdapter
import com.valvavan.nybtc.mvp.imp.PrivateDesignImp
import com.valvavan.nybtc.mvp.inter.contract.PrivateDesignContract
import com.valvavan.nybtc.vo.DesignTopicsListBean.DataBean.TopicListBean.ListBean

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_private_design.*

import me.leefeng.lfrecyclerview.LFRecyclerView
import me.leefeng.lfrecyclerview.OnItemClickListener

class PrivateDesignActivity : BaseActivity(), PrivateDesignContract.View {
    override val context: Context get() {
        return mContext
    }

    private lateinit var present: PrivateDesignImp
    private var homeRecommendData: MutableList<ListBean>? = null
    private lateinit var homeRecommendAdapter: NewPrivateDesignRecyclerAdapter
    /**
     * Type codes passed to the presenter with every load; mCurrentType starts at the default code,
     * so the first request uses it.
     */
    val TYPE_HOT = "1"
    val TYPE_TIME = "2"
    val TYPE_DEFAULT = "3"
    var mCurrentType: String = TYPE_DEFAULT

    override fun getLayoutId(): Int {
        return R.layout.activity_private_design
    }

    override fun initView() {
        present = PrivateDesignImp(this)
        lfrv.isRefresh = true
        lfrv.isLoadMore = false
        tv_release.setOnClickListener {
            CommunityReleaseActivity.toTopic(this@PrivateDesignActivity,null, null)
        }
        val context: Context = this
        val grid = GridLayoutManager(context, 1)
        lfrv.layoutManager = grid
        homeRecommendData = ArrayList()
        homeRecommendAdapter = NewPrivateDesignRecyclerAdapter(context, homeRecommendData!!)
        lfrv.adapter = homeRecommendAdapter
        initListener()
        present.loadData(true, mCurrentType)

        //返回事件
        ivBack.setOnClickListener {
            finish()
        }

        // Maps the checked button to its type code and reloads with the same first argument that
        // pull-to-refresh uses; any button other than time or hot falls back to the default code.
        rg_type.setOnCheckedChangeListener { p0, checkedId ->
            mCurrentType = if (checkedId == rb_time.id) {
                TYPE_TIME
            } else if (checkedId == rb_hot.id) {
                TYPE_HOT
            } else {
                TYPE_DEFAULT
            }
            present.loadData(true, mCurrentType)
        }

        //搜索点击事件
        iv_search.setOnClickListener {
            startActivity(Intent(this,DesignSearchActivity::class.java))
        }
    }

    override fun initListener() {
        lfrv.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(position: Int) {
                // Concatenation turns the topic id at the clicked position into a String before it
                // is passed to the detail screen.
                PrivateDesignCommunityDetailActivity.toCustomizationActivity(mContext,"" + homeRecommendData?.get(position)?.id)
            }

            override fun onLongClick(po: Int) {
            }
        })
        lfrv.setLFRecyclerViewListener(object : LFRecyclerView.LFRecyclerViewListener {
            override fun onRefresh() {
                present.loadData(true, mCurrentType)
            }

            override fun onLoadMore() {
                present.onLoadMore(mCurrentType)
            }
        })
    }

    override fun setEmptyViewState(visibility: Int) {
        ll_empty.visibility = visibility
        // The icon and message are set only when the empty view is shown; hiding it leaves them as
        // they were.
        if (visibility == View.VISIBLE) {
            iv_empty.setImageResource(R.mipmap.icon_community_topic)
            tv_empty.text = getString(R.string.commounity_empty)
        }
    }

    override fun setFooterText(text: String) {
        lfrv.setFootText(text)
    }

    override fun setLoadMore(b: Boolean) {
        lfrv.isLoadMore = b
    }

    override fun notifyDataChange(homeRecommendData: ArrayList<ListBean>) {
        // The parameter shadows the field, hence the this qualifier. The field's contents are
        // replaced, not its reference: a list of 20 items followed by a result of 12 leaves 12.
        if (this.homeRecommendData != null) {
            this.homeRecommendData!!.clear()
        }
        if (this.homeRecommendData != null) {
            this.homeRecommendData!!.addAll(homeRecommendData)
        }
        homeRecommendAdapter.notifyDataSetChanged()
    }

    override fun scroll2Top() {
        lfrv.scrollToPosition(0)
    }

    override fun stopRefresh(refreshS: Boolean) {
        lfrv.stopRefresh(refreshS)
    }

    override fun stopLoadMore() {
        lfrv.stopLoadMore()
    }
}
