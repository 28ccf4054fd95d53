/*
 * Shows one shop's details from a ShopDetailBean handed over in the launching Intent, and lets the
 * user follow or unfollow the shop. mInit fills the views once from that bean and makes no network
 * call for the display itself. The follow button posts the shop id to URLAPI.store_collect_click,
 * flips the button state on success and reports the new state through the class-wide
 * changeStatusListener. The service row hands the shop's co_receive_group to
 * CommonMethodBusinessUtils.doChart, and the right title button opens or closes a
 * GoodsDetailMorePopWindow anchored under it.
 */
package com.valvavan.nybtc.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.cart.CartActivity;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.newpage.CommonUtils;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.view.GoodsDetailMorePopWindow;
import com.valvavan.nybtc.vo.ShopDetailBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.Map;

public class ShopDetailActivity extends BaseActivity {

    /**
     * Created on first use in doMore and reused after that; onDestroy dismisses it and sets it
     * back to null.
     */
    private GoodsDetailMorePopWindow morePopWindow;//更多

    /**
     * These view fields are package-private so ShopDetailActivity_ViewBinding, in the same
     * package, can assign them; they are null until that binding runs and again after its unbind.
     */
    ImageView ivShoppic;
    TextView tvName;
    TextView tvNumfllow;
    Button btnFllow;
    TextView tvCommodityscore;
    TextView tvStorescore;
    TextView tvLogisticsservice;
    LinearLayout llService;
    TextView tvShopintroduction;
    TextView tvTime;
    /**
     * Read from its own "shopid" extra rather than from shopinfo, and it is the only store id that
     * followShop sends, so callers must set both extras.
     */
    private String shopid;

    private ShopDetailBean shopinfo;

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, CartActivity.class);
        CommonUtils.startActivity(context, intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopdetail;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.ShopDetails));

        // The right title button carries an icon and text; its click reaches doMore through
        // onImgRClick.
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_msg, 0, 0, 0);
        mImgRight.setText("更多");

    }

    @Override
    protected void onImgRClick() {
        super.onImgRClick();
        doMore();
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
    }

    private void mInit() {


        shopid = getIntent().getStringExtra("shopid");
        shopinfo = (ShopDetailBean) getIntent().getSerializableExtra("shopinfo");

        // Without a bean or its data, every view keeps its layout default and followStatus is
        // never called, so the follow button shows whatever the layout gives it.
        if (shopinfo == null || shopinfo.getData()==null) return;

        GlideImageLoader.getInstance().displayImage(this,shopinfo.getData().getStore_logo(),ivShoppic,true,0,0);
        tvName.setText(shopinfo.getData().getStore_name());
        tvNumfllow.setText(getString(R.string.ShopFllow, CommonUtil.getFormatStr(shopinfo.getData().getStore_focus_on(), "0")));
        tvShopintroduction.setText(shopinfo.getData().getSeo_description());
        tvTime.setText(shopinfo.getData().getStore_time());

        // The three score lines are set only when score_data is present; otherwise they keep their
        // layout text.
        if (shopinfo.getData().getScore_data() != null) {
            tvCommodityscore.setText(CommonUtil.getFormatStr(shopinfo.getData().getScore_data().getGoods_score(), "0.0") + getString(R.string.time_minute));
            tvStorescore.setText(CommonUtil.getFormatStr(shopinfo.getData().getScore_data().getSeller_score(), "0.0") + getString(R.string.time_minute));
            tvLogisticsservice.setText(CommonUtil.getFormatStr(shopinfo.getData().getScore_data().getLogistic_score(), "0.0") + getString(R.string.time_minute));
        }

        // Only an is_focus of 0 means not followed; any other value, such as 1 or 2, shows the
        // button as followed.
        if (shopinfo.getData().getIs_focus() == 0) {
            followStatus(false);
        } else {
            followStatus(true);
        }

    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_fllow:
                followShop();
                break;
            case R.id.ll_service:
                // With no bean, no data or an empty group value, the click does nothing, so no
                // chat is opened.
                if (shopinfo == null || shopinfo.getData() == null || TextUtils.isEmpty(shopinfo.getData().getCo_receive_group())) return;

                CommonMethodBusinessUtils.doChart(this,null,shopinfo.getData().getCo_receive_group());


                break;
        }
    }

    /**
     * The button's selected flag is the only record of the current follow state; followShop reads
     * it back to decide which way to flip.
     */
    private void followStatus(boolean isFllow) {
        if (isFllow) {
            btnFllow.setSelected(true);
            btnFllow.setText(getString(R.string.Followed));
        } else {
            btnFllow.setSelected(false);
            btnFllow.setText(getString(R.string.addFollow));
        }
    }

    private void followShop() {
        dialogShow();
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("store_id", shopid);
        // The endpoint gets only store_id plus the shared post parameters and is called the same
        // way for follow and unfollow.
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.store_collect_click, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String backInfo) {
                // The response body is not read; the new state is the opposite of the button's
                // selected flag, so a followed shop becomes unfollowed and the listener gets 0,
                // otherwise it gets 1.
                if(btnFllow.isSelected()){
                    followStatus(false);
                    changeStatusListener.followchangestatus(0);
                }else {
                    followStatus(true);
                    changeStatusListener.followchangestatus(1);
                }

                dialogDismiss();
            }

            @Override
            public void onLogin(String failInfo) {
                dialogDismiss();
                displayMessage(failInfo);
                // After showing the message, this hands the activity to MyApplication.reLogin when
                // the server asks for a new login.
                MyApplication.getInstance().reLogin(ShopDetailActivity.this);
            }

            @Override
            public void onFailure(String failInfo) {
                dialogDismiss();
                displayMessage(failInfo);
            }
        });
    }

    /**
     * Static, so one listener slot is shared by every instance of this activity, and each call to
     * the setter replaces the last one.
     */
    public static FollowChangeStatus changeStatusListener;
    public static void setFollowChangeStatusListener(FollowChangeStatus mStatusListener)
    {
        changeStatusListener = mStatusListener;
    }
    public interface FollowChangeStatus{
        void followchangestatus(int tag);
    }

    private void doMore() {
        // A second tap on the title button while the popup is showing closes it instead of opening
        // it again.
        if (morePopWindow != null && morePopWindow.isShowing()) {
            morePopWindow.dismiss();
        } else {
            if (morePopWindow == null) {
                morePopWindow = new GoodsDetailMorePopWindow(this, getWindow());
                // Measured once with UNSPECIFIED specs so its measured width is known before it is
                // ever shown.
                morePopWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            }
            // The x offset lines the popup's right edge up with the anchor's right edge, then
            // moves it left by marginLeft; for a 300 px popup, a 100 px anchor and a 6 px margin
            // the offset is -(300 - 100) - 6 = -206, so the popup ends 6 px left of the anchor's
            // right edge.
            int popupWidth = morePopWindow.getContentView().getMeasuredWidth();
            int marginLeft = CommonUtil.dip2px(new SoftReference<Context>(ShopDetailActivity.this), new SoftReference<Float>(2.0f));
            morePopWindow.showAsDropDown(mImgRight, -(popupWidth - mImgRight.getWidth()) - marginLeft, 0);
            VdsAgent.showAsDropDown((PopupWindow) morePopWindow, mImgRight, -(popupWidth - mImgRight.getWidth()) - marginLeft, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the popup here keeps it from outliving the window it was shown over.
        if (morePopWindow != null) {
            morePopWindow.dismiss();
            morePopWindow = null;
        }
    }
}
