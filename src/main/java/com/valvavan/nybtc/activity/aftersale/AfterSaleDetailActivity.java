/*
 * Loads one after-sale request by the after_sales_id intent extra and fills a detail screen with
 * it. mLoad posts the id, parses the reply into afterSaleDetailBean and calls fitData; a failure
 * or a login prompt closes the screen. For returns with goods (type "1"), the refund info,
 * shipping hint and return address are shown. dosub posts the entered delivery text and reloads
 * the detail on success. Two buttons open chat with platform or store customer service.
 */
package com.valvavan.nybtc.activity.aftersale;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.adapter.AfterSaleDetailImgAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.Constants;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.view.MGridView;
import com.valvavan.nybtc.vo.AfterSaleDetailBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

//退换详情
public class AfterSaleDetailActivity extends BaseActivity{
    TextView tvOrdersn;
    TextView tvTime;
    TextView tvServicetype;
    LinearLayout llLabel;
    TextView tvStatus;
    LinearLayout llFeedback;
    TextView tvFeedback;
    TextView tvShopname;
    RelativeLayout rlImg;
    ImageView ivPic;
    TextView tvDes;
    TextView tvParms;
    TextView tvNum;
    TextView tvPrice;
    TextView tvRefundamount;
    LinearLayout llRefundinfo;
    TextView tvProblemDes;
    MGridView mgv;
    TextView tvRefundinfo;
    EditText etRefundinfoHint;
    TextView tvRefundinfoSub;
    LinearLayout llRefuseAddress;
    TextView tvReceiveName;
    TextView tvPhone;
    TextView tvReciveAddress;
    TextView tvPlatform;
    TextView tvCallbusiness;

    private String after_sales_id;
    private AfterSaleDetailBean afterSaleDetailBean;//详情

    /**
     * Backs the image grid adapter. fitData refills this same list and notifies the adapter rather
     * than building a new one.
     */
    private List<String> listd;//图片
    private AfterSaleDetailImgAdapter afterSaleDetailImgAdapter;

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.aftersale_detail));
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

    /**
     * Must run before mLoad, because fitData writes into listd and the adapter created here.
     */
    private void mInit() {
        //设置图片盒子大小和图片一样大小
        int w=CommonUtil.getWidthForScreen(new SoftReference<Context>(this)
                ,new SoftReference<Float>(40f),new SoftReference<Float>(60f)
                , new SoftReference<Float>(335f));
        //盒子大小
        LinearLayout.LayoutParams lp = new  LinearLayout.LayoutParams(w, w);
        // w is computed from the screen by CommonUtil.getWidthForScreen, and using it for both
        // sides keeps the picture box square.
        rlImg.setLayoutParams(lp);

        //初始化图片
        listd=new ArrayList<>();
        afterSaleDetailImgAdapter=new AfterSaleDetailImgAdapter(this,listd);
        mgv.setAdapter(afterSaleDetailImgAdapter);

        //单号
        after_sales_id=getIntent().getStringExtra("after_sales_id");


        //退款信息  不显示
        llRefundinfo.setVisibility(View.GONE);
        //发货提示  不显示
        tvRefundinfo.setVisibility(View.GONE);
        //发货地址
        llRefuseAddress.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            //提交物流
            case R.id.tv_refundinfo_sub:
                //退款信息
                dosub();
                break;
            //平台客服
            case R.id.tv_platform:
                //小能客服
                CommonMethodBusinessUtils.doChart(this,null, Constants.XIAONENG_ID);
                break;
            //业务联系
            case R.id.tv_callbusiness:
                // Store chat needs a loaded detail with a non-empty store_id; before the load
                // returns, or without one, the tap does nothing.
                if(afterSaleDetailBean!=null&&afterSaleDetailBean.getData()!=null
                        &&!TextUtils.isEmpty(afterSaleDetailBean.getData().getStore_id())){
                    //商家客服
                    CommonMethodBusinessUtils.doChart(this,afterSaleDetailBean.getData().getStore_id(),null);
                }
                break;
        }
    }

    //网络获取详情
    private void mLoad() {
        dialogShow();
        Map<String, String>params= MyApplication.getInstance().getPostParms();
        params.put("after_sales_id",after_sales_id);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.after_sales_details, params, false, new ResponseLoginListener() {

            @Override
            public void onSuccess(String json) {
                dialogDismiss();
                // The field is overwritten on every successful reply, even one that parses to null
                // or has no data. In that case the views keep their old text, while store chat and
                // dosub do nothing until a later good load.
                afterSaleDetailBean = JsonUtil.getInstance().jsonObj(json, AfterSaleDetailBean.class);
                if(afterSaleDetailBean!=null&&afterSaleDetailBean.getData()!=null) {
                    fitData();
                }
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                displayMessage(msg);
                // Closing on failure keeps the screen from staying open without detail; this also
                // applies to the reload that follows a delivery submit.
                finish();
            }

            @Override
            public void onLogin(String msg) {
                dialogDismiss();
                MyApplication.getInstance().reLogin(AfterSaleDetailActivity.this);
                finish();
            }
        });
    }

    //填充数据
    private void fitData() {
        //编号
        tvOrdersn.setText(afterSaleDetailBean.getData().getAfter_sales_sn());
        //时间
        tvTime.setText(afterSaleDetailBean.getData().getAddtime());
        //类型
        if(CommonUtil.getFormatStr(afterSaleDetailBean.getData().getType(),"").equals("1")){
            // Type "1" is a return with goods, which needs the logistics input and return address.
            // Any other value hides them again, which matters when a reload changes the type.
            tvServicetype.setText(getString(R.string.aftersale_goodmoney));
            llRefundinfo.setVisibility(View.VISIBLE);
            tvRefundinfo.setVisibility(View.VISIBLE);
            llRefuseAddress.setVisibility(View.VISIBLE);
        }else{
            //退款信息  不显示
            llRefundinfo.setVisibility(View.GONE);
            //发货提示  不显示
            tvRefundinfo.setVisibility(View.GONE);
            //发货地址
            llRefuseAddress.setVisibility(View.GONE);
            tvServicetype.setText(getString(R.string.aftersale_detail_money));
        }
        //标签      1-->有标签  其他-->无标签
        if("1".equals(afterSaleDetailBean.getData().getGoods_type())){
            //标签
            llLabel.setVisibility(View.VISIBLE);
        }else{
            //标签
            llLabel.setVisibility(View.GONE);
        }
        //售后状态:
        ////1=>用户已取消 10=>待商家审核 11=>商家不同意 12=>商家已同意 15=>退款成功 20=>待平台审核 21=>平台不同意 22=>平台已同意
        final String after_sales_status = CommonUtil.getFormatStr(afterSaleDetailBean.getData().getAfter_sales_status(),"");
        // Each known code maps to fixed text; for example, "12" shows the merchant-agreed text,
        // and "15" shows refund completed. An unknown or empty code clears the status text, so a
        // reload never leaves an older status showing.
        switch (after_sales_status) {
            //用户已取消
            case "1":
                tvStatus.setText("用户已取消");
                break;
            //待商家审核
            case "10":
                tvStatus.setText("待商家审核");
                break;
            //商家不同意
            case "11":
                tvStatus.setText("商家不同意");
                break;
            //商家已同意
            case "12":
                tvStatus.setText("商家已同意");
                break;
            //退款成功
            case "15":
                tvStatus.setText("退款已完成");
                break;
            //待平台审核
            case "20":
                tvStatus.setText("待平台审核");
                break;
            //平台不同意
            case "21":
                tvStatus.setText("平台不同意");
                break;
            //平台已同意
            case "22":
                tvStatus.setText("平台已同意");
                break;
            default:
                tvStatus.setText(null);
                break;
        }
        //备注
        if (TextUtils.isEmpty(afterSaleDetailBean.getData().getRefund_mark())) {
            //备注
            llFeedback.setVisibility(View.GONE);
        } else {
            //备注
            llFeedback.setVisibility(View.VISIBLE);
            //备注=>备注
            tvFeedback.setText(afterSaleDetailBean.getData().getRefund_mark());
        }

        //店铺
        tvShopname.setText(afterSaleDetailBean.getData().getStore_name());
        //商品图片     -->缩略图
        GlideImageLoader.getInstance().displayImage(this
                , afterSaleDetailBean.getData().getGoods_thumb(), ivPic, false, 0, 0);
        //商品名称
        tvDes.setText(afterSaleDetailBean.getData().getGoods_name());
        //商品规格
        tvParms.setText(CommonUtil.getFormatStr(afterSaleDetailBean.getData().getSpec_name(),""));
        //商品数量
        tvNum.setText(getString(R.string.goods_num, afterSaleDetailBean.getData().getGoods_num()));
        //退款金额
        tvRefundamount.setText(getString(R.string.price_format, afterSaleDetailBean.getData().getRefund_money()));

        //说明
        tvProblemDes.setText(afterSaleDetailBean.getData().getDescribe());

        //上传的图片，逗号分隔
        try {
            // The images come as one comma-separated string; for example, "a.jpg,b.jpg" becomes
            // two grid items. If getImgs returns null, split throws, the catch swallows it, and
            // the grid keeps what it held before.
            String img=afterSaleDetailBean.getData().getImgs();
            String[] ss = img.split(",");
            // Clearing first keeps a reload from appending the same images again.
            listd.clear();
            listd.addAll(Arrays.asList(ss));
            afterSaleDetailImgAdapter.notifyDataSetChanged();
        }catch (Exception e){

        }
    }

    //控件监听事件
    private void mListener() {

    }

    /**
     * 提交物流信息
     */
    private void dosub() {
        // Submitting needs the detail loaded first; before that, the tap is ignored with no
        // message.
        if(afterSaleDetailBean==null || afterSaleDetailBean.getData()==null){
            return;
        }

        // Empty delivery text is rejected with a hint, and no request is sent.
        if(TextUtils.isEmpty(etRefundinfoHint.getText().toString())){
            displayMessage(getString(R.string.aftersale_refundinfo_hint));
            return;
        }

        dialogShow();
        Map<String, String>params= MyApplication.getInstance().getPostParms();
        params.put("after_sales_id",after_sales_id);
        params.put("delivery",etRefundinfoHint.getText().toString());

        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.after_sales_delivery, params, false, new ResponseLoginListener() {

            @Override
            public void onSuccess(String json) {
                dialogDismiss();
                // The reply body is not read; the new state comes from reloading the detail, which
                // also decides whether the logistics section stays visible.
                mLoad();
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                // Unlike mLoad, a failure here keeps the screen open so the entered text can be
                // sent again.
                displayMessage(msg);
            }

            @Override
            public void onLogin(String msg) {
                dialogDismiss();
                // Unlike the login case in mLoad, the screen is not finished here.
                MyApplication.getInstance().reLogin(AfterSaleDetailActivity.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aftersaledetail;
    }

}
