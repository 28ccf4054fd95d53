/*
 * Offers two ways to begin changing the phone number: checking the old phone, or checking
 * real-name details. The first row opens RealName1Activity directly with from 3 and a title. The
 * second row first asks the server, using the login token, whether the account has real-name data.
 * If the parsed response carries data, RealName2Activity opens with from 2, a title, and the
 * returned name and id card; otherwise RealName1Activity opens with from 4 and no title. No server
 * call is made for the first path.
 */
package com.valvavan.nybtc.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.vo.RealNameCheckBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.Map;

public class ModifyPhoneSetActivity extends BaseActivity {

    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_phone_real)
    LinearLayout llPhoneReal;

    //日志TAG
    private String TAG = "modifyPhoneSetActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone_set;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("修改手机号");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListener();
    }

    private void mListener() {
        //-原手机号验证, from: 3
        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // This path makes no request; the next screen gets from 3 and the "原手机号" title.
                Intent intent = new Intent(ModifyPhoneSetActivity.this, RealName1Activity.class);
                intent.putExtra("from", 3);
                intent.putExtra("title", "原手机号");
                startActivity(intent);
            }
        });
        //-走实名验证
        llPhoneReal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                realCheck();
            }
        });
    }

    /**
     * 判断是否实名制过
     */
    private void realCheck() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        // The progress dialog stays up until one of the three callbacks dismisses it.
        dialogShow();
        // The token identifies the account being checked, and onLogin is taken when the server
        // asks for a fresh login.
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.mine_real_name_check, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...验证码校验result:" + result);
                // A null result means the response could not be parsed, so the no-data message is
                // shown and nothing is opened.
                RealNameCheckBean realNameCheckBean = JsonUtil.getInstance().jsonObj(result, RealNameCheckBean.class);
                if (realNameCheckBean == null) {
                    displayMessage(getString(R.string.display_no_data));
                } else {
                    // getData being non-null is the only test for a verified account, and its
                    // fields are passed on without further checks.
                    if (realNameCheckBean.getData() != null) {
                        //账号已进行实名制
                        Intent intent = new Intent(ModifyPhoneSetActivity.this, RealName2Activity.class);
                        // The name and id card from the response travel as extras, so
                        // RealName2Activity gets them without a second request.
                        intent.putExtra("from", 2);
                        intent.putExtra("title", "验证实名信息");
                        intent.putExtra("realname",realNameCheckBean.getData().getRealname());
                        intent.putExtra("idcard",realNameCheckBean.getData().getIdcard());
                        startActivity(intent);
                    } else {
                        //账号未进行实名制
                        Intent intent = new Intent(ModifyPhoneSetActivity.this, RealName1Activity.class);
                        // Only from is set for the unverified path; no title extra is added here.
                        intent.putExtra("from", 4);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onLogin(String errorCode) {
                dialogDismiss();
                // The login flow opens without any message, unlike onFailure, which shows the
                // server's text.
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(final String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }
}
