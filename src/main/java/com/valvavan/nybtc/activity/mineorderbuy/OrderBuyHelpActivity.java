/*
 * Shows a fixed, single-column list of icon explanations. The rows are just the integers starting
 * at 1, eight of them when the intent extra "from" is 1 or missing, otherwise five; the adapter
 * gets both the list and the "from" value and decides what each row shows. onCreate runs the base
 * setup before mInit, which needs lfHelp to be non-null.
 */
package com.valvavan.nybtc.activity.mineorderbuy;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.adapter.OrderBuyHelpAdapter;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class OrderBuyHelpActivity extends BaseActivity {
    @BindView(R.id.lf_help)
    LFRecyclerView lfHelp;

    private OrderBuyHelpAdapter orderBuyHelpAdapter;
    private List<Integer> orderBuyHelpData = new ArrayList<>();
    /**
     * Defaults to 1, the same value getIntExtra falls back to below, so the eight-row case is used
     * when no extra is sent.
     */
    private int isFrom=1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_buy_help;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("图标解释");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        // Closes the screen after the base class's own back handling.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
    }

    private void mInit() {
        isFrom=getIntent().getIntExtra("from", 1);
        // A span count of 1 lays the grid out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        lfHelp.setLayoutManager(layoutManager);
        // Loading more and pull-to-refresh are off because the list is built once here and never
        // changes.
        lfHelp.setLoadMore(false);
        lfHelp.setRefresh(false);
        // Cleared so the list holds only the numbers added below.
        orderBuyHelpData.clear();
        if(isFrom==1){
            // For from == 1 this adds 1 to 8, eight rows; any other value, for example 2, takes
            // the else branch and gives 1 to 5.
            for (int i = 1; i < 9; i++) {
                orderBuyHelpData.add(i);
            }
        }else {
            for (int i = 1; i < 6; i++) {
                orderBuyHelpData.add(i);
            }
        }

        orderBuyHelpAdapter = new OrderBuyHelpAdapter(this, orderBuyHelpData,isFrom);
        lfHelp.setAdapter(orderBuyHelpAdapter);
    }
}
