/*
 * Shows the first step of an after-sale request for one order item and lets the user choose
 * between a refund only and a return with refund. onCreate runs mInit, mListener and mLoad in that
 * order, and only mInit does any work. mInit makes the image square and fills the item row from
 * the serialized list bean passed as the "data" extra. Either choice forwards the same intent this
 * screen received, so "data" and every other extra travel on to ApplyAfterSaleActivity along with
 * an integer "type".
 */
package com.valvavan.nybtc.activity.aftersale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.vo.AfterSaleBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;

import butterknife.BindView;

/**
 * 申请售后第一步
 */

public class ApplyAfterSaleOneStepActivity extends BaseActivity {

    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_shopname)
    TextView tvShopname;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_parms)
    TextView tvParms;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.ll_goodmoney)
    LinearLayout llGoodmoney;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.mine_aftersale));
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
        mListener();
        mLoad();
    }

    private void mInit() {
        // CommonUtil derives one pixel size from this activity and the values 40, 60 and 335. That
        // size is used for both width and height, so the image container is always square.
        int size = CommonUtil.getWidthForScreen(new SoftReference<>(this), new SoftReference<Float>(40f), new SoftReference<Float>(60f), new SoftReference<Float>(335f));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        rlImg.setLayoutParams(layoutParams);

        // A missing extra leaves the views as the layout defines them. An extra of another class
        // makes this cast throw.
        AfterSaleBean.DataBean.DatelistBean.ListBean bean = (AfterSaleBean.DataBean.DatelistBean.ListBean) getIntent().getSerializableExtra("data");
        if (bean != null) {

            GlideImageLoader.getInstance().displayImage(this, bean.getGoods_thumb(), ivPic, false, 0, 0);
            tvShopname.setText(bean.getStore_name());
            tvDes.setText(bean.getGoods_name());
            tvParms.setText(CommonUtil.getFormatStr(bean.getSpec_name(), ""));
            tvNum.setText(getString(R.string.goods_num, bean.getGoods_num()));
            // Comparing from the literal side means a null goods_type does not throw. Null and
            // every value other than "1" hide the label row.
            if ("1".equals(bean.getGoods_type())) {
                llLabel.setVisibility(View.VISIBLE);
                // Reports the visibility change to the GrowingIO agent so its tracking stays in
                // step with the view.
                VdsAgent.onSetViewVisibility(llLabel, View.VISIBLE);
            } else {
                llLabel.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llLabel, View.GONE);
            }
        }
    }

    private void mLoad() {
    }

    private void mListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_applyaftersale_onstep;
    }

    @Override
    public void onClick(View view) {
        // The GrowingIO agent records the click before the click is handled here.
        VdsAgent.onClick(this, view);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_money://退款
                // Reusing getIntent retargets the received intent itself, so its extras, including
                // "data", are kept. Type 0 marks the refund-only path.
                Intent intent = getIntent();
                intent.setClass(this, ApplyAfterSaleActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.ll_goodmoney://退货退款
                Intent intent1 = getIntent();
                intent1.setClass(this, ApplyAfterSaleActivity.class);
                // Type 1 marks return with refund, on the same reused intent.
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
        }
    }
}
