/*
 * Runs the SMS-code step that guards several account flows. The "from" extra picks the "type" the
 * server uses to send and check the code, and it picks the screen that opens after a successful
 * check. The mobile number comes from LoginHelper's stored user info when the screen is created.
 * Tapping the code link posts a send request and, on success, starts a countdown on that link; the
 * commit button posts the typed code for checking. Both actions send the user to login when no
 * mobile is known, and onDestroy cancels the countdown.
 */
package com.valvavan.nybtc.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhelper.SendCodeDownTimer;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证验证码校验
 */
public class RealName1Activity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_vertify)
    TextView tvVertify;
    @BindView(R.id.et_vertify)
    EditText etVertify;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    //倒计时
    private SendCodeDownTimer codeDownTimer;
    /**
     * Countdown length in milliseconds; with the 1000 ms interval below it runs 59 seconds in
     * one-second steps.
     */
    private long millisFinish = 59000; //总时长
    private long countDownInterval = 1000; //时间间隔
    private String phoneStr = "";
    private String TAG = "realName1Activity";
    /**
     * Mode taken from the caller's "from" extra, defaulting to 1 when absent; any value outside
     * 1–4 sends no "type" field and opens no next screen.
     */
    private  int from = 1;   //1 实名认证；2：登录密码；3：修改手机号；4：实名认证后修改手机号
    private String title = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name1;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // isStrNormal is used across these screens as an emptiness test, so a missing or blank
        // title falls back to the default heading.
        if (SomeUtil.isStrNormal(title)){
            mTvTitle.setText("实名认证");
        }else{
            mTvTitle.setText(title);
        }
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

    /**
     * 初始化配置信息
     */
    private void mInit() {
        from = getIntent().getIntExtra("from", 1);
        title = getIntent().getStringExtra("title");
        // Without stored user info phoneStr stays "", and both actions below send the user to
        // login instead of posting.
        if (LoginHelper.getUserInfo() != null) {
            phoneStr = LoginHelper.getUserInfo().getMobile();
            // Only a masked form of the number is displayed; the full number stays in phoneStr for
            // the requests.
            tvPhone.setText(SomeUtil.anonymousMoble(phoneStr));

        }

    }

    /**
     * 监听事件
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
    //获取验证码
    private void doVertify() {
        // An empty mobile means there is no usable login, so the user is sent to log in rather
        // than requesting a code for no number.
        if (SomeUtil.isStrNormal(phoneStr)){
            displayMessage("请重新登录");
            HYHUtil.initLoginSDKAndGoLogin(mContext);
            return;
        }

        Map<String, String> parms = new HashMap<>();
        parms.put("mobile", phoneStr); //手机号
        // Send-code type per mode: from 2 gives "4", from 1 or 4 gives "6", from 3 gives "8".
        if (from == 2){
            parms.put("type", "4");
        }else if (from == 1 || from ==4){
            parms.put("type", "6");
        }else if(from == 3){
            parms.put("type", "8");
        }
        // The progress dialog is dismissed in both callbacks, so every outcome of the request
        // closes it.
        dialogShow();
        HttpActionImpl.getInstance().post_Action(this, URLAPI.login_vertify, parms, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...验证码result:" + result);

                // The countdown starts only after the server accepts the send, so a failed request
                // leaves the link free for a retry.
                codeDownTimer = new SendCodeDownTimer(millisFinish, countDownInterval, RealName1Activity.this, tvVertify, 2);
                codeDownTimer.start();

            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }
    private void doCommit() {
        if (SomeUtil.isStrNormal(phoneStr)){
            displayMessage("请重新登录");
            HYHUtil.initLoginSDKAndGoLogin(mContext);
            return;
        }

        // Input is trimmed, so a code made only of spaces counts as empty and is rejected before
        // any request.
        String vertifyStr = etVertify.getText().toString().trim();
        if (SomeUtil.isStrNormal(vertifyStr)){
            displayMessage("请输入验证码");
            return;
        }
        Map<String, String> parms = new HashMap<>();
        parms.put("mobile", phoneStr); //手机号
        parms.put("checkcode", vertifyStr); //验证码
        // Check type per mode: from 2 gives "2", from 1 or 4 gives "1", from 3 gives "3".
        if (from == 2){
            parms.put("type", "2");
        }else if (from == 1 || from ==4){
            parms.put("type", "1");
        }else if(from == 3){
            parms.put("type", "3");
        }
        dialogShow();
        HttpActionImpl.getInstance().post_Action(this, URLAPI.login_vertify_check, parms, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...验证码校验result:" + result);
                // This screen is not finished here; in the real-name modes RealName2Activity later
                // asks MyApplication to close it.
                if (from == 1){
                    // No extras are passed, so RealName2Activity runs in its default mode 1.
                    Intent intent = new Intent(RealName1Activity.this, RealName2Activity.class);
                    startActivity(intent);
                }else if (from == 2){
                    Intent intent = new Intent(RealName1Activity.this, ModifyPwActivity.class);
                    startActivity(intent);
                }else if(from == 3){
                    //修改手机号
                    Intent intent = new Intent(RealName1Activity.this, ModifyPhoneActivity.class);
                    startActivity(intent);
                }else if(from == 4){
                    //实名认证
                    Intent intent = new Intent(RealName1Activity.this, RealName2Activity.class);
                    // Mode 4 becomes RealName2Activity's mode 3, which after verification goes on
                    // to ModifyPhoneActivity.
                    intent.putExtra("from", 3);
                    intent.putExtra("title", "实名认证");
                    startActivity(intent);
                }

            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a successful send; cancelling and dropping it keeps ticks
        // from reaching the view of a destroyed screen.
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
            codeDownTimer = null;
        }
    }

}
