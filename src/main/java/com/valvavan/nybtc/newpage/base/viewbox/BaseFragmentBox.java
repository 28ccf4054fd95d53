package com.valvavan.nybtc.newpage.base.viewbox;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base box for screens hosted in a Fragment; the fragment is set before bindView.
 */
public abstract class BaseFragmentBox<B> extends BaseViewBox<B> {

    private Fragment fragment;

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public FragmentActivity getActivity() {
        return fragment.getActivity();
    }
}
