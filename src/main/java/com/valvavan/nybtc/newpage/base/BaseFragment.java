/*
 * Template for fragments whose view comes from a ViewBox created by the subclass, with VdsAgent
 * told of hide, pause, resume and visibility changes. onCreateView creates a box on each call,
 * links it to the fragment when it is a BaseFragmentBox, builds its view under the container, and
 * calls bindView before returning that view.
 */
package com.valvavan.nybtc.newpage.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavan.nybtc.newpage.base.viewbox.BaseFragmentBox;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;
import com.growingio.android.sdk.autoburry.VdsAgent;

public abstract class BaseFragment extends Fragment {


    private ViewBox<Object> viewBox;

    protected ViewBox<Object> getViewBox() {
        return viewBox;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new box replaces the previous one whenever the view is recreated, so state kept only
        // in the old box is lost.
        viewBox = createViewBox();
        if (getViewBox() instanceof BaseFragmentBox) {
            ((BaseFragmentBox) getViewBox()).setFragment(this);
        }
        View box = getViewBox().createView(container);
        getViewBox().bindView();
        return box;

    }

    /**
     * <p>
     * 创建{@link ViewBox } 对象
     */
    protected abstract ViewBox<Object> createViewBox();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each lifecycle override calls super first and then reports the same event and fragment
        // to VdsAgent.
        VdsAgent.onFragmentHiddenChanged(this,hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
