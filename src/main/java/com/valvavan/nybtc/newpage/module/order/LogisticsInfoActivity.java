/*
 * Shows the logistics entries for one order. toActivity puts the order id into the Intent, and
 * onCreate reads it back, sets up the list and calls getData. getData shows a dialog and requests
 * the entries with the login token and order id. It runs the response through F's token check,
 * unwraps it with getData and applies F.ioToMain. On a result it dismisses the dialog and replaces
 * the adapter's contents; on an error it dismisses the dialog, logs and shows a toast.
 */
package com.valvavan.nybtc.newpage.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.bean.data.LogisticsInfo;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.module.order.adapter.LogisticsInfoAdapter;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 物流界面
 * */
public class LogisticsInfoActivity extends BaseActivity {



    @BindView(R.id.ivBack) TextView ivBack;
    @BindView(R.id.rv) RecyclerView rv;


    Intent data;

    private String order_id;

    LogisticsInfoAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = getIntent();
        // order_id is null if the activity was started without this extra, and it is then sent in
        // the request as is.
        order_id = data.getStringExtra("order_id");
        adapter = new LogisticsInfoAdapter();
        // rv and ivBack are used right after super.onCreate, so they must be bound by then or
        // these calls throw NullPointerException.
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // getData is called only after the adapter is set, because its result goes to setData,
        // which uses the adapter.
        getData();
        ivBack.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            LogisticsInfoActivity.this.finish();
        });
    }




    /**
     * adapter.replace receives the whole list, so each response replaces the entries instead of
     * adding to them.
     */
    public void setData(List<LogisticsInfo> logisticsInfoList){
        adapter.replace(logisticsInfoList);
    }



    // 访问网络 获取数据
    public void getData(){
        // Both onNext and onError call dialogDismiss, so the dialog shown here closes on a result
        // or on a failure.
        dialogShow();
        // The token check is applied before map, so it sees the full BaseResponse; the data is
        // unwrapped only afterwards, and F.ioToMain is composed last.
        RetrofitUtil.getService()
                .getLogisticsInfo(LoginHelper.getToken(),order_id)
                .compose(F.checkToken(LogisticsInfoActivity.this))
                .map(BaseResponse::getData)
                .compose(F.ioToMain())
                .subscribe(new Observer<List<LogisticsInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<LogisticsInfo> value) {
                        // The dialog is closed before the list is filled, so it does not stay over
                        // the new rows.
                        dialogDismiss();
                        setData(value);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request leaves the list as it was, with the error logged under
                        // the tag Logistics.
                        dialogDismiss();
                        Log.e("Logistics","error", e);
                        Toast.makeText(LogisticsInfoActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }








    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics_info;
    }


    /**
     * Entry point for other screens; it stores order_id under the same key that onCreate reads
     * back.
     */
    public static void toActivity(Context context,String order_id) {
        Intent intent = new Intent(context, LogisticsInfoActivity.class);
        intent.putExtra("order_id",order_id);
        F.startActivity(context,intent);
    }



}
