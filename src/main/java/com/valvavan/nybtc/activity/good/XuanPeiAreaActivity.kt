/*
 * Shows a two-column grid of products fetched page by page, with a banner image above it, and lets
 * the user open a product's details or add it to the cart. onCreate builds the adapter over the
 * shared youPinTop10 list and then starts both the first page request and the banner request. The
 * adapter's load-more callback calls loadListData again, which appends results and advances
 * mPageNumber only after a non-empty page. Adding to the cart needs a logged-in user; otherwise
 * the login flow starts instead.
 */
package com.valvavan.nybtc.activity.good

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavan.nybtc.R
import com.valvavan.nybtc.abase.BaseActivity
import com.valvavan.nybtc.adapter.XuanPeiListAdapter
import com.valvavan.nybtc.application.MyApplication
import com.valvavan.nybtc.constant.AppConfig
import com.valvavan.nybtc.constant.URLAPI
import com.valvavan.nybtc.myhelper.LoginHelper
import com.valvavan.nybtc.myhttp.HttpActionImpl
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener
import com.valvavan.nybtc.util.HYHUtil
import com.valvavan.nybtc.util.JsonUtil
import com.valvavan.nybtc.util.LogUtils
import com.valvavan.nybtc.util.StartActivityManger
import com.valvavan.nybtc.vo.XuanPeiImageBean
import com.valvavan.nybtc.vo.YouPinTop10Bean

/**
 * 选配专区
 */
class XuanPeiAreaActivity : BaseActivity() {
    val TAG = "XuanPeiAreaActivity"
    private lateinit var youPinProductCommonAdapter: XuanPeiListAdapter
    /**
     * The adapter is built on this same list, so addAll followed by notifyDataSetChanged is enough
     * to show new rows.
     */
    var youPinTop10: ArrayList<YouPinTop10Bean.DataBean.ListBean> = ArrayList()
    /**
     * Next page to request, starting at 1; it only grows after a non-empty page, so a failed or
     * empty response leaves the same page to be asked for again.
     */
    var mPageNumber = 1
    var mPageSize = 20
    override fun getLayoutId(): Int = R.layout.activity_xuanpei_area

    override fun initTitle() {
        super.initTitle()
        mTvTitle!!.text = "选配专区"
        // The title bar's right-hand TextView is turned into a cart button with an icon and label.
        findViewById<TextView>(R.id.titlebar_img_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.titlebar_img_right).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_cart, 0, 0, 0)
        findViewById<TextView>(R.id.titlebar_img_right).text = "购物车"
        findViewById<TextView>(R.id.titlebar_img_right).setOnClickListener {
            StartActivityManger.startCartActivity(mContext)
        }
    }

    override fun onBackClick() {
        super.onBackClick()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mInit must run first: the list callbacks use the lateinit adapter and the banner
        // callback uses imageView, both set in mInit.
        mInit()
        mLoad()
    }

    private fun mInit() {
        val layoutManager = GridLayoutManager(mContext, 2)
        youPinProductCommonAdapter =
            XuanPeiListAdapter(R.layout.item_youpin_products, youPinTop10)
        findViewById<RecyclerView>(R.id.lfrv).layoutManager = layoutManager
        val headView = LayoutInflater.from(mContext)
            .inflate(R.layout.view_image, findViewById(R.id.lfrv), false)
        // Kept in a field so loadImage's callback can load the banner into this header image.
        imageView = headView.findViewById(R.id.iv)
        youPinProductCommonAdapter.addHeaderView(headView)
        // Any child-view click on an item adds that item to the cart, with i used directly as an
        // index into youPinTop10.
        youPinProductCommonAdapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
                doAddCart(i)
            }
        youPinProductCommonAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
                StartActivityManger.startGoodsDetailsActivity(
                    mContext,
                    youPinTop10[i].goodsId.toString(), "", true
                )
            }
        findViewById<RecyclerView>(R.id.lfrv).adapter = youPinProductCommonAdapter
        // Scrolling near the end of the list calls loadListData, which requests whatever
        // mPageNumber currently holds.
        youPinProductCommonAdapter.setOnLoadMoreListener({
            loadListData()
        }, findViewById<RecyclerView>(R.id.lfrv))
    }

    private fun mLoad() {
        loadListData()
        loadImage()
    }

    private fun loadListData() {
        HttpActionImpl.getInstance()
            .get_Action(
                mContext,
                URLAPI.get_xuanpei_goods + "?page=" + mPageNumber + "&pageSize=" + mPageSize,
                false,
                object : ResponseSimpleListener {
                    override fun onSuccess(result: String) {
                        // isLoading is only true for requests started by load-more, so the first
                        // request doesn't try to end a load-more state.
                        if (youPinProductCommonAdapter.isLoading) {
                            youPinProductCommonAdapter.loadMoreComplete()
                        }
                        LogUtils.e(TAG, "...get_youpin_top10:" + result)
                        val bean = JsonUtil.jsonObj(
                            result,
                            YouPinTop10Bean::class.java
                        ) as YouPinTop10Bean
                        // A response without data or list returns here, leaving mPageNumber and
                        // the load-more switch as they were.
                        if (bean.data == null || bean.data.list == null) return
                        // Example: with totalPage 3, pages 1 and 2 keep load-more on and page 3
                        // turns it off; the check is for equality, not greater-or-equal.
                        if (bean.data.totalPage == mPageNumber) {
                            youPinProductCommonAdapter.setEnableLoadMore(false)
                        } else {
                            youPinProductCommonAdapter.setEnableLoadMore(true)
                        }
                        if (bean.data.list.size > 0) {
                            val datas = bean.data.list
                            youPinTop10.addAll(datas)
                            youPinProductCommonAdapter.notifyDataSetChanged()
                            // Advanced after the append so the next load-more requests the
                            // following page.
                            mPageNumber++
                        }
                    }

                    override fun onFailure(strMsg: String) {
                        // Marks the load-more as failed; mPageNumber is unchanged, so the next
                        // attempt asks for the same page.
                        if (youPinProductCommonAdapter.isLoading) {
                            youPinProductCommonAdapter.loadMoreFail()
                        }
                    }


                })
    }

    private lateinit var imageView: ImageView
    private fun loadImage() {
        HttpActionImpl.getInstance()
            .get_Action(
                mContext,
                URLAPI.get_xuanpei_image,
                false,
                object : ResponseSimpleListener {
                    override fun onSuccess(result: String) {
                        val bean = JsonUtil.jsonObj(
                            result,
                            XuanPeiImageBean::class.java
                        ) as XuanPeiImageBean
                        // If data is null, Glide is given a null model instead of a banner URL.
                        Glide.with(mContext).load(bean.data?.banner).into(imageView)
                    }

                    override fun onFailure(strMsg: String) {

                    }


                })
    }

    /**
     * item is an index into youPinTop10, taken from the adapter's click position.
     */
    private fun doAddCart(item: Int) {
        if (!LoginHelper.isLogin()) {
            HYHUtil.initLoginSDKAndGoLogin(mContext)
            return
        }
        // The request body is built from the application's postParms object, with the cart fields
        // put onto it below.
        val postJson = MyApplication.getInstance().postParms
        postJson.put("goods_id", "" + youPinTop10[item].goodsId)
        postJson.put("store_id", "" + youPinTop10[item].storeId)
        postJson.put("goods_num", "1")
        // Only the first spec price supplies the promotion fields; a product with none sends "0".
        postJson.put("prom_type", youPinTop10[item].goodsSpecPrices?.getOrNull(0)?.let { "" + it.promType } ?: "0")
        postJson.put("prom_id", youPinTop10[item].goodsSpecPrices?.getOrNull(0)?.let { "" + it.promId } ?: "0")
        // If goodsSpecPrices is null or empty, the !! or get(0) throws and spec_key is sent as an
        // empty string.
        try {
            postJson.put(
                "spec_key",
                youPinTop10[item].goodsSpecPrices!!.get(0).specItemId
            )
        } catch (e: Exception) {
            postJson.put("spec_key", "")
        }
        // The progress dialog opened here is closed in each of the three callbacks below.
        dialogShow()
        HttpActionImpl.getInstance()
            .post_ActionLoginJson(
                mContext,
                URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken(),
                postJson,
                false,
                object : ResponseLoginListener {
                    // Called when the server's reply calls for a login; after closing the dialog
                    // it sends the user to log in.
                    override fun onLogin(result: String) {
                        dialogDismiss()
                        HYHUtil.initLoginSDKAndGoLogin(mContext)
                    }

                    override fun onSuccess(result: String) {
                        dialogDismiss()
                        // AppConfig.isHomeCart is set only when an item was added successfully.
                        AppConfig.isHomeCart = true
                        LogUtils.e(TAG, "...添加购物车:" + result)
                        displayMessage("添加到购物车成功!")
                    }

                    override fun onFailure(strMsg: String) {
                        dialogDismiss()
                        displayMessage(strMsg)
                    }
                })
    }
}
