/*
 * Static helpers that open app screens. Each builds an explicit Intent for its target, attaches
 * its arguments as extras under fixed string keys, and starts it. Some call context.startActivity
 * directly, some go through F.startActivity, and the farm and web screens are opened through their
 * own static toActivity methods. The receiving screens must read the same keys with the same
 * types.
 */
package com.valvavan.nybtc.util;

import android.content.Context;
import android.content.Intent;

import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.aftersale.CheckExpressActivity;
import com.valvavan.nybtc.activity.cart.CartActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.good.XuanPeiAreaActivity;
import com.valvavan.nybtc.activity.home.NewHandOnlyUseActivity;
import com.valvavan.nybtc.activity.msg.HaiYouHeFlashNewsActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.module.common.WebActivity;
import com.valvavan.nybtc.newpage.module.community.posts.detail.PostDetailActivity;
import com.valvavan.nybtc.newpage.module.farm.detail.FarmDetailActivity;

public class StartActivityManger {

    /**
     * 新手引导页
     */
    public static void startNewHandOnlyUseActivityActivity(Context context) {
        Intent intent = new Intent(context, NewHandOnlyUseActivity.class);
        context.startActivity(intent);
    }

    /**
     * 商品详情页
     */
    public static void startGoodsDetailsActivity(Context context, String good_id,String store_id) {
        Intent intent = new Intent(context, GoodDetailActivity.class);
        // Both ids are stored as strings under "good_id" and "store_id". A null id is stored as a
        // null extra and is not rejected.
        intent.putExtra("good_id",good_id);
        intent.putExtra("store_id",store_id);
        context.startActivity(intent);

    }

    /**
     * This is the same as the three-argument overload plus a boolean "fromXuanPei" extra. The
     * shorter overload leaves that key out, so the receiver gets whatever default it reads with.
     */
    public static void startGoodsDetailsActivity(Context context, String good_id,String store_id,boolean fromXuanPei) {
        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra("good_id",good_id);
        intent.putExtra("store_id",store_id);
        intent.putExtra("fromXuanPei",fromXuanPei);
        context.startActivity(intent);
    }

    public static void startPostDetailActivity(Context context, int postId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        // The post id is stored as an int under "id", so the receiver must read it with
        // getIntExtra for it to be found.
        intent.putExtra("id",postId);
        // This screen is started through F.startActivity, like the cart and express screens,
        // rather than directly on the context.
        F.startActivity(context , intent);
    }

    public static void startCartActivity(Context context) {
        Intent intent = new Intent(context, CartActivity.class);
        F.startActivity(context , intent);
    }

    public static void startCheckExpressActivity(Context context , String shipID, String company, String state) {
        Intent intent = new Intent(context ,CheckExpressActivity.class);
        // The three shipment values go in as strings under "shipID", "company" and "state", each
        // passed unchanged.
        intent.putExtra("shipID", shipID);
        intent.putExtra("company",company);
        intent.putExtra("state",state);
        F.startActivity(context , intent);
    }

    public static void startHaiYouHeFlashNewsActivity(Context context, String type){
        Intent intent = new Intent(context, HaiYouHeFlashNewsActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startFarmDetailActivity(Context context, int id){
        // The page URL is plain concatenation: farm_detail_h5, then the id, then "&token=" and the
        // current login token. For id 12 it is farm_detail_h5 + "12&token=" + token, so the base
        // constant must end just where the id value belongs. The title is fixed, and the literal 1
        // and the id are passed on as further arguments.
        FarmDetailActivity.toActivity(context, "农场详情", URLAPI.farm_detail_h5+id+"&token="+ LoginHelper.getToken(), 1, id);
    }

    public static void startWebActivity(Context context, String title, String url){
        WebActivity.toActivity(context, title, url);
    }

    public static void startMainActivity(Context context){
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void startMainActivity(Context context, int index){
        Intent intent = new Intent(context, MainActivity.class);
        // Stored as an int under "currentIndex". The one-argument overload omits this key.
        intent.putExtra("currentIndex", index);
        context.startActivity(intent);
    }

    public static void startXuanPeiAreaActivity(Context context){
        Intent intent = new Intent(context, XuanPeiAreaActivity.class);
        context.startActivity(intent);
    }

}
