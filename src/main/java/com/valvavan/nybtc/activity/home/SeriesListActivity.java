/*
 * Loads every series in one request, shows them in a grid of square cells, and opens the goods
 * list for the series the user taps. mInit creates the adapter over list and registers this
 * activity as its ActionInterface. mLoad then fills list, and doChoseAction passes the tapped
 * item's name and id on to GoodListActivity.
 */
package com.valvavan.nybtc.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.adapter.SeriesAllGridViewAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.AppInfoHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.SeriesBean;

import java.util.ArrayList;
import java.util.List;

public class SeriesListActivity extends BaseActivity implements SeriesAllGridViewAdapter.ActionInterface {


    private  LinearLayout.LayoutParams params;
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private SeriesAllGridViewAdapter seriesAllGridViewAdapter;
    /**
     * Shared with the adapter and refilled in place by mLoad, so the positions passed to
     * doChoseAction index into it.
     */
    private List<SeriesBean.ResultBean.SeriesListBean> list;
    private SeriesBean seriesBean;
    private int page = 1;
    private String title  = "全部系列";

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_series;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(title);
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
        mListener();

    }

    private void mInit() {
        list = new ArrayList<>();
        // A quarter of the screen width less a gap, square; for example a width of 1080 with
        // convertToDp returning 105 gives (1080 - 105) / 4 = 243.
        params = new LinearLayout.LayoutParams((AppInfoHelper.getPhoneWidth(SeriesListActivity.this) - SomeUtil.convertToDp(this, 35)) / 4, (AppInfoHelper.getPhoneWidth(SeriesListActivity.this) - SomeUtil.convertToDp(this, 35)) / 4);
        seriesAllGridViewAdapter = new SeriesAllGridViewAdapter(this, list, params);
        seriesAllGridViewAdapter.setActionInterface(this);
        gv.setAdapter(seriesAllGridViewAdapter);



    }

    private void mLoad() {
        // No paging or sort parameters are added, so the whole series list comes back in one
        // response.
        String url = URLAPI.getSeriesAll;
        dialogShow();
        HttpActionImpl.getInstance().get_Action(this, url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                seriesBean = JsonUtil.getInstance().jsonObj(result, SeriesBean.class);
                // A null result only shows the empty view and leaves list untouched.
                if (seriesBean.getResult() == null) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    List<SeriesBean.ResultBean.SeriesListBean>  mlist = seriesBean.getResult().getSeries_list();
                    if (mlist == null || mlist.size() == 0){
                        mlist = new ArrayList<>();
                        llEmpty.setVisibility(View.VISIBLE);
                    } else{
                        llEmpty.setVisibility(View.GONE);
                    }
                    // Each successful load replaces the contents instead of appending to them.
                    list.clear();
                    list.addAll(mlist);
                    seriesAllGridViewAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                 displayMessage(strMsg);
            }
        });
    }

    private void mListener() {


    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void doChoseAction(int position) {
        Intent it = new Intent(this,GoodListActivity.class);
        it.putExtra("title",list.get(position).getName());
        it.putExtra("id",list.get(position).getId());
        it.putExtra("fromType","0");
        startActivity(it);
    }
}
