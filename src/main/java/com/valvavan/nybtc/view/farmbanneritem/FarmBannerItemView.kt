/*
 * Inflates a farm banner card and binds one Farm to it: cover images, four climate readings,
 * project text, a linked goods item and two click targets. The constructor looks up each child
 * view once, and setData must be called afterwards to fill them. Calling setData again with
 * another Farm replaces the text, images and click listeners. Most child views are held as
 * nullable, so a layout without a given id just skips that part. Binding runs inside one try, so
 * an exception part way through leaves the later fields as they were.
 */
package com.valvavan.nybtc.view.farmbanneritem

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.valvavan.nybtc.R
import com.valvavan.nybtc.activity.good.GoodDetailActivity
import com.valvavan.nybtc.constant.URLAPI
import com.valvavan.nybtc.myhelper.LoginHelper
import com.valvavan.nybtc.newpage.bean.data.Farm
import com.valvavan.nybtc.newpage.module.farm.detail.FarmDetailActivity
import com.valvavan.nybtc.util.MathUtils

/**
 * 项目列表farm 的 viewpager
 */
class FarmBannerItemView(context: Context, attr: AttributeSet) : FrameLayout(context, attr) {
    var mContext:Context = context

    private val rl_container: RelativeLayout?
    private val bg_big: ImageView
    private val tv_location: TextView
    private val tv_project_name: TextView
    private val image_center: ImageView?
    private val iv_image_avatar: ImageView?
    private val tv_des: TextView?
    private val tv_price: TextView?
    private val tv_weight: TextView?
    private val tv_article_title: TextView?
    private val tv_article_des: TextView?
    private val rl_product: RelativeLayout?
    private val tv_value1: TextView?
    private val tv_value2: TextView?
    private val tv_value3: TextView?
    private val tv_value4: TextView?


    init {

        // Inflating with this view as the root attaches the layout under the FrameLayout and
        // returns this view itself, so every lookup below searches the whole inflated tree.
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_layout_home_farm_banner_item, this) as ViewGroup
        rl_container = inflate.findViewById(R.id.rl_container)
        bg_big = inflate.findViewById(R.id.bg_big)
        tv_location = inflate.findViewById(R.id.tv_location)
        tv_project_name = inflate.findViewById(R.id.tv_project_name)
        image_center = inflate.findViewById(R.id.image_center)

        iv_image_avatar = inflate.findViewById(R.id.iv_image_avatar)
        tv_des = inflate.findViewById(R.id.tv_des)
        tv_price = inflate.findViewById(R.id.tv_price)
        tv_weight = inflate.findViewById(R.id.tv_weight)
        tv_article_title = inflate.findViewById(R.id.tv_article_title)
        tv_article_des = inflate.findViewById(R.id.tv_article_des)

        rl_product = inflate.findViewById(R.id.rl_product)

        tv_value1 = inflate.findViewById(R.id.tv_value1)
        tv_value2 = inflate.findViewById(R.id.tv_value2)
        tv_value3 = inflate.findViewById(R.id.tv_value3)
        tv_value4 = inflate.findViewById(R.id.tv_value4)


    }




    /**
     * Loads images first, then climate values, then text and click listeners. Any exception ends
     * binding silently at that point.
     */
    fun setData(bean: Farm) {
        try {
            if (mContext!==null) {
                Glide.with(mContext)
                        .load(bean.farmCover)
                        .into(bg_big)
                Glide.with(mContext)
                        .load(bean.farmCover)
                        .into(image_center)

                // The inner try lets a failed avatar load (for example, unreadable goods_detial)
                // pass without skipping the climate and text binding below.
                try {
                    Glide.with(mContext)
                            .load(bean.goods_detial.goods_thumb)
                            .into(iv_image_avatar)
                } catch (e: Exception) {
                }

            }

            if(null!=bean.farm_climate) {
                bean.farm_climate.let {// 温度，湿度，二氧化碳，光照强度
                    tv_value1?.let {
                        // Each reading is formatted by MathUtils.formatData3 and shown as a label
                        // line, a newline, then the number with its unit (℃, %, ppm or Lux).
                        it.text = "温度\n" + MathUtils.formatData3(bean.farm_climate.air_temp) + "℃"
                    }
                    tv_value2?.let {
                        it.text = "湿度\n" + MathUtils.formatData3(bean.farm_climate.air_humidity) + "%"
                    }
                    tv_value3?.let {
                        it.text = "二氧化碳\n" + MathUtils.formatData3(bean.farm_climate.carbon_dioxide) + "ppm"
                    }
                    tv_value4?.let {
                        it.text = "光照强度\n" + MathUtils.formatData3(bean.farm_climate.light_strong) + "Lux"
                    }
                }


            }
            tv_article_title?.let {
                it.text = bean.projectTitle
            }
            tv_article_des?.let {
                it.text = bean.project_desc
            }

            tv_location?.let {
                it.text = bean.farmName
            }
            // The project title appears both here and in tv_article_title.
            tv_project_name.text = bean.projectTitle

            // The URL is built at tap time, so it carries the token LoginHelper returns when the
            // user clicks, not when the card was bound. It has the form farm_detail_h5 + farmId +
            // "&token=" + token.
            rl_container?.setOnClickListener { v ->
                val farmdetailurl = URLAPI.farm_detail_h5 + bean.farmId + "&token=" + LoginHelper.getToken()
                FarmDetailActivity.toActivity(context, "农场详情", farmdetailurl)
            }

            // Passes the goods and store ids as extras. If goods_detial cannot be read, the try
            // drops the tap without starting an activity.
            rl_product?.setOnClickListener { view ->
                val intent = Intent(context, GoodDetailActivity::class.java)
                try {
                    intent.putExtra("good_id", bean.goods_detial.goods_id)
                    intent.putExtra("store_id", bean.goods_detial.store_id)
                    context?.startActivity(intent)
                } catch (e: Exception) {
                }
            }

            // FIT_XY stretches the thumbnail to fill its bounds and ignores the image's aspect
            // ratio.
            iv_image_avatar?.scaleType = ImageView.ScaleType.FIT_XY

            if(tv_des!=null){
                tv_des.text = bean.goods_detial.goods_name
            }
            if(tv_weight!=null){
                // The leading " /" makes the price and spec read together: tv_price shows
                // min_spec_price and this shows " /" followed by spec_item_name.
                tv_weight.text = " /" + bean.goods_detial.goods_spec_prices.spec_item_name
            }
            if(tv_price!=null){
                tv_price.text = bean.goods_detial.goods_spec_prices.min_spec_price
            }
        } catch (e: Exception) {
        }
    }
}
