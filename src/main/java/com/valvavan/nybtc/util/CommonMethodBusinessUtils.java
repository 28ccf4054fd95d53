/*
 * Holds static helpers that start app screens and run shared shop actions. The navigation helpers
 * put one string extra on an Intent and start the target activity from the given Context.
 * doAddCart and doChart show the activity's loading dialog before a request and dismiss it in the
 * callbacks. refreshMsg fetches counts using the login token and adds the unread count kept by
 * MyApplication. It posts the total on EventBus through one MessageEvent held in static fields,
 * which is created on the first successful response.
 */
package com.valvavan.nybtc.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.lorrolor.api.Lorrolor;
import cn.lorrolor.manager.bean.ChatParamsBody;

import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.activity.pay.CcbPayActivity;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.MessageEvent;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.vo.MineOrderCountBean;
import com.valvavan.nybtc.vo.ShopDetailBean;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommonMethodBusinessUtils {

    /**
     * Created together with msgBean on the first successful refreshMsg response and reused
     * afterwards, so every post sends the same event object with an updated count.
     */
    private static MessageEvent messageEvent;
    private static MessageEvent.MsgBean msgBean;

    public static void toGoodsDetail(Context context, String good_id) {
        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra("good_id", good_id);
        context.startActivity(intent);
    }

    public static void toStore(Context context, String shop_id) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra("shop_id", shop_id);
        context.startActivity(intent);
    }

    /**
     * Posts an add-to-cart request for one goods item and reports the outcome through the calling
     * activity's dialog and message methods. Empty or null promType and promId are sent as 0
     * through getFormatStr, so an item with no promotion goes out as prom_type=0 and prom_id=0.
     */
    public static void doAddCart(final BaseActivity context, String goodsId, String storeId, String goodsNum, String specKey,
                                 String promType, String promId) {
        // The common post parameters come from the application, and the cart fields are added on
        // top of them.
        Map<String, String> params = MyApplication.getInstance().getPostParms();
        params.put("goods_id", goodsId);
        params.put("store_id", storeId);
        params.put("goods_num", goodsNum);
        try {
            params.put("spec_key", specKey);
        } catch (Exception e) {
            params.put("spec_key", "");
        }
        params.put("prom_type", CommonUtil.getFormatStr(promType, "0"));
        params.put("prom_id", CommonUtil.getFormatStr(promId, "0"));
        // The dialog shown here is dismissed in whichever of the three callbacks below is called.
        context.dialogShow();
        // The token travels in the query string, while the cart fields go in the posted
        // parameters.
        HttpActionImpl.getInstance().post_ActionLoginJson(context,
                URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken(),
                params, false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        // In this callback and the other two, exceptions thrown while updating the
                        // activity are caught and ignored.
                        try {
                            context.dialogDismiss();
                            context.displayMessage("添加到购物车成功!");
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onLogin(String result) {
                        try {
                            context.dialogDismiss();
                            HYHUtil.initLoginSDKAndGoLogin(context);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        try {
                            context.dialogDismiss();
                            context.displayMessage(error);
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Opens a chat whose templateId is the shop's co_receive_group. When the caller already has
     * that value, the chat starts at once with no request. When it is empty or null, the store
     * detail is fetched first.
     */
    public static void doChart(final BaseActivity context, String shop_id, String co_receive_group) {
        if (TextUtils.isEmpty(co_receive_group)) {
            context.dialogShow();
            // The second format argument is filled with an empty string.
            HttpActionImpl.getInstance().get_Action(context,
                    String.format(URLAPI.store_detail, shop_id, ""),
                    true, new ResponseSimpleListener() {
                        @Override
                        public void onSuccess(String result) {
                            context.dialogDismiss();
                            ShopDetailBean shopDetailBean = JsonUtil.jsonObj(result, ShopDetailBean.class);
                            // If the response does not parse or carries no co_receive_group, the
                            // dialog is dismissed and no chat starts, with no message to the user.
                            if (null != shopDetailBean && null != shopDetailBean.getData() &&
                                    !TextUtils.isEmpty(shopDetailBean.getData().getCo_receive_group())) {
                                ChatParamsBody chatParamsBody = new ChatParamsBody();
                                chatParamsBody.templateId = shopDetailBean.getData().getCo_receive_group();
                                Lorrolor.getInstance().startChat(context, chatParamsBody);
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            context.dialogDismiss();
                            context.displayMessage(error);
                        }
                    });
        } else {
            ChatParamsBody chatParamsBody = new ChatParamsBody();
            chatParamsBody.templateId = co_receive_group;
            Lorrolor.getInstance().startChat(context, chatParamsBody);
        }
    }

    /**
     * The params string is passed on unchanged as the params extra.
     */
    public static void doPay(Context context, String params) {
        Intent intent = new Intent(context, CcbPayActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    /**
     * Refreshes the message badge count. Nothing is sent when SomeUtil.isStrNormal returns true
     * for the current token.
     */
    public static void refreshMsg(Context context) {
        if (!SomeUtil.isStrNormal(LoginHelper.getToken())) {
            HttpActionImpl.getInstance().get_ActionLogin(context,
                    URLAPI.mine_order_num + "?token=" + LoginHelper.getToken(),
                    false, new ResponseLoginListener() {
                        @Override
                        public void onSuccess(String result) {
                            JsonUtil mJsonUtil = JsonUtil.getInstance();
                            MineOrderCountBean countData = mJsonUtil.jsonObj(result, MineOrderCountBean.class);
                            if (null != countData && null != countData.getData()) {
                                // The badge total is tz_count, read with 0 as the strToInt
                                // default, plus MyApplication's unread count. For example,
                                // tz_count "3" and 2 unread give 5.
                                int tzInt = SomeUtil.strToInt(countData.getData().getTz_count(), 0);
                                int xnInt = MyApplication.getInstance().getXNUnreadCount();
                                // Both static fields are filled together here, so msgBean is
                                // non-null whenever messageEvent is.
                                if (null == messageEvent) {
                                    messageEvent = new MessageEvent();
                                    msgBean = new MessageEvent.MsgBean();
                                    messageEvent.setMsgBean(msgBean);
                                }
                                int i = tzInt + xnInt;
                                // A sum of 0 or below is posted as 0.
                                if (i > 0) {
                                    msgBean.setCount(i);
                                } else {
                                    msgBean.setCount(0);
                                }

                                EventBus.getDefault().post(messageEvent);
                            }
                        }

                        @Override
                        public void onLogin(String result) {
                            Log.d("qtest", result);
                        }

                        // Failures are ignored, so subscribers keep the count from the last
                        // successful post.
                        @Override
                        public void onFailure(String error) {

                        }
                    });
        }
    }
}
