/*
 * Shows the user's coupons under three tabs, labelled not used, used and expired, each backed by a
 * MyCouponsFragment made with index 0, 1 or 2 in one shared container. mInit adds all three
 * fragments and hides them in one transaction, then qiChangeMode shows one fragment at a time. Tab
 * index i in modearray is paired with fragments[i], and currentposition records which pair is
 * selected. onClick maps each tab layout to its index.
 */
package com.valvavan.nybtc.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.fragment.MyCouponsFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

import butterknife.BindView;

public class MineCouponsActivity extends BaseActivity {

    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.rl_apply_aftersale)
    RelativeLayout rlApplyAftersale;
    @BindView(R.id.rl_processing)
    RelativeLayout rlProcessing;
    @BindView(R.id.rl_applicationrecord)
    RelativeLayout rlApplicationrecord;
    @BindView(R.id.tv0)
    TextView tv0;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;

    private RelativeLayout[] modearray;
    private Fragment[] fragments;
    private MyCouponsFragment mycouponsfragment0, mycouponsfragment1, mycouponsfragment2;
    /**
     * Index of the tab and fragment now shown; qiChangeMode reads it to hide the old pair before
     * switching.
     */
    private int currentposition = 0;

    @Override
    public int getLayoutId() {
        // Reuses the after-sale layout; its three tab views are relabelled for coupons in mInit.
        return R.layout.activity_aftersale;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.myCoupons));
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
        tv0.setText(getString(R.string.myCoupons_nouse));
        tv1.setText(getString(R.string.myCoupons_used));
        tv2.setText(getString(R.string.expired));
        // Tabs and fragments are listed in the same order, so one index selects both the tab and
        // its fragment.
        modearray = new RelativeLayout[]{rlApplyAftersale, rlProcessing, rlApplicationrecord};
        mycouponsfragment0 = MyCouponsFragment.newInstance(0);
        mycouponsfragment1 = MyCouponsFragment.newInstance(1);
        mycouponsfragment2 = MyCouponsFragment.newInstance(2);
        fragments = new Fragment[]{mycouponsfragment0, mycouponsfragment1, mycouponsfragment2};
        FragmentManager fragmentman = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentman.beginTransaction();
        VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.fl, mycouponsfragment0,
                fragmentTransaction.add(R.id.fl, mycouponsfragment0));
        VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.fl, mycouponsfragment1,
                fragmentTransaction.add(R.id.fl, mycouponsfragment1));
        VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.fl, mycouponsfragment2,
                fragmentTransaction.add(R.id.fl, mycouponsfragment2));
        // Every fragment starts hidden, so after the first qiChangeMode call only the chosen one
        // is visible.
        fragmentTransaction.hide(mycouponsfragment0).hide(mycouponsfragment1).hide(mycouponsfragment2);
        // Commits even if the activity's state is already saved, at the cost of the change
        // possibly being lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        qiChangeMode(true, 0);
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_apply_aftersale:
                qiChangeMode(false, 0);
                break;
            case R.id.rl_processing:
                qiChangeMode(false, 1);
                break;
            case R.id.rl_applicationrecord:
                qiChangeMode(false, 2);
                break;
        }
    }

    private void qiChangeMode(boolean isfrist, int thisposition) {
        // Tapping the tab that is already selected does nothing, so the same fragment is not
        // hidden and shown again.
        if (!isfrist && thisposition == currentposition) {
            return;
        }
        FragmentManager fragmentman = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentman.beginTransaction();
        // On the first call nothing is shown yet, so there is no previous tab to deselect or
        // fragment to hide.
        if (isfrist) {
            currentposition = thisposition;
            modearray[thisposition].setSelected(true);
        } else {
            modearray[currentposition].setSelected(false);
            fragmentTransaction.hide(fragments[currentposition]);
            currentposition = thisposition;
            modearray[currentposition].setSelected(true);
        }

        Fragment fragment = fragments[currentposition];
        VdsAgent.onFragmentShow(fragmentTransaction, fragment, fragmentTransaction.show(fragment));
        fragmentTransaction.commitAllowingStateLoss();
    }
}
