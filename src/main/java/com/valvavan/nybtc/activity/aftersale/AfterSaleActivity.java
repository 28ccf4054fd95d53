/*
 * Shows the after-sale screen as three tabs over one container, each tab an ApplyForFragment built
 * with type 0, 1 or 2. On creation it finds or adds all three fragments, hides them in one
 * transaction, then shows the first. Tab clicks hide the current fragment and show the chosen one,
 * keeping currentposition and the selected state of the tab views in step. A new intent reloads
 * page 1 of the current tab, but only when that is the first or second tab.
 */
package com.valvavan.nybtc.activity.aftersale;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.fragment.aftersale.ApplyForFragment;

/**
 * 退货退款
 */
public class AfterSaleActivity extends BaseActivity {
    @BindView(R.id.rl_apply_aftersale)
    RelativeLayout rlApplyAftersale;
    @BindView(R.id.rl_processing)
    RelativeLayout rlProcessing;
    @BindView(R.id.rl_applicationrecord)
    RelativeLayout rlApplicationrecord;
    @BindView(R.id.fl)
    FrameLayout fl;

    private ApplyForFragment applyAfterSaleFragment;//退货（申请售后）退款
    private ApplyForFragment processingFragment;//退货（售后进度）退款
    private ApplyForFragment applicationRecordFragment;//申请记录

    /**
     * Indexed the same as modearray and the fragment types, so position n means tab view n,
     * fragment n and type n.
     */
    private Fragment []fragments;//模块
    private RelativeLayout []modearray;

    private int currentposition=0;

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
        mLoad();
    }

    private void mInit() {
        //模块
        modearray=new RelativeLayout[]{rlApplyAftersale,rlProcessing,rlApplicationrecord};
        //退货退款
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // All three are added up front, so later switches are plain hide/show and each fragment
        // keeps the list it has loaded.
        applyAfterSaleFragment = findOrAdd(transaction, 0);
        processingFragment = findOrAdd(transaction, 1);
        applicationRecordFragment = findOrAdd(transaction, 2);
        fragments=new Fragment[]{applyAfterSaleFragment, processingFragment, applicationRecordFragment};

        // Hiding all three first matters when fragments restored by tag after recreation may all
        // still be visible.
        transaction.hide(applyAfterSaleFragment);
        transaction.hide(processingFragment);
        transaction.hide(applicationRecordFragment);

        transaction.commitAllowingStateLoss();

        qiChangeMode(true,0);
    }


    /**
     * The tag "aftersale_" + type lets a recreated activity reuse the fragment the manager
     * restored instead of adding a second copy into R.id.fl; for example, type 2 looks up
     * "aftersale_2".
     */
    private ApplyForFragment findOrAdd(FragmentTransaction transaction, int type) {
        String tag = "aftersale_" + type;
        ApplyForFragment fragment = (ApplyForFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = ApplyForFragment.newInstance(type);
            transaction.add(R.id.fl, fragment, tag);
        }
        return fragment;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_apply_aftersale:
                qiChangeMode(false,0);
                break;
            case R.id.rl_processing:
                qiChangeMode(false,1);
                break;
            case R.id.rl_applicationrecord:
                qiChangeMode(false,2);
                break;
        }
    }

    //切换模块自选中位置
    private void qiChangeMode(boolean isinit, int position) {
        //重复点击位置
        if(!isinit && currentposition==position){
            // A click on the tab already shown does nothing. The init call passes isinit true, so
            // it gets through even though currentposition and position are both 0.
            return;
        }
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        if(isinit){
            currentposition=position;
            //默认第一个位置
            modearray[position].setSelected(true);
        }else{
            modearray[currentposition].setSelected(false);
            transaction.hide(fragments[currentposition]);
            currentposition=position;
            modearray[position].setSelected(true);
        }
        transaction.show(fragments[currentposition]);
        transaction.commitAllowingStateLoss();
    }

    //收到新的 Intent 时，重新加载当前页面数据
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The record tab at position 2 is not reloaded. Resetting to page 1 before mLoad(true)
        // restarts the list from its start.
        if(currentposition==0 && applyAfterSaleFragment!=null) {
            applyAfterSaleFragment.setPage(1);
            applyAfterSaleFragment.mLoad(true);
        }else if(currentposition==1 && processingFragment!=null){
            processingFragment.setPage(1);
            processingFragment.mLoad(true);
        }
    }

    private void mLoad() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aftersale;
    }

}
