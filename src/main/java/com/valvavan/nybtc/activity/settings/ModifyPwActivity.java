/*
 * Changes the login password: the user types the new password twice, and when both entries pass
 * the checks it is posted with the login token. On success, SettingsActivity, AccountInfoActivity
 * and RealName1Activity are closed through MyApplication, the login flow opens, and this screen
 * finishes, so the user signs in again. A login-required response goes straight to login, and any
 * other failure shows the server message.
 */
package com.valvavan.nybtc.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.valtedor.user.ui.AccountInfoActivity;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.mine.SettingsActivity;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码
 */
public class ModifyPwActivity extends BaseActivity {

    @BindView(R.id.et_pw)
    EditText etPw;
    @BindView(R.id.et_pw_again)
    EditText etPwAgain;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    //日志TAG
    private String TAG = "modifyPwActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pw;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("修改登录密码");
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
    }

    /**
     * 监听
     */
    private void mListener() {
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                doCommit();
            }
        });
    }

    /**
     * 提交（发送接口改密码）
     */
    private void doCommit() {
        // Both entries are trimmed before comparison, so " abc" and "abc" count as equal and "abc"
        // is what gets sent.
        final String pw = etPw.getText().toString().trim();
        String pwAgain = etPwAgain.getText().toString().trim();
        // Checks run in order: first entry empty, second entry empty, then mismatch; only the
        // first failing check is reported.
        if (SomeUtil.isStrNormal(pw)) {
            displayMessage("请输入密码");
            return;
        } else if (SomeUtil.isStrNormal(pwAgain)) {
            displayMessage("请再次输入密码");
            return;
        } else if (!pw.equals(pwAgain)) {
            displayMessage("两次密码输入不一致，请重新输入");
            return;
        }
        //修改密码
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        // Only the token and the new password are sent; no old password is asked for on this
        // screen.
        map.put("password", pw);
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.mine_modify_pw, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...验证码校验result:" + result);
                displayMessage("密码修改成功!");
                // These three screens are closed before login opens, so going back after signing
                // in does not return to the old settings screens.
                MyApplication.getInstance().finishActivity(SettingsActivity.class);
                MyApplication.getInstance().finishActivity(AccountInfoActivity.class);
                MyApplication.getInstance().finishActivity(RealName1Activity.class);
                //跳转登录
                HYHUtil.initLoginSDKAndGoLogin(mContext);
                finish();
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
