/*
 * Screen with two post lists, each backed by its own CustomizationAdapter, of which only one is
 * shown at a time. Tapping clPost shows rvPost and hides rvReply, and tapping clReply does the
 * reverse. Each visibility change is also reported to VdsAgent. A MyCustomizationPresenter is
 * created with this box as its view when the views are bound.
 */
package com.valvavan.nybtc.newpage.module.mine.customization;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.newpage.base.viewbox.BaseActivityBox;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class MyCustomizationBox extends BaseActivityBox<Object> implements MyCustomizationContract.View {
    ConstraintLayout clPost;
    ConstraintLayout clReply;
    RecyclerView rvPost;
    RecyclerView rvReply;

    MyCustomizationContract.Presenter presenter;
    CustomizationAdapter adapterPost;
    CustomizationAdapter adapterReply;

    @Override
    public void bindView() {
        super.bindView();
        // The presenter receives this box as its MyCustomizationContract.View.
        presenter = new MyCustomizationPresenter(this);
        adapterPost = new CustomizationAdapter();
        rvPost.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPost.setAdapter(adapterPost);

        adapterReply = new CustomizationAdapter();
        rvReply.setLayoutManager(new LinearLayoutManager(getContext()));
        rvReply.setAdapter(adapterReply);

        clPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each visibility change is paired with a VdsAgent report of the same value, so
                // the two must be kept in step when this is edited.
                rvPost.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) rvPost, View.VISIBLE);
                rvReply.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) rvReply, View.GONE);
            }
        });
        clReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                rvPost.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) rvPost, View.GONE);
                rvReply.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) rvReply, View.VISIBLE);
            }
        });
    }

    /**
     * No data object drives this screen; both lists are set up in bindView.
     */
    @Override
    public void bindData(Object o) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_customization;
    }
}
