/*
 * Runs the forgot-password screen, where the user enters a phone number, an SMS verification code
 * and a new password, then submits them to reset the password. onCreate sizes the status-bar
 * spacer and wires one shared click listener plus three text watchers to the bound views.
 * doVertify and doCommit each check the input locally, show a progress dialog and post to the
 * server. A successful code request starts a countdown on the code button. A successful reset
 * hands off to the login flow and closes this screen.
 */
package com.valvavan.nybtc.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.SendCodeDownTimer;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.StatusBarutils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */

public class ForgetActivity extends BaseActivity {
    /**
     * Tag for the LogUtils calls that record the raw server responses.
     */
    private String TAG = "forgetActivity";
    TextView toolbarBack;
    ImageView ivAccountPhone;
    EditText etAccountPhone;
    TextView tvVertify;
    View diAccountPhone;
    ImageView ivQuickCode;
    EditText etQuickCode;
    LinearLayout llQuickCode;
    View diQuickCode;
    ImageView ivAccountPw;
    EditText etAccountPw;
    CheckBox cbAccountShow;
    LinearLayout llAccountPw;
    View diAccountPw;
    Button btnCommit;
    TextView tvAppeal;
    View vStatusbarh;

    /**
     * Stays null until a verification-code request succeeds, because it is only created in that
     * success callback; onDestroy relies on this null check.
     */
    private SendCodeDownTimer codeDownTimer;
    /**
     * Together with countDownInterval, this is passed to SendCodeDownTimer as 59000 and 1000,
     * along with the code button tvVertify.
     */
    private long millisFinish = 59000;
    private long countDownInterval = 1000;


    @Override
    public int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        //状态栏高度填充
        int statusBarH = StatusBarutils.getStatusBarH(new SoftReference<>(this));
        // The spacer gets width 0 and height equal to the status bar height, so content below it
        // starts under the status bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, statusBarH);
        vStatusbarh.setLayoutParams(params);
        // Paint.setFlags replaces every paint flag rather than adding one, which clears
        // anti-aliasing, so the next line turns it back on.
        tvAppeal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAppeal.getPaint().setAntiAlias(true);

    }

    private void mListener() {
        toolbarBack.setOnClickListener(listener);
        btnCommit.setOnClickListener(listener);
        cbAccountShow.setOnClickListener(listener);
        tvVertify.setOnClickListener(listener);
        tvAppeal.setOnClickListener(listener);
        etAccountPhone.addTextChangedListener(etAccountPhoneWatcher);
        etAccountPw.addTextChangedListener(etAccountPwWatcher);
        etQuickCode.addTextChangedListener(etQuickCodeWatcher);

    }
    /**
     * One listener serves all five clickable views and picks the action by view id; ids it does
     * not know fall through to the default branch and do nothing.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click is passed to VdsAgent before any handling, so it is recorded even when the
            // action then finishes the activity.
            VdsAgent.onClick(this, v);
            switch (v.getId()){
                case R.id.toolbar_back:
                    finish();
                    break;
                case R.id.btn_commit:
                    //确认
                    doCommit();
                    break;
                case R.id.cb_account_show:
                    //密码显示与隐藏
                    doPwIsShow();
                    break;
                case R.id.tv_vertify:
                    //验证码
                    doVertify();
                    break;
                case R.id.tv_appeal:
                    //申诉
                    startActivity(new Intent(ForgetActivity.this,AppealActivity.class));
                    // Finishing after starting the appeal screen means Back from there does not
                    // return to this form.
                    finish();
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Each of the three watchers sends its field's trimmed text to exChangeSmallIcon with a fixed
     * type: 1 for phone, 2 for password and 4 for code. The icon highlight therefore follows every
     * edit.
     */
    TextWatcher etAccountPhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            exChangeSmallIcon(s.toString().trim(),1);
        }
    };
    TextWatcher etAccountPwWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            exChangeSmallIcon(s.toString().trim(),2);
        }
    };
    TextWatcher etQuickCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            exChangeSmallIcon(s.toString().trim(),4);
        }
    };


    /**
     * Reads all three fields trimmed, so input made only of spaces counts as empty. It then
     * validates them and posts mobile, verifyCode and password to URLAPI.login_forget.
     */
    private void doCommit() {
        String phone = etAccountPhone.getText().toString().trim();
        String password = etAccountPw.getText().toString().trim();
        String code = etQuickCode.getText().toString().trim();
        // The checks run in order: phone present, phone format, code present, password present.
        // The first failure shows its message and returns before any request, so an empty phone
        // reports only the missing phone even when every field is empty.
        if (TextUtils.isEmpty(phone)){
            displayMessage("请输入手机号");
            return;
        }
        if (!CommonUtil.regularCheckForPhone(phone)){
            displayMessage("手机号格式错误");
            return;
        }
        if (TextUtils.isEmpty(code)){
            displayMessage("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)){
            displayMessage("请输入密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("verifyCode", code);
        params.put("password", password);
        // The dialog is shown before the request and dismissed in both callbacks, so a failed call
        // does not leave it on screen.
        dialogShow();
        HttpActionImpl.getInstance().post_Action(ForgetActivity.this, URLAPI.login_forget, params, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...忘记密码result:" + result);
                doNext();
            }

            @Override
            public void onFailure(String errorCode) {
                dialogDismiss();
                // Whatever string the failure callback delivers is shown to the user as it is.
                displayMessage(errorCode);
            }
        });

    }

    /**
     * Called only from the reset success callback; it finishes this activity after starting the
     * login hand-off.
     */
    private void doNext() {
        //初始化登录SDK并跳转登录
        HYHUtil.initLoginSDKAndGoLogin(mContext);
        finish();
    }

    /**
     * Needs only a valid phone number, checked the same way as in doCommit, before requesting a
     * code.
     */
    private void doVertify() {
        String phone = etAccountPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            displayMessage("请输入手机号");
            return;
        }
        if (!CommonUtil.regularCheckForPhone(phone)){
            displayMessage("手机号格式错误");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", "3");
        dialogShow();
        HttpActionImpl.getInstance().post_Action(ForgetActivity.this, URLAPI.login_vertify, params, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...验证码result:" + result);
                //验证码倒计时
                codeDownTimer = new SendCodeDownTimer(millisFinish, countDownInterval, ForgetActivity.this, tvVertify, 1);
                codeDownTimer.start();
            }

            @Override
            public void onFailure(String errorCode) {
                dialogDismiss();
                displayMessage(errorCode);
            }
        });


    }

    //改变小图标颜色
    private void exChangeSmallIcon(String s, int type) {
        switch (type) {
            case 1:
                if (SomeUtil.isStrNull(s)) {
                    ivAccountPhone.setSelected(false);
                    diAccountPhone.setBackgroundResource(R.color.login_divider);
                } else {
                    ivAccountPhone.setSelected(true);
                    diAccountPhone.setBackgroundResource(R.color.main);
                }
                break;

            case 2:
                if (SomeUtil.isStrNull(s)) {
                    ivAccountPw.setSelected(false);
                    diAccountPw.setBackgroundResource(R.color.login_divider);
                } else {
                    ivAccountPw.setSelected(true);
                    diAccountPw.setBackgroundResource(R.color.main);
                }
                break;

            case 4:
                if (SomeUtil.isStrNull(s)) {
                    ivQuickCode.setSelected(false);
                    diQuickCode.setBackgroundResource(R.color.login_divider);
                } else {
                    ivQuickCode.setSelected(true);
                    diQuickCode.setBackgroundResource(R.color.main);
                }
                break;
        }
    }

    /**
     * The view's selected state, not its checked state, tracks visibility: selected means the
     * password is shown as plain text, and each click flips it.
     */
    private void doPwIsShow() {
        if (cbAccountShow.isSelected()) {
            cbAccountShow.setSelected(false);
            //隐藏密码
            etAccountPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            cbAccountShow.setSelected(true);
            //显示密码
            etAccountPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        try {
            // Moves the cursor after the last character once the transformation has been swapped,
            // so the user keeps typing at the end of the password.
            etAccountPw.setSelection(etAccountPw.getText().toString().length());
        } catch (Exception e) {
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only runs when a code request succeeded during this screen's life, since the timer is
        // never created otherwise.
        if (codeDownTimer != null ){
            codeDownTimer.onFinish();
        }
    }
}
