/*
 * Runs a phone login screen with two modes: mode 1 sends phone and password, and adds an image
 * captcha once the server asks for one; mode 2 sends phone and an SMS code requested through the
 * send-code button. onCreate clears any earlier session, then wires one shared click listener and
 * four text watchers. Submitting checks the fields of the current loginType, builds a form map,
 * posts it and, on code 0, stores token, user and mobile through LoginHelper, posts a LoginEvent
 * and closes. A 4006 reply reveals the captcha row and keeps its token as the captcha EditText's
 * tag for the next submit.
 */
package com.valvavan.nybtc.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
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

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.AppInfoHelper;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhelper.PreferenceHelper;
import com.valvavan.nybtc.myhelper.SendCodeDownTimer;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.newpage.module.common.LoginEvent;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.valvavan.nybtc.okgohttp.OkGoHttpManager;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.StatusBarutils;
import com.valvavan.nybtc.vo.LoginBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面
 * 1:账号登录；2：快捷登录
 */
public class LoginActivity extends BaseActivity {
    TextView toolbarBack;
    View vStatusbarh;
    TextView tvAccountTitle;
    CheckBox cbAccountShow;
    /**
     * Divider lines under each input; exChangeSmallIcon paints them main when the matching field
     * has text and login_divider when it is empty.
     */
    View diAccountPhone, diAccountPw, diQuickPhone, diQuickCode, diVerificationPw;
    TextView tvQuickTitle;
    EditText etAccountPhone, etAccountPw, etQuickPhone, etQuickCode, etAccountVerification;
    TextView tvVertify, tvRegister, tvForget, tvAgree;
    /**
     * ivVerification shows the captcha image and refreshes it when tapped; the other icons only
     * toggle their selected state as their fields fill or empty.
     */
    ImageView ivAccountPhone, ivAccountPw, ivQuickPhone, ivQuickCode, ivVerification, ivAccountVerification;
    LinearLayout llLoginAccount, llLoginQuick, llAccountPw, llQuickCode, llAccountVerification;
    Button btnCommit;

    private String TAG = "loginActivity";
    /**
     * Created anew on each successful code request and ended in onDestroy.
     */
    private SendCodeDownTimer codeDownTimer;
    /**
     * 59 * 1000 = 59000 ms in total, ticking every countDownInterval of 1000 ms.
     */
    private long millisFinish = 59 * 1000;
    private long countDownInterval = 1000;
    /**
     * Decides which fields are checked and sent in doCommit and which panel doCommit's inputs come
     * from; only the two title clicks change it.
     */
    private int loginType = 1;//登录类型：1：账号登录；2：快捷登录

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        // The status bar height becomes the height of the vStatusbarh spacer so the layout starts
        // below the bar.
        int statusBarH = StatusBarutils.getStatusBarH(new SoftReference<>(this));
        LinearLayout.LayoutParams statusbarParams = new LinearLayout.LayoutParams(0, statusBarH);
        vStatusbarh.setLayoutParams(statusbarParams);

        // Logging out and blanking the token means every opening of this screen starts with no
        // stored session.
        LoginHelper.logout();
        LoginHelper.setToken("");
    }

    private void mListener() {
        toolbarBack.setOnClickListener(listener);
        btnCommit.setOnClickListener(listener);
        tvAccountTitle.setOnClickListener(listener);
        cbAccountShow.setOnClickListener(listener);
        tvQuickTitle.setOnClickListener(listener);
        tvVertify.setOnClickListener(listener);
        tvRegister.setOnClickListener(listener);
        tvForget.setOnClickListener(listener);
        tvAgree.setOnClickListener(listener);

        // The watchers only restyle icons and dividers; they do not validate anything.
        etAccountPhone.addTextChangedListener(etAccountPhoneWatcher);
        etAccountPw.addTextChangedListener(etAccountPwWatcher);
        etQuickPhone.addTextChangedListener(etQuickPhoneWatcher);
        etQuickCode.addTextChangedListener(etQuickCodeWatcher);

        // 点击图片验证码时刷新验证码
        ivVerification.setOnClickListener(v -> Observable.just(etAccountPhone.getText().toString().trim())
                .doOnNext(s -> LogUtils.i(s))
                .filter(s -> !TextUtils.isEmpty(s))
                .flatMap(s -> RetrofitUtil.getService().getCaptcha(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(LoginBean bean) {
                        // An empty phone is dropped by the filter, so no request is made and no
                        // message shown. On success the image string is split on commas and the
                        // second part decoded, e.g. "prefix,ABC" gives "ABC"; code non-zero, no
                        // data or no image shows the refresh failure text.
                        if (bean.getCode() == 0 && bean.getData() != null
                                && !TextUtils.isEmpty(bean.getData().getCaptchaImage())) {
                            setImage(ivVerification, bean.getData().getCaptchaImage().split(",")[1]);
                            // The captcha token rides on the EditText's tag so doCommit can send
                            // it as captchToken.
                            etAccountVerification.setTag(bean.getData().getCaptchaToken());
                        } else {
                            displayMessage("验证码刷新失败");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Decodes the Base64 text to bytes and then to a Bitmap on an io thread, and sets it on the
     * main thread; a decode failure reaches onError, which only logs it and leaves the image
     * unchanged.
     */
    static void setImage(final ImageView image, String base64) {
        Observable.just(base64)
                .map(EncodeUtils::base64Decode)
                .map(ImageUtils::bytes2Bitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        image.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Kept as fields so the login success callback can store the phone that was actually
     * submitted; overwritten on every submit.
     */
    private String accountPhoneStr = "";//账号登录的手机号
    private String quickPhoneStr = "";//快捷登录的手机号

    /**
     * 登录提交
     */
    private void doCommit() {
        // Both panels' fields are read every time, but only those of the current loginType are
        // checked and sent.
        accountPhoneStr = etAccountPhone.getText().toString().trim();
        String accountPasswordStr = etAccountPw.getText().toString().trim();
        quickPhoneStr = etQuickPhone.getText().toString().trim();
        String quickPasswordStr = etQuickCode.getText().toString().trim();

        // Checks run in order and the first failure shows its message and returns before any
        // request; the captcha is required only while its row is visible.
        if (loginType == 1) {
            //账号登录的非空判断
            if (TextUtils.isEmpty(accountPhoneStr)) {
                displayMessage("请输入手机号");
                return;
            } else if (!CommonUtil.regularCheckForPhone(accountPhoneStr)) {
                displayMessage("手机号格式错误");
                return;
            } else if (TextUtils.isEmpty(accountPasswordStr)) {
                displayMessage("请输入密码");
                return;
            } else if ((llAccountVerification.getVisibility() == View.VISIBLE)
                    && TextUtils.isEmpty(etAccountVerification.getText().toString().trim())) {
                displayMessage("请输入验证码");
                return;
            }
        } else {
            //快捷登录的非空判断
            if (TextUtils.isEmpty(quickPhoneStr)) {
                displayMessage("请输入手机号");
                return;
            } else if (!CommonUtil.regularCheckForPhone(quickPhoneStr)) {
                displayMessage("手机号格式错误");
                return;
            } else if (TextUtils.isEmpty(quickPasswordStr)) {
                displayMessage("请输入验证码");
                return;
            }
        }

        // type is "0" for password login and "1" for SMS login; doVertify uses "2" for the code
        // request.
        Map<String, String> params = new HashMap<>();
        if (loginType == 1) {
            params.put("mobile", accountPhoneStr);
            params.put("passdata", accountPasswordStr);
            params.put("type", "0");
            // The captcha row is made visible only together with setting the tag, so the tag is
            // read here as the token; mobile is put again with the same trimmed field text.
            if (llAccountVerification.getVisibility() == View.VISIBLE) {
                params.put("captcha", etAccountVerification.getText().toString().trim());
                params.put("captchToken", etAccountVerification.getTag().toString());
                params.put("mobile", etAccountPhone.getText().toString().trim());
            }
        } else {
            params.put("mobile", quickPhoneStr);
            params.put("passdata", quickPasswordStr);
            params.put("type", "1");
        }
        // Reads the stored device token; when SomeUtil.isStrNormal returns true for it, the JPush
        // registration id is used instead.
        String registerId = PreferenceHelper.readString(this, "SHARE_DATE", "device_token");
        if (SomeUtil.isStrNormal(registerId)) {
            registerId = JPushInterface.getRegistrationID(this);
        }
        // jreg_id is added only when isStrNormal is false for the final id; device_name and
        // device_id follow the same rule for the phone name, with device_id reusing the
        // registration id.
        if (SomeUtil.isStrNormal(registerId)) {
        } else {
            params.put("jreg_id", registerId);

            // 上传终端信息
            String phoneName = AppInfoHelper.getPhoneName();
            if (SomeUtil.isStrNormal(phoneName)) {
            } else {
                params.put("device_name", AppInfoHelper.getPhoneName());
                params.put("device_id", registerId);
            }
        }

        // The progress dialog is dismissed first in both callbacks, so every outcome closes it.
        dialogShow();
        OkGoHttpManager.getInstance().doPost(LoginActivity.this, URLAPI.login, params, false,
                new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String data) {
                        dialogDismiss();
                        // Empty text, JSON that JsonUtil cannot turn into a LoginBean, and code 0
                        // with no data all show display_no_data and keep the screen open.
                        if (SomeUtil.isStrNull(data)) {
                            displayMessage(getString(R.string.display_no_data));
                        } else {
                            com.valvavan.nybtc.util.LogUtils.e(TAG, "...登录");
                            LoginBean info = JsonUtil.jsonObj(data, LoginBean.class);
                            if (info == null) {
                                displayMessage(getString(R.string.display_no_data));
                            } else {
                                if (info.getCode() == 0) {
                                    if (info.getData() == null) {
                                        displayMessage(getString(R.string.display_no_data));
                                    } else {
                                        // Token and user are each stored only when present; a
                                        // reply missing either still counts as success and closes
                                        // the screen.
                                        if (info.getData().getToken() != null) { //令牌
                                            LoginHelper.setToken(info.getData().getToken().getAccessToken()); //登录凭证
                                        }
                                        if (info.getData().getUser() != null) { //用户信息
                                            LoginHelper.setUserInfo(info.getData().getUser());
                                        }
                                        // Uses the phone captured at submit time, not the current
                                        // field text, which may have changed while the request
                                        // ran.
                                        if (loginType == 1) { //账号密码登录成功后，记住登录手机号
                                            LoginHelper.setMobile(accountPhoneStr);
                                        } else {
                                            LoginHelper.setMobile(quickPhoneStr);
                                        }
                                        displayMessage(getString(R.string.login_login_suc));
                                        // Subscribers to LoginEvent hear of the login before this
                                        // screen finishes.
                                        EventBus.getDefault().post(new LoginEvent());
                                        finish();
                                    }
                                } else {
                                    // Code 4006 with data switches password login to captcha mode:
                                    // row and divider shown, image loaded, token kept on the tag.
                                    // The server message is shown for every non-zero code.
                                    if (info.getCode() == 4006 && info.getData() != null) {
                                        llAccountVerification.setVisibility(View.VISIBLE);
                                        diVerificationPw.setVisibility(View.VISIBLE);
                                        setImage(ivVerification, info.getData().getCaptchaImage().split(",")[1]);
                                        etAccountVerification.setTag(info.getData().getCaptchaToken());
                                    }
                                    displayMessage(info.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        dialogDismiss();
                        displayMessage(msg);
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void doVertify() {
        // Only the SMS-mode phone field is checked here; the password panel is ignored.
        String phoneStr = etQuickPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            displayMessage("请输入手机号");
            return;
        } else if (!CommonUtil.regularCheckForPhone(phoneStr)) {
            displayMessage("手机号格式错误");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneStr);
        params.put("type", "2");

        dialogShow();
        HttpActionImpl.getInstance().post_Action(LoginActivity.this, URLAPI.login_vertify, params, false,
                new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String data) {
                        dialogDismiss();
                        // The reply body is only logged; any onSuccess starts the countdown on
                        // tvVertify.
                        com.valvavan.nybtc.util.LogUtils.e(TAG, "...快捷登录.验证码result:" + data);

                        // A fresh timer replaces the field each time; the final argument 1 is
                        // passed as SendCodeDownTimer expects.
                        codeDownTimer = new SendCodeDownTimer(millisFinish, countDownInterval,
                                LoginActivity.this, tvVertify, 1);
                        codeDownTimer.start();
                    }

                    @Override
                    public void onFailure(String msg) {
                        dialogDismiss();
                        displayMessage(msg);
                    }
                });
    }

    /**
     * 切换账号登录与快捷登录
     */
    private void doChangeLoginTitle() {
        // The active title gets 18 and main colour, the other 14 and word_color3, and only the
        // matching panel is shown; field contents survive a switch.
        if (loginType == 1) {
            tvAccountTitle.setTextColor(getResources().getColor(R.color.main));
            tvAccountTitle.setTextSize(18);
            tvQuickTitle.setTextColor(getResources().getColor(R.color.word_color3));
            tvQuickTitle.setTextSize(14);
            llLoginAccount.setVisibility(View.VISIBLE);
            llLoginQuick.setVisibility(View.GONE);
        } else {
            tvAccountTitle.setTextColor(getResources().getColor(R.color.word_color3));
            tvAccountTitle.setTextSize(14);
            tvQuickTitle.setTextColor(getResources().getColor(R.color.main));
            tvQuickTitle.setTextSize(18);
            llLoginAccount.setVisibility(View.GONE);
            llLoginQuick.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 输入框内容变动时图标与分割线的变化
     */
    private void exChangeSmallIcon(String content, int type) {
        // Types 1 to 4 match the four watchers; any other value changes nothing. Text is already
        // trimmed, so "   " counts as empty and resets the icon and divider.
        switch (type) {
            case 1:
                if (SomeUtil.isStrNull(content)) {
                    ivAccountPhone.setSelected(false);
                    diAccountPhone.setBackgroundResource(R.color.login_divider);
                } else {
                    ivAccountPhone.setSelected(true);
                    diAccountPhone.setBackgroundResource(R.color.main);
                }
                break;
            case 2:
                if (SomeUtil.isStrNull(content)) {
                    ivAccountPw.setSelected(false);
                    diAccountPw.setBackgroundResource(R.color.login_divider);
                } else {
                    ivAccountPw.setSelected(true);
                    diAccountPw.setBackgroundResource(R.color.main);
                }
                break;
            case 3:
                if (SomeUtil.isStrNull(content)) {
                    ivQuickPhone.setSelected(false);
                    diQuickPhone.setBackgroundResource(R.color.login_divider);
                } else {
                    ivQuickPhone.setSelected(true);
                    diQuickPhone.setBackgroundResource(R.color.main);
                }
                break;
            case 4:
                if (SomeUtil.isStrNull(content)) {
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
     * 设置密码是否明文显示还是密文显示
     */
    private void doPwIsShow() {
        // The checkbox's selected flag, not its checked state, records whether the password is
        // shown, and is flipped by hand here.
        if (cbAccountShow.isSelected()) {
            cbAccountShow.setSelected(false);
            etAccountPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            cbAccountShow.setSelected(true);
            etAccountPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        // Moves the cursor to the end of the password after the transformation change; any
        // exception is ignored.
        try {
            etAccountPw.setSelection(etAccountPw.getText().toString().length());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a successful code request, so the null check covers screens
        // closed without one.
        if (null != codeDownTimer) {
            codeDownTimer.onFinish();
        }
    }

    /**
     * One listener serves every clickable view and dispatches by view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.toolbar_back:
                    finish();
                    break;
                case R.id.tv_account_title:
                    // Tapping the title of the mode already shown returns early without restyling.
                    if (loginType == 1) {
                        return;
                    }
                    loginType = 1;
                    doChangeLoginTitle();
                    break;
                case R.id.cb_account_show:
                    doPwIsShow();
                    break;
                case R.id.tv_quick_title:
                    if (loginType == 2) {
                        return;
                    }
                    loginType = 2;
                    doChangeLoginTitle();
                    break;
                case R.id.btn_commit:
                    doCommit();
                    break;
                case R.id.tv_vertify:
                    doVertify();
                    break;
                case R.id.tv_register:
                    //注册跳转
                    HYHUtil.initLoginSDKAndGoLogin(LoginActivity.this.mContext);
                    break;
                case R.id.tv_forget:
                    //忘记密码
                    HYHUtil.initLoginSDKAndGoLogin(LoginActivity.this.mContext);
                    break;
                case R.id.tv_agree:
                    Intent intent = new Intent(LoginActivity.this, BrowserActivity.class);
                    intent.putExtra("title", "云田隐私权政策");
                    // The policy page URL is URLAPI.about_us with "2" appended, opened in
                    // BrowserActivity with a fixed title.
                    intent.putExtra("url", URLAPI.about_us + "2");
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Each watcher acts only after the text changes, passing the trimmed text and its field's
     * index (1 to 4) to exChangeSmallIcon.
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
            exChangeSmallIcon(s.toString().trim(), 1);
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
            exChangeSmallIcon(s.toString().trim(), 2);
        }
    };
    TextWatcher etQuickPhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            exChangeSmallIcon(s.toString().trim(), 3);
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
            exChangeSmallIcon(s.toString().trim(), 4);
        }
    };
}
