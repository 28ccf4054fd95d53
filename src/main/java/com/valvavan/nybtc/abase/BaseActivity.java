/*
 * Gives every screen the same base setup. onCreate inflates the layout from getLayoutId, binds
 * views with ButterKnife, registers the screen with MyApplication and makes the status bar
 * transparent. Each onStart finds the shared title bar views, hides the optional ones, routes
 * their clicks through onClick to the overridable hooks, then calls initTitle. onResume and
 * onPause report to MobclickAgent, and onDestroy dismisses this screen's dialog, cancels its HTTP
 * requests and unregisters it.
 */
package com.valvavan.nybtc.abase;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.util.DialogUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.StatusBarutils;
import com.valvavan.nybtc.util.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    public Context mContext;
    /**
     * These title bar fields are null until the first onStart. If the layout lacks one of these
     * views, the first null dereference throws, the empty catch absorbs it, and the remaining
     * setup and initTitle are skipped.
     */
    public RelativeLayout mRlTitleBar;
    public TextView mImgBack;
    public ImageView mImgTitle;
    public TextView mTvTitle;
    public TextView mTvRight;
    public TextView mImgRight;
    public View mDivider;

    protected  void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mContext = this;



        // 初始化注解
        if (getLayoutId() != 0) {
            // Because the override below calls initView inside setContentView, initView runs
            // before ButterKnife.bind on the next line.
            setContentView(getLayoutId());
            ButterKnife.bind(this);
        }
        // Paired with finishActivity in onDestroy.
        MyApplication.getInstance().addActivity(this);
        StatusBarutils.transparencyBar(new SoftReference<>(BaseActivity.this),new SoftReference<Boolean>(true));

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call from a subclass runs initView again.
        initView();
    }

    public void initView() {
    }

    /**
     * onStart runs every time the screen becomes visible again. The lookups repeat and the
     * right-side items are reset to GONE, so a subclass that shows them must do it again in
     * initTitle.
     */
    protected void onStart() {

        try {
            mRlTitleBar = (RelativeLayout) findViewById(R.id.titlebar);
            mImgBack = (TextView) findViewById(R.id.titlebar_back_img);
            mImgTitle = (ImageView) findViewById(R.id.titlebar_image_title);
            mTvTitle = (TextView) findViewById(R.id.titlebar_title);
            mTvRight = (TextView) findViewById(R.id.titlebar_tv_right);
            mImgRight = (TextView) findViewById(R.id.titlebar_img_right);
            mDivider = findViewById(R.id.titlebar_divider);

            //titlebar 初始化结束
            mImgTitle.setVisibility(View.GONE);
            mTvRight.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvRight, View.GONE);
            mImgRight.setVisibility(View.GONE);

            mImgBack.setOnClickListener(this);
            mImgRight.setOnClickListener(this);
            mTvRight.setOnClickListener(this);

            initTitle();
        } catch (Exception e) {

        }

        super.onStart();
    }

    public void initTitle() {
    }

    public abstract int getLayoutId();

    /**
     * Ids other than the three title bar ids pass through the switch with only the VdsAgent call
     * made.
     */
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.titlebar_back_img:
                onBackClick();
                break;
            case R.id.titlebar_tv_right:
                onTvRClick();
                break;
            case R.id.titlebar_img_right:
                onImgRClick();
                break;
        }
    }

    /**
     * 返回键
     */
    protected void onBackClick() {
    }

    /**
     * 右边文字
     */
    protected void onTvRClick() {
    }

    /**
     * 右边图片
     */
    protected void onImgRClick() {
    }

    /* 显示信息 */
    public void displayMessage(String message) {

        // When SomeUtil.isStrNull accepts the message, no toast is shown.
        if (SomeUtil.isStrNull(message)) {
            return;
        }

        ToastUtil.showShortToast(BaseActivity.this, message);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialog, requests and registry entry are all keyed by this activity instance.
        DialogUtil.getInstance().dismissDialog(BaseActivity.this);
        HttpActionImpl.getInstance().cancelHttp(BaseActivity.this);
        MyApplication.getInstance().finishActivity(this);
    }

    public void dialogShow(){
        DialogUtil.getInstance().showDialog(BaseActivity.this);
    }

    public void dialogShowWithPrompt(String text){
        DialogUtil.getInstance().showDialogText(BaseActivity.this,text);
    }

    public void dialogDismiss(){
        DialogUtil.getInstance().dismissDialog(BaseActivity.this);
    }

    /**
     * Delegates to DialogUtil's second dismiss variant rather than dismissDialog.
     */
    public void dialogDismiss2(){
        DialogUtil.getInstance().dismissDialog2(BaseActivity.this);
    }
}
