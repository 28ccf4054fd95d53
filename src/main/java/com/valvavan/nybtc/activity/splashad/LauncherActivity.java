package com.valvavan.nybtc.activity.splashad;

import android.content.Intent;
import android.os.Bundle;

import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.PreferenceHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.view.autoloadrv.PolicyDialog;
import com.valvavan.nybtc.vo.AdvertiseStartBean;

import java.util.List;

/**
 * 启动页: shows the privacy statement (PolicyDialog) until it is agreed to, then asks the server
 * for the start-up ad and shows it (SplashAdActivity counts down to MainActivity), or goes
 * straight to MainActivity when there is no ad or the request fails.
 */
public class LauncherActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferenceHelper.readBoolean(this, "SHARE_DATE", "agree_policy", false)) {
            loadAd();
        } else {
            PolicyDialog policyDialog = new PolicyDialog(this);
            // Back on the dialog finishes its owner; only "agree" goes on.
            policyDialog.setOwnerActivity(this);
            policyDialog.setCancelable(false);
            policyDialog.setEnterClickListener(this::loadAd);
            policyDialog.show();
        }
    }

    private void loadAd() {
        HttpActionImpl.getInstance().get_Action(this, URLAPI.advertise_start, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                AdvertiseStartBean bean = JsonUtil.jsonObj(result, AdvertiseStartBean.class);
                List<AdvertiseStartBean.ResultBean.ListBean> list = bean == null || bean.getResult() == null
                        ? null : bean.getResult().getList();
                Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
                if (list != null && !list.isEmpty()) {
                    intent.setClass(LauncherActivity.this, SplashAdActivity.class);
                    intent.putExtra("advertising", list.get(0));
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(String errorMsg) {
                startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
