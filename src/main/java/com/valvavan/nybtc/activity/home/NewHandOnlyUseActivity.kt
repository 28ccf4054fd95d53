/*
 * Shows a two-column grid of products fetched from the server, where tapping a cell opens a
 * product detail screen, plus a rules popup and a link to the voucher center. onCreate runs mInit
 * before mLoad because the response handler fills homeRecommendData and notifies adapter, and both
 * are lateinit fields assigned only in mInit. The adapter keeps a reference to homeRecommendData,
 * so results are cleared and refilled in that same list rather than replacing it. Both requests
 * show a loading dialog and dismiss it in each of their three callbacks.
 */
package com.valvavan.nybtc.activity.home

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvavan.nybtc.R
import com.valvavan.nybtc.abase.BaseActivity
import com.valvavan.nybtc.constant.URLAPI
import com.valvavan.nybtc.activity.good.GoodDetailActivity
import com.valvavan.nybtc.imageloader.GlideImageLoader
import com.valvavan.nybtc.myhttp.HttpActionImpl
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener
import com.valvavan.nybtc.util.HYHUtil
import com.valvavan.nybtc.util.SomeUtil
import com.valvavan.nybtc.view.TipsDialog
import com.valvavan.nybtc.vo.HomeBannerBean
import com.valvavan.nybtc.vo.NewHandRulesBean
import com.valvavan.nybtc.vo.NewHandUseProductsBean
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_new_hand_only_use.*

class NewHandOnlyUseActivity : BaseActivity() {
    private lateinit var adapter: BaseQuickAdapter<NewHandUseProductsBean.DataBean.ListBean, BaseViewHolder>
    // This exact instance is handed to the adapter, so reassigning it after mInit would leave the
    // grid showing the old list.
    private lateinit var homeRecommendData: ArrayList<NewHandUseProductsBean.DataBean.ListBean>
    private val customedBannerData = ArrayList<HomeBannerBean.DataBean>()

    override fun initTitle() {
        super.initTitle()
        mTvTitle.text = "新人专享"
        tv_get_coupon.setOnClickListener { startActivity(Intent(NewHandOnlyUseActivity@ this, VoucherCenterActivity::class.java)) }
    }

    override fun onBackClick() {
        super.onBackClick()
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_hand_only_use
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mInit()
        mLoad()
    }

    private fun mInit() {
        // Two cells per row.
        val gridLayoutManager = GridLayoutManager(mContext, 2)

        lfrv.layoutManager = gridLayoutManager
        // Load-more and refresh are turned off, so the list is filled once by mLoad and only
        // changes through refreshCommon.
        lfrv.setLoadMore(false)
        lfrv.setRefresh(false)
        homeRecommendData = ArrayList()
        tv_rules.setOnClickListener { getRules() }
        adapter = object : BaseQuickAdapter<NewHandUseProductsBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_new_hand_only_use, homeRecommendData) {
            override fun convert(helper: BaseViewHolder, bean: NewHandUseProductsBean.DataBean.ListBean) {
                // When SomeUtil.isStrNormal returns false, the thumbnail is loaded with carriage
                // returns and newlines stripped from the URL; otherwise the drawable is cleared so
                // a recycled cell does not keep the previous item's picture.
                if (!SomeUtil.isStrNormal(bean.goodsThumb))
                    GlideImageLoader.getInstance().displayImage(mContext, bean.goodsThumb.replace("\r|\n".toRegex(), ""), helper.getView<ImageView>(
                            R.id.iv), true, 0, 0)
                else
                    helper.getView<ImageView>(R.id.iv).setImageDrawable(null)
                helper.setText(R.id.tvName, bean.goodsName)
                // The same check guards the price, which is shown as its plain toString form (a
                // price of 12.5 shows "12.5"); otherwise "0.00" is shown.
                if (!SomeUtil.isStrNormal(bean.goodsPrice.toString() + ""))
                    helper.setText(R.id.tvPrice, bean.goodsPrice.toString() + "")
                else
                    helper.setText(R.id.tvPrice, "0.00")
                HYHUtil.setOldPriceSpec(helper.getView<TextView>(R.id.tv_old_price), bean.getSpecOriginalPrice())
                helper.itemView.setOnClickListener {
                    val intent1 = Intent(mContext, GoodDetailActivity::class.java)
                    // The id is passed as a string under the "good_id" key.
                    intent1.putExtra("good_id", bean.goodsId.toString() + "")
                    startActivity(intent1)
                }
            }
        }
        lfrv.adapter = adapter

    }

    private fun refreshCommon() {
        dialogShow()
        val url = URLAPI.new_hand_only_products

        HttpActionImpl.getInstance().get_ActionLogin(mContext, url, false, object : ResponseLoginListener {

            override fun onSuccess(result: String) {
                dialogDismiss()
                // If Gson yields null, only the no-data message is shown and the grid keeps
                // whatever it held before.
                val bean = Gson().fromJson(result, NewHandUseProductsBean::class.java)
                if (bean == null) {
                    displayMessage(getString(R.string.display_no_data))
                    return
                }
                homeRecommendData.clear()
                // A null data or null list counts as size 0, so the grid ends up empty after the
                // clear instead of failing.
                if ((bean.data?.list?.size ?: 0) > 0)
                    homeRecommendData.addAll(bean.data.list)
                adapter.notifyDataSetChanged()
            }

            // A login response only dismisses the dialog; the grid is left unchanged.
            override fun onLogin(result: String) {
                dialogDismiss()
            }

            override fun onFailure(strMsg: String) {
                dialogDismiss()
                Toast.makeText(mContext, strMsg, Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun getRules() {
        dialogShow()
        // The rules are requested with a fixed id of 50 as a query parameter.
        HttpActionImpl.getInstance().get_ActionLogin(mContext, URLAPI.new_hand_rules + "?id=50", false, object : ResponseLoginListener {

            override fun onSuccess(result: String) {
                dialogDismiss()
                val bean: NewHandRulesBean? = Gson().fromJson(result, NewHandRulesBean::class.java)

                // TextUtils.isEmpty is true for null as well as "", so the popup opens only when
                // content has text; otherwise the tap ends with just the loading dialog dismissed.
                if (!TextUtils.isEmpty(bean?.data?.content))
                    showTips(bean?.data?.content!!)

            }

            override fun onLogin(result: String) {
                dialogDismiss()
            }

            override fun onFailure(strMsg: String) {
                dialogDismiss()
                Toast.makeText(mContext, strMsg, Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun showTips(tips: String) {
        val dialog = TipsDialog(mContext, tips)
        dialog.show()
        // The popup can be closed with the back button or by touching outside it.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
    }

    private fun mLoad() {
        refreshCommon()
    }


}
