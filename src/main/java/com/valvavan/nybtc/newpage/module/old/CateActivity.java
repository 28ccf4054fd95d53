/*
 * Category screen: on creation it adds a CateFragment to the flContent container of activity_cate
 * and commits the transaction.
 */
package com.valvavan.nybtc.newpage.module.old;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.fragment.CateFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 分类
 */

public class CateActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CateFragment cateFragment = new CateFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // ft.add runs first, because it is an argument, so the fragment is already in the
        // transaction when VdsAgent is told about the add; the commit then follows.
        VdsAgent.onFragmentTransactionAdd(ft, R.id.flContent, cateFragment, ft.add(R.id.flContent, cateFragment));
        ft.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cate;
    }
}
