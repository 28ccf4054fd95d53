/*
 * Lists the devices logged in to the account, with a header row that shows this phone's name from
 * AppInfoHelper. loadDevice fetches the list with the login token on create and again on every
 * onRestart. updateUI then either replaces the rows or shows a single placeholder row when nothing
 * came back. Deleting a row posts its id and removes it from the shared mineDeviceData list only
 * after the server accepts.
 */
package com.valvavan.nybtc.activity.settings;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.adapter.MineDeviceAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.AppInfoHelper;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.MineDeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 登录设备
 */
public class MineDeviceActivity extends BaseActivity {

    @BindView(R.id.lf_device)
    LFRecyclerView lfDevice;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private MineDeviceAdapter mineDeviceAdapter;
    private List<MineDeviceBean.DataBean> mineDeviceData = new ArrayList<>();

    private View headView;
    private TextView tvDevice;
    private TextView tvDeviceOther;


    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.mine_LoginDevice));
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    private void mInit() {
        headView = LayoutInflater.from(this).inflate(R.layout.head_mine_device, null);
        tvDevice = (TextView) headView.findViewById(R.id.tv_device);
        tvDeviceOther = (TextView) headView.findViewById(R.id.tv_device_other);

        // A one-column grid acts as a plain list; refresh and load-more are switched off, which is
        // why the listener callbacks below do nothing.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfDevice.setLayoutManager(gridLayoutManager);
        lfDevice.setRefresh(false);
        lfDevice.setLoadMore(false);
        mineDeviceAdapter = new MineDeviceAdapter(this, mineDeviceData);
        lfDevice.setAdapter(mineDeviceAdapter);
        lfDevice.setHeaderView(headView);

        tvDevice.setText(AppInfoHelper.getPhoneName());
    }


    private void mLoad() {
        loadDevice();
    }


    private void mListener() {
        lfDevice.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });

        mineDeviceAdapter.setDoActionInterface(new MineDeviceAdapter.DoActionInterface() {
            @Override
            public void doDeleteAction(int position) {
                // Rows whose id isStrNormal flags send no delete request.
                if (SomeUtil.isStrNormal(mineDeviceData.get(position).getId())) {
                    return;
                }
                doDelete(position);
            }

            @Override
            public void doChooseAction(int position) {

            }
        });


    }


    private void loadDevice() {
        dialogShow();
        // The token is put into the URL template with String.format rather than sent as a form
        // field.
        HttpActionImpl.getInstance().get_ActionLogin(this, String.format(URLAPI.mine_device, LoginHelper.getToken()), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String data) {
                dialogDismiss();
                // stopRefresh gets true on success and false on both failure paths.
                stopForLFRV(true);
                LogUtils.e("kkk",  "...result:"+data);
                JsonUtil json = JsonUtil.getInstance();
                MineDeviceBean resultBean = json.jsonObj(data, MineDeviceBean.class);
                // A null or empty device list falls through to the placeholder row rather than an
                // empty list.
                if (resultBean.getData() != null && resultBean.getData().size() > 0) {
                    updateUI(resultBean);
                } else {
                    updateUI(null);
                }
            }


            @Override
            public void onLogin(String message) {
                dialogDismiss();
                stopForLFRV(false);
                MyApplication.getInstance().reLogin(MineDeviceActivity.this);
                updateUI(null);
            }

            @Override
            public void onFailure(String message) {
                dialogDismiss();
                stopForLFRV(false);
                displayMessage(message);
                updateUI(null);
            }
        });
    }


    private void stopForLFRV(boolean isLoadMore) {
        lfDevice.stopRefresh(isLoadMore);
    }


    /**
     * The list is cleared on both paths, so a non-null bean replaces all rows and null leaves
     * exactly one "无其他设备" row.
     */
    private void updateUI(MineDeviceBean item) {
        if (item != null) {
            mineDeviceData.clear();
            mineDeviceData.addAll(item.getData());
            mineDeviceAdapter.notifyDataSetChanged();
        } else {
            mineDeviceData.clear();
            mineDeviceData.add(new MineDeviceBean.DataBean("无其他设备",""));
            mineDeviceAdapter.notifyDataSetChanged();
        }
    }

    private void doDelete(final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        // position is captured as final because the success callback removes that same index when
        // the reply arrives.
        map.put("id", mineDeviceData.get(position).getId());

        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.mine_device_delete, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String data) {
                dialogDismiss();
                // After the row is removed, deleting the last real device brings back the
                // placeholder row through updateUI(null).
                mineDeviceData.remove(position);
                mineDeviceAdapter.notifyItemRemoved(position);
                mineDeviceAdapter.notifyDataSetChanged();
                if (mineDeviceData.size() <= 0) {
                    updateUI(null);
                }
            }


            @Override
            public void onLogin(String message) {
                dialogDismiss();
                MyApplication.getInstance().reLogin(MineDeviceActivity.this);
            }

            @Override
            public void onFailure(String message) {
                dialogDismiss();
                displayMessage(message);
            }
        });
    }


    /**
     * Reloading on restart refreshes the list when the user comes back, for example after reLogin
     * has sent them to log in.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadDevice();
    }
}
