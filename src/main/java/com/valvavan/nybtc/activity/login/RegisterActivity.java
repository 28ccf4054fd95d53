/*
 * Runs the phone registration screen: the user enters a phone number, requests an SMS code, then
 * enters the code and a password and submits. On creation the status-bar spacer is sized, click
 * and text listeners are attached, and an agreement dialog is shown. One click listener dispatches
 * by view id to submit, code request, password visibility and navigation, while the text watchers
 * only recolour icons and dividers. A successful registration stores the token, user and phone
 * through LoginHelper, closes any LoginActivity and opens MainActivity. The code countdown timer
 * is cancelled in onDestroy.
 */
package com.valvavan.nybtc.activity.login;

import android.app.Dialog;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.AppInfoHelper;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhelper.PreferenceHelper;
import com.valvavan.nybtc.myhelper.SendCodeDownTimer;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.StatusBarutils;
import com.valvavan.nybtc.view.LoginAgreeDialog;
import com.valvavan.nybtc.vo.LoginBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/*
 * 注册界面
 * */
public class RegisterActivity extends BaseActivity {
    //注册
    TextView toolbarBack;
    ImageView ivAccountPhone;
    EditText etAccountPhone;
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
    TextView tvRegister;
    TextView tvForget;
    TextView tvAgree;

    TextView tvVertify;
    RelativeLayout rootView;
    View vStatusbarh;


    /**
     * Log tag passed to LogUtils in both network success callbacks.
     */
    private String TAG = "registerActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * The helpers below dereference the view fields, so those fields must be bound by the time
     * super.onCreate returns. agreeShow runs last, so the dialog appears over a screen whose
     * listeners are already attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
        agreeShow();

    }


    private void mInit() {
        // Gives the spacer zero width and exactly the status bar's height. Using
        // LinearLayout.LayoutParams requires the spacer's parent to be a LinearLayout.
        int statusBarH =StatusBarutils.getStatusBarH(new SoftReference<>(this));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,statusBarH);
        vStatusbarh.setLayoutParams(params);
    }

    //协议显示
    private void agreeShow() {
        // A new dialog is built and shown on every onCreate. The callback body is empty, so the
        // chosen state triggers nothing in this activity.
        agreeDialog = new LoginAgreeDialog(this);
        agreeDialog.setDoActionInterface(new LoginAgreeDialog.DoActionInterface() {
            @Override
            public void doChoseAction(int state) {

            }
        });
        agreeDialog.show();
        // Reports the dialog display to the GrowingIO agent after the dialog has been shown.
        VdsAgent.showDialog((Dialog) agreeDialog);
    }

    /**
     * All clicks share one listener that switches on view id. Each text watcher passes its own
     * type code to exChangeSmallIcon.
     */
    private void mListener() {
        toolbarBack.setOnClickListener(listener);
        btnCommit.setOnClickListener(listener);
        cbAccountShow.setOnClickListener(listener);
        tvVertify.setOnClickListener(listener);

        tvRegister.setOnClickListener(listener);
        tvForget.setOnClickListener(listener);
        tvAgree.setOnClickListener(listener);

        etAccountPhone.addTextChangedListener(etAccountPhoneWatcher);
        etAccountPw.addTextChangedListener(etAccountPwWatcher);
        etQuickCode.addTextChangedListener(etQuickCodeWatcher);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click goes to the GrowingIO agent before any branch runs, including the branches
            // that finish the activity.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.toolbar_back:
                    finish();
                    break;
                case R.id.btn_commit:
                    doCommit();
                    break;
                case R.id.cb_account_show:
                    doPwIsShow();
                    break;
                case R.id.tv_vertify:
                    doVertify();
                    break;
                // tv_register leads back to login and tv_forget leads to ForgetActivity. Both
                // branches finish this screen so it does not stay beneath the new one.
                case R.id.tv_register:
                    //去登录
                    HYHUtil.initLoginSDKAndGoLogin(mContext);
                    finish();
                    break;
                case R.id.tv_forget:
                    startActivity(new Intent(RegisterActivity.this, ForgetActivity.class));
                    finish();
                    break;
                // Only the agreement link keeps this screen open. Its URL is URLAPI.about_us with
                // "2" appended.
                case R.id.tv_agree:
                    Intent intent = new Intent(RegisterActivity.this, BrowserActivity.class);
                    intent.putExtra("title", "示例商城隐私权政策");
                    intent.putExtra("url", URLAPI.about_us + "2");
                    startActivity(intent);
                    break;
            }
        }
    };


    /**
     * Captured in doCommit so the success callback saves the number that was submitted, even if
     * the input box changes while the request is pending.
     */
    private String accountPhoneStr = "";
    /**
     * Replaced after each successful code request; onDestroy cancels whichever timer is stored
     * here last.
     */
    private SendCodeDownTimer codeDownTimer;

    /*
     * 提交
     * */
    private void doCommit() {
        // Checks run in this order: phone empty, phone format, code empty, password empty. The
        // first check that fails shows its message and returns. A blank phone with a blank
        // password therefore reports only the phone.
        accountPhoneStr = etAccountPhone.getText().toString().trim();
        String pwStr = etAccountPw.getText().toString().trim();
        String quickCodeStr = etQuickCode.getText().toString().trim();
        if (TextUtils.isEmpty(accountPhoneStr)) {
            displayMessage("请输入手机号");
            return;
        } else if (!CommonUtil.regularCheckForPhone(accountPhoneStr)) {
            displayMessage("手机号格式错误");
            return;
        } else if (TextUtils.isEmpty(quickCodeStr)) {
            displayMessage("请输入验证码");
            return;
        } else if (TextUtils.isEmpty(pwStr)) {
            displayMessage("请输入密码");
            return;
        }
        // The keys are the server's field names for the phone, the SMS code and the password. The
        // values are the trimmed inputs.
        Map<String, String> myParmas = new HashMap<>();
        myParmas.put("mobile", accountPhoneStr);//手机号
        myParmas.put("checkcode", quickCodeStr);//验证码
        myParmas.put("password", pwStr);//登录密码
        // The device token is read from the SHARE_DATE preferences and may be replaced by the
        // JPush registration ID. The jreg_id, device_name and device_id entries are added only as
        // the SomeUtil.isStrNormal checks below allow.
        String deviceToken = PreferenceHelper.readString(this, "SHARE_DATE", "device_token");
        if (SomeUtil.isStrNormal(deviceToken)) {
            deviceToken = JPushInterface.getRegistrationID(this);
        }
        if (!SomeUtil.isStrNormal(deviceToken)) {
            myParmas.put("jreg_id", deviceToken);
            if (!SomeUtil.isStrNormal(AppInfoHelper.getPhoneName())) {
                myParmas.put("device_name", AppInfoHelper.getPhoneName());
                myParmas.put("device_id", deviceToken);
            }
        }
        // Both callbacks dismiss this progress dialog first, so it closes whatever the outcome.
        dialogShow();
        HttpActionImpl.getInstance().post_Action(this, URLAPI.login_register, myParmas, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // the response carries the access token, so it is not logged
                LogUtils.e(TAG, "...注册result received");
                // A response without data shows the no-data message and stores nothing. Otherwise
                // the token and the user are each saved only when present, and the phone is always
                // saved.
                LoginBean loginBean = JsonUtil.getInstance().jsonObj(result, LoginBean.class);
                if (loginBean.getData() == null) {
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }
                if (loginBean.getData().getToken() != null) {
                    LoginHelper.setToken(loginBean.getData().getToken().getAccessToken());
                }
                if (loginBean.getData().getUser() != null) {
                    LoginHelper.setUserInfo(loginBean.getData().getUser());
                }
                LoginHelper.setMobile(accountPhoneStr);
                displayMessage(getString(R.string.register_success));
                // Any open LoginActivity is closed before MainActivity opens and this screen
                // finishes, so neither login nor registration stays on the back stack behind
                // MainActivity.
                MyApplication.getInstance().finishActivity(LoginActivity.class);
                startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onFailure(String errorMsg) {
                dialogDismiss();
                displayMessage(errorMsg);
            }
        });
    }

    /*
     * 获取验证码
     * */
    private long millisFinish = 59000;
    /**
     * Together with millisFinish this gives a countdown of 59000 ms in 1000 ms steps, about 59
     * ticks shown on the code button.
     */
    private long countDownInterval = 1000;

    /**
     * Repeats doCommit's two phone checks without requiring a code or password, then asks the
     * server for an SMS code with type "1".
     */
    private void doVertify() {
        String phoneStr = etAccountPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            displayMessage("请输入手机号");
            return;
        } else if (!CommonUtil.regularCheckForPhone(phoneStr)) {
            displayMessage("手机号格式错误");
            return;
        }
        Map<String, String> myParmas = new HashMap<>();
        myParmas.put("mobile", phoneStr);
        myParmas.put("type", "1");
        dialogShow();
        HttpActionImpl.getInstance().post_Action(RegisterActivity.this, URLAPI.login_vertify, myParmas, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...验证码result:" + result);
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves tvVertify free for another try.
                codeDownTimer = new SendCodeDownTimer(millisFinish, countDownInterval, RegisterActivity.this, tvVertify, 1);
                codeDownTimer.start();
            }

            @Override
            public void onFailure(String errorMsg) {
                dialogDismiss();
                displayMessage(errorMsg);
            }
        });

    }


    //输入框内容变化时切换图标
    TextWatcher etAccountPhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only afterTextChanged acts. The text is trimmed first, so input made only of spaces
            // is judged as an empty string.
            exChangeSmallIcon(editable.toString().trim(), 1);
        }
    };
    TextWatcher etAccountPwWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            exChangeSmallIcon(editable.toString().trim(), 2);
        }
    };
    TextWatcher etQuickCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            exChangeSmallIcon(editable.toString().trim(), 4);
        }
    };

    /**
     * type selects the field: 1 is the phone, 2 the password and 4 the SMS code, and any other
     * value changes nothing. Empty text deselects the icon and gives the divider the login_divider
     * colour. Otherwise the icon is selected and the divider takes the main colour. For example,
     * typing "1" in the phone box selects its icon and colours its divider.
     */
    private void exChangeSmallIcon(String str, int type) {
        switch (type) {
            case 1:
                if (SomeUtil.isStrNull(str)) {
                    ivAccountPhone.setSelected(false);
                    diAccountPhone.setBackgroundResource(R.color.login_divider);
                } else {
                    ivAccountPhone.setSelected(true);
                    diAccountPhone.setBackgroundResource(R.color.main);
                }
                break;
            case 2:
                if (SomeUtil.isStrNull(str)) {
                    ivAccountPw.setSelected(false);
                    diAccountPw.setBackgroundResource(R.color.login_divider);
                } else {
                    ivAccountPw.setSelected(true);
                    diAccountPw.setBackgroundResource(R.color.main);
                }
                break;
            case 4:
                if (SomeUtil.isStrNull(str)) {
                    ivQuickCode.setSelected(false);
                    diQuickCode.setBackgroundResource(R.color.login_divider);
                } else {
                    ivQuickCode.setSelected(true);
                    diQuickCode.setBackgroundResource(R.color.main);
                }
                break;
        }
    }

    /*
     * 密码是否显示
     * */
    private void doPwIsShow() {
        // Visibility follows the checkbox's selected flag, not its checked flag. Selected shows
        // plain text through HideReturnsTransformationMethod; unselected masks the password.
        if (cbAccountShow.isSelected()) {
            cbAccountShow.setSelected(false);
            etAccountPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            cbAccountShow.setSelected(true);
            etAccountPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        try {
            // Puts the cursor after the last character once the transformation has changed, so
            // further typing appends to the end.
            etAccountPw.setSelection(etAccountPw.getText().toString().length());
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel stops further ticks. onFinish is then called directly, so the timer's
        // end-of-countdown handling still runs when the screen closes early.
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
            codeDownTimer.onFinish();
        }
    }

    /**
     * Holds the dialog built in agreeShow, so the activity keeps a reference to it.
     */
    private LoginAgreeDialog agreeDialog;
}
