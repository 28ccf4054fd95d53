/*
 * Shows the logged-in user's receiving addresses in a pull-to-refresh list and reloads them from
 * the server on every onResume and on each pull-down refresh. mInit builds the adapter over the
 * shared list field, and the callback in mLoad clears and refills that same list before notifying
 * the adapter, so list positions always match the rows drawn. When the activity was started with
 * isFrom "1", tapping a row hands that address back to the caller through setResult and finishes.
 * The action button opens AddressEditActivity to add an address, and the adapter's edit callback
 * opens it with the chosen bean.
 */
package com.valvavan.nybtc.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.adapter.AddressRecyclerAdapter;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.GoodsDetailAddrBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

public class AddressActivity extends BaseActivity implements AddressRecyclerAdapter.DoActionInterface {

    private String TAG = "addressActivity";
    private AddressRecyclerAdapter addressRecyclerAdapter;
    private List<GoodsDetailAddrBean.DataBean> list;
    /**
     * Overwritten in mInit by the "isFrom" extra, which may be null. The "1".equals check in the
     * click listener treats null as not "1".
     */
    private String isFrom = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.mine_ReceivingAddress));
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
        isFrom = getIntent().getStringExtra("isFrom");
        // A one-column GridLayoutManager lays the rows out as a plain vertical list.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(linearLayoutManager);
        // Only pull-to-refresh is enabled. onLoadMore in mListener is empty, so there is no
        // paging.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        list = new ArrayList<>();
        addressRecyclerAdapter = new AddressRecyclerAdapter(this, list);
        // Hands the caller's "address_id" extra to the adapter, which receives null when the extra
        // was not set.
        addressRecyclerAdapter.setAddressid(getIntent().getStringExtra("address_id"));
        addressRecyclerAdapter.setDoActionInterface(this);
        rlv.setAdapter(addressRecyclerAdapter);
    }

    private void mLoad() {
        dialogShow();
        // The login token travels as a query parameter on the GET request.
        String url = URLAPI.mine_receive_addr + "?token=" + LoginHelper.getToken();
        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                rlv.stopLoadMore();
                LogUtils.e(TAG, "...收货地址:" + result);
                JsonUtil.getInstance();
                GoodsDetailAddrBean bean = JsonUtil.jsonObj(result, GoodsDetailAddrBean.class);
                // When parsing yields no bean, the refresh is stopped as failed and the empty view
                // is shown. The list is not cleared on this path, so earlier rows stay in place.
                if (bean == null) {
                    rlv.stopRefresh(false);
                    emptyStyle(View.VISIBLE);
                    return;
                }
                rlv.stopRefresh(true);
                // Clearing before addAll keeps repeated loads from duplicating rows, since both
                // onResume and pull-to-refresh call mLoad.
                list.clear();
                // A null or empty data list shows the empty placeholder; otherwise the rows are
                // shown and the placeholder is hidden.
                if (bean.getData() == null || bean.getData().size() <= 0) {
                    emptyStyle(View.VISIBLE);
                } else {
                    list.addAll(bean.getData());
                    emptyStyle(View.GONE);
                }
                addressRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLogin(String msg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                // The server reported that login is required, so the login flow is started and the
                // list area shows the empty view.
                HYHUtil.initLoginSDKAndGoLogin(mContext);
                emptyStyle(View.VISIBLE);
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                emptyStyle(View.VISIBLE);
            }
        });
    }

    private void mListener() {
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                mLoad();
            }

            @Override
            public void onLoadMore() {
            }
        });
        rlv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int adapterPosition) {
                // Picking only happens in select mode (isFrom "1"). In any other mode, tapping a
                // row does nothing.
                if ("1".equals(isFrom)) {
                    Intent intent = new Intent();
                    intent.putExtra("addr_id", list.get(adapterPosition).getId());
                    intent.putExtra("name", list.get(adapterPosition).getConsignee());
                    intent.putExtra("phone", list.get(adapterPosition).getPhone());
                    // The "addr" result is one string joined by SomeUtil.getAddrStr from province,
                    // city, county and street.
                    intent.putExtra("addr", SomeUtil.getAddrStr(list.get(adapterPosition).getProvinceName(), list.get(adapterPosition).getCityName(), list.get(adapterPosition).getCountyName(), list.get(adapterPosition).getStreet()));
                    intent.putExtra("is_default", list.get(adapterPosition).getIsDefault());
                    // AppConfig's address flag is reset before the result is returned and the
                    // activity finishes.
                    AppConfig.setIsAddr(false);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onLongClick(int adapterPosition) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);
        // Opening the editor with no extras leaves its isEdit at false, so it runs in add mode.
        if (view.getId() == R.id.tv_action) {
            //添加收货地址
            Intent intent = new Intent(AddressActivity.this, AddressEditActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void doEditorAction(int position) {
        Intent intent;
        intent = new Intent(AddressActivity.this, AddressEditActivity.class);
        intent.putExtra("isEdit", true);
        // The bean at this adapter position is passed as a Serializable extra.
        // AddressEditActivity.mIntent reads it together with "isEdit" to prefill the form.
        intent.putExtra("addressBean", list.get(position));
        startActivity(intent);
    }

    @Override
    public void doSetDefault(int position) {

    }

    @Override
    public void doDeleteAction(int position) {

    }

    @Override
    public void doChoseAction(int position) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // onCreate never loads, so this call covers the first display. It also refreshes the list
        // after returning from an add, edit or delete in AddressEditActivity.
        mLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    TextView tvAction;

    /**
     * Toggles the empty-state container and reports the change to VdsAgent. The address icon and
     * text are set only when the container becomes visible.
     */
    private void emptyStyle(int visibility) {
        llEmpty.setVisibility(visibility);
        VdsAgent.onSetViewVisibility((View) llEmpty, visibility);
        if (visibility == View.VISIBLE) {
            ivEmpty.setImageResource(R.mipmap.icon_emptyview_address);
            tvEmpty.setText(getString(R.string.mine_emptyview_address));
        }
    }


}
