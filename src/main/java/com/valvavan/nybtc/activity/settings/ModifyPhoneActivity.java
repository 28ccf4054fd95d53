/*
 * Lets a logged-in user bind a new phone number in two steps: request a code for the typed number,
 * then submit the number and code with the login token. onCreate reads the "from" extra and the
 * cached mobile in mInit, then wires the two click handlers. Both handlers first check the cached
 * mobile and send the user to login instead of proceeding when that check fails. A successful code
 * request starts a countdown on the code button, and onDestroy cancels it. A successful submit
 * writes the new number into the cached user info and LoginHelper, closes one of the two real-name
 * screens depending on from, and then finishes this screen.
 */
package com.valvavan.nybtc.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhelper.SendCodeDownTimer;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.LoginBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定新手机号，传过来的from决定修改成功后关闭哪个实名页面
 */
public class ModifyPhoneActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_vertify)
    TextView tvVertify;
    @BindView(R.id.et_vertify)
    EditText etVertify;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    //验证码倒计时
    private SendCodeDownTimer codeDownTimer;
    // 倒计时总时间，和倒计时间隔
    private long millisFinish = 59000L;
    /**
     * Passed to SendCodeDownTimer in doVertify with millisFinish, giving a 59000 ms countdown in
     * 1000 ms steps.
     */
    private long countDownInterval = 1000L;
    //手机号码
    private String phoneStr = "";
    //原始手机号码
    private String oldPhone = "";
    //日志TAG
    private String TAG = "modifyPhoneActivity";
    //标记从哪来
    private int from = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("绑定新手机号");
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

    @Override
    protected void onDestroy() {
        // Cancel the countdown so it does not keep running against tvVertify after the activity is
        // destroyed.
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
            codeDownTimer = null;
        }
        super.onDestroy();
    }

    private void mInit() {
        // The value is 0 when the extra is absent, and only the value 1 is tested later.
        from = getIntent().getIntExtra("from", 0);
        // oldPhone keeps its initial value when no user info is cached, and the handlers then take
        // the re-login branch.
        if (LoginHelper.getUserInfo() != null) {
            oldPhone = LoginHelper.getUserInfo().getMobile();
        }
    }

    /**
     * 监听
     */
    private void mListener() {
        tvVertify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                doVertify();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                doCommit();
            }
        });
    }

    /***
     * 获取手机验证码
     */
    private void doVertify() {
        // oldPhone is read once in mInit, so this check reflects the cached user as it was when
        // the screen opened; when isStrNormal returns true, no request is sent and the login flow
        // opens.
        if (SomeUtil.isStrNormal(oldPhone)) {
            displayMessage("请重新登录");
            HYHUtil.initLoginSDKAndGoLogin(mContext);
            return;
        }
        // Trimmed, so surrounding spaces are neither sent nor counted by the format check.
        phoneStr = etPhone.getText().toString().trim();
        if (SomeUtil.isStrNormal(phoneStr)) {
            displayMessage("请输入绑定的新手机号");
            return;
        } else if (!CommonUtil.regularCheckForPhone(phoneStr)) {
            displayMessage("手机号格式错误");
            return;
        }
        //请求验证码
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneStr);
        map.put("type", "9");//验证码类型
        // Every callback calls dialogDismiss, so the progress dialog closes on both success and
        // failure.
        dialogShow();
        // The code request goes through post_Action with a simple listener: no token is sent, and
        // there is no separate onLogin branch.
        HttpActionImpl.getInstance().post_Action(this, URLAPI.login_vertify, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...验证码result:" + result);
                //开始倒计时
                codeDownTimer = new SendCodeDownTimer(millisFinish, countDownInterval, ModifyPhoneActivity.this, tvVertify, 2);
                codeDownTimer.start();
            }

            @Override
            public void onFailure(final String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    /***
     * 验证码提交
     */
    private void doCommit() {
        if (SomeUtil.isStrNormal(oldPhone)) {
            displayMessage("请重新登录");
            HYHUtil.initLoginSDKAndGoLogin(mContext);
            return;
        }
        String vertifyNum = etVertify.getText().toString().trim();
        // Kept in the field rather than a local because onSuccess reads phoneStr to update the
        // cached mobile.
        phoneStr = etPhone.getText().toString().trim();
        // The code is checked before the number, so when both fields are empty the user is asked
        // for the code first.
        if (SomeUtil.isStrNormal(vertifyNum)) {
            displayMessage("请输入验证码");
            return;
        } else if (SomeUtil.isStrNormal(phoneStr)) {
            displayMessage("请输入绑定的新手机号");
            return;
        }
        //验证码核验
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneStr);
        map.put("checkcode", vertifyNum);
        map.put("token", LoginHelper.getToken());//身份凭证
        dialogShow();
        // post_ActionLogin with a ResponseLoginListener adds the onLogin branch, which is taken
        // instead of onFailure when the server asks for a new login.
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.mine_modify_phone, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...验证码校验result:" + result);
                displayMessage("手机号修改成功");
                // Both the cached user bean and LoginHelper's separate mobile value are updated,
                // so either source returns the new number afterwards.
                LoginBean.DataBean.UserBean userBean = LoginHelper.getUserInfo();
                userBean.setMobile(phoneStr);
                LoginHelper.updateUserInfo(userBean);
                LoginHelper.setMobile(phoneStr);
                // For example, from 1 closes RealName2Activity; the default 0 or any other value
                // closes RealName1Activity.
                if (from == 1) {
                    MyApplication.getInstance().finishActivity(RealName2Activity.class);
                } else {
                    MyApplication.getInstance().finishActivity(RealName1Activity.class);
                }
                // The real-name screen is closed first, then this screen, so neither stays on the
                // back stack.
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
