/*
 * Builds the personal page: createView first builds a separate MineIndexHeadBox, then bindView
 * creates the presenter and sets up the list with the head box's root view as its header. bindData
 * does nothing.
 */
package com.valvavan.nybtc.newpage.module.mine.index;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.newpage.base.viewbox.BaseFragmentBox;
import com.valvavan.nybtc.newpage.module.farm.list.FarmListAdapter;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 个人界面
 * */
public class MineIndexBox extends BaseFragmentBox<Object> implements MineIndexContract.View{


    @BindView(R.id.rv) LFRecyclerView rv;
    @BindView(R.id.tvMsg) TextView tvMsg;
    @BindView(R.id.rlMsg) RelativeLayout rlMsg;
    @BindView(R.id.ivSetting) ImageView ivSetting;


    MineIndexHeadBox mineIndexHeadBox;


    MineIndexContract.Presenter presenter;




    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_index;
    }

    @Override
    public View createView(ViewGroup parent) {
        // bindView reads mineIndexHeadBox.getRootView(), so the head box must be created here
        // first, or that field is still null when bindView runs.
        mineIndexHeadBox = new MineIndexHeadBox();
        mineIndexHeadBox.createView(parent);
        return super.createView(parent);
    }

    @Override
    public void bindView() {
        super.bindView();
        presenter = new MineIndexPresenter(this);
        // A span count of 1 makes the grid a single column, so rows stack like a plain list.
        rv.setLayoutManager(new GridLayoutManager(getContext(),1));
        rv.setAdapter(new FarmListAdapter());
        rv.setHeaderView(mineIndexHeadBox.getRootView());
    }

    @Override
    public void bindData(Object o) {

    }

}
