/*
 * Extends the generic view box with activity-level chrome. bindView first runs the parent binding,
 * then wraps the root view in a BaseToolbar, sizes an optional status-bar spacer and wires an
 * optional back button that closes the held Activity. The Activity is not taken from the view, so
 * it must be supplied through setActivity before the back button is used.
 */
package com.valvavan.nybtc.newpage.base.viewbox;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.newpage.base.BaseToolbar;
import com.valvavan.nybtc.util.StatusBarutils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;

public abstract class BaseActivityBox<B> extends BaseViewBox<B> {
    /**
     * Set only through setActivity and null until then, yet the back-button listener dereferences
     * it to hide the keyboard and call finish.
     */
    private Activity activity;
    private BaseToolbar toolbar;

    public Activity getActivity(){
        return activity;
    }
    public void setActivity(Activity activity){
        this.activity = activity;
    }

    public BaseToolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void bindView() {
        super.bindView();
        toolbar = new BaseToolbar(getRootView());
        View sState = getRootView().findViewById(R.id.sState);
        if (sState != null) {
            setStateHeight(sState);
        }

        View v = getRootView().findViewById(R.id.ivBack);
        if (v != null) {
            v.setOnClickListener(v1 -> {
                VdsAgent.lambdaOnClick(v1);
                KeyboardUtils.hideSoftInput(getActivity());
                getActivity().finish();
            });
        }
    }

    /**
     * 设置状态栏高度
     */
    private void setStateHeight(View v) {
        SoftReference<Context> context = new SoftReference<>(getContext());
        int status_height = StatusBarutils.getStatusBarH(context);
        v.setLayoutParams(new LinearLayout.LayoutParams(0, status_height));
    }
}
