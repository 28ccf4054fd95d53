/*
 * Shows a shop's goods categories as an expandable list and opens the goods screen for whichever
 * category is tapped. The category list arrives in the "data" extra, and the shop id arrives in
 * "shopid". A synthetic "all categories" group is placed first, so a group index i maps directly
 * to listd.get(i). A group tap sends the top-level id as "cat_id1", and a child tap, delivered
 * through the adapter's callback, sends the sub-category id as "cat_id2"; both also send the shop
 * id and a title.
 */
package com.valvavan.nybtc.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.adapter.ShopGoodsClaExplvAdapter;
import com.valvavan.nybtc.vo.ShopGoodsClaBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsClaActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ShopGoodsClaExplvAdapter.DoActionInterface {
    @BindView(R.id.elv)
    ExpandableListView elv;

    private ShopGoodsClaExplvAdapter shopGoodsClaExplvAdapter;
    private List<ShopGoodsClaBean.DataBean> listd;
    private String shopid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopgoodscla;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.CommodityClassification));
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
    }

    private void mInit() {
        shopid = getIntent().getStringExtra("shopid");
        listd = new ArrayList<>();
        // The bean is cast from the intent and its getData() is added without a null check, so the
        // caller must supply it.
        ShopGoodsClaBean shopGoodsClaBean = (ShopGoodsClaBean) getIntent().getSerializableExtra("data");
        ShopGoodsClaBean.DataBean ddd = new ShopGoodsClaBean.DataBean();
        // An empty cate_id marks the "all categories" entry, and it is sent as cat_id1 when that
        // group is tapped.
        ddd.setCate_id("");
        ddd.setCate_name(getString(R.string.shop_allCla));
        listd.add(ddd);

        listd.addAll(shopGoodsClaBean.getData());
        shopGoodsClaExplvAdapter = new ShopGoodsClaExplvAdapter(this, listd);
        elv.setAdapter(shopGoodsClaExplvAdapter);
    }

    private void mListener() {
        elv.setOnGroupClickListener(this);
        shopGoodsClaExplvAdapter.setDoActionInterface(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every group is expanded each time the screen resumes, so sub-categories are always
        // visible without a tap.
        for (int i = 0; i < shopGoodsClaExplvAdapter.getGroupCount(); i++) {
            elv.expandGroup(i);
        }
    }


    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        VdsAgent.onGroupClick(this, expandableListView, view, i, l);
        Intent intent = new Intent(ShopGoodsClaActivity.this, ShopGoodsActivity.class);
        intent.putExtra("shopid", shopid);
        intent.putExtra("cat_id1", listd.get(i).getCate_id());
        intent.putExtra("title", listd.get(i).getCate_name());
        startActivity(intent);
        VdsAgent.handleClickResult(new Boolean(true));
        // Returning true consumes the click, so the list's default expand/collapse toggle does not
        // run and the groups stay expanded.
        return true;
    }

    @Override
    public void doChoseAction(int groupp, int childp) {
        Intent intent = new Intent(ShopGoodsClaActivity.this, ShopGoodsActivity.class);
        intent.putExtra("shopid", shopid);
        intent.putExtra("cat_id2", listd.get(groupp).getChild_list().get(childp).getCate_id());
        intent.putExtra("title", listd.get(groupp).getChild_list().get(childp).getCate_name());
        startActivity(intent);

    }
}
