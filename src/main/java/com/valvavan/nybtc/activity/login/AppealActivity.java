/*
 * First step of an account appeal: the user enters the new phone number to rebind, requests an SMS
 * code for it, then enters the code and the phone number the old account was bound to, and
 * submits. Typing in any of the three fields only changes that field's icon and divider, through
 * exChangeSmallIcon. The verify view posts the new number to URLAPI.login_vertify and, on success,
 * starts a 59-second countdown on that view. Commit checks all three inputs and posts them to
 * URLAPI.login_vertify_check_appeal. On success it opens AppealInfoActivity and passes both phone
 * numbers as extras.
 */
package com.valvavan.nybtc.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.StatusBarutils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class AppealActivity extends BaseActivity {

    private String TAG = "appealActivity";

    /**
     * AppealActivity_ViewBinding assigns these view fields from the activity_appeal layout ids,
     * and they are null again after unbind. Every method below expects them to be bound.
     */
    TextView toolbarBack;
    ImageView ivAccountPhone;
    EditText etAccountPhone;
    TextView tvVertify;
    View diAccountPhone;
    ImageView ivQuickCode;
    EditText etQuickCode;
    LinearLayout llQuickCode;
    View diQuickCode;
    Button btnCommit;
    View vStatusbarh;
    ImageView ivAccountPhoneYuan;
    EditText etAccountPhoneYuan;
    View yuanAccountPhone;

    /**
     * Stays null until the first successful code request, which is why onDestroy checks it; each
     * later success replaces it with a new timer.
     */
    private SendCodeDownTimer codeDownTimer;//验证码定时器
    /**
     * 59 * 1000 = 59000 ms in total with a 1000 ms interval, so the countdown spans 59 one-second
     * ticks.
     */
    private long millisFinish = 59 * 1000;
    private long countDownInterval = 1000;

    /**
     * One click handler serves the back, commit and verify views and picks the action by view id.
     * VdsAgent.onClick runs first for every click, before the switch.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.toolbar_back:
                    finish();
                    break;
                case R.id.btn_commit:
                    doCommit();
                    break;
                case R.id.tv_vertify:
                    doVertify();
                    break;
            }
        }
    };
    /**
     * Each watcher acts only after the text has changed. It passes the trimmed text and a field
     * code (1 new phone, 4 code, 5 original phone) to exChangeSmallIcon. The before and on hooks
     * are left empty.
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
    TextWatcher etAccountPhoneYuanWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            exChangeSmallIcon(s.toString().trim(), 5);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_appeal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        // The status-bar height becomes the height of the spacer view vStatusbarh. vStatusbarh
        // must already be bound when this runs after super.onCreate.
        int statusBarH = StatusBarutils.getStatusBarH(new SoftReference<>(this));//获取状态栏高度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, statusBarH);
        vStatusbarh.setLayoutParams(layoutParams);
    }

    /**
     * The three text watchers are the only path by which exChangeSmallIcon is reached.
     */
    private void mListener() {
        toolbarBack.setOnClickListener(listener);
        btnCommit.setOnClickListener(listener);
        tvVertify.setOnClickListener(listener);
        etAccountPhone.addTextChangedListener(etAccountPhoneWatcher);
        etQuickCode.addTextChangedListener(etQuickCodeWatcher);
        etAccountPhoneYuan.addTextChangedListener(etAccountPhoneYuanWatcher);
    }

    /**
     * These are fields rather than locals because doNext reads them later, from the success
     * callback of the check request. Each commit overwrites them with the current trimmed input.
     */
    private String accountPhoneStr = "";
    private String yuanAccountPhoneStr = "";

    /**
     * Checks run in a fixed order and stop at the first failure, showing its message through
     * displayMessage, so no request is sent unless all of these hold: the new phone is non-empty
     * and passes regularCheckForPhone, the code is non-empty, and the original phone is non-empty
     * and passes the same check. Only the code's presence is checked, not its format.
     */
    private void doCommit() {
        accountPhoneStr = etAccountPhone.getText().toString().trim();
        yuanAccountPhoneStr = etAccountPhoneYuan.getText().toString().trim();
        String quickCodeStr = etQuickCode.getText().toString().trim();

        if (TextUtils.isEmpty(accountPhoneStr)) {
            displayMessage("请输入需要换绑的手机号");
            return;
        }
        if (!CommonUtil.regularCheckForPhone(accountPhoneStr)) {
            displayMessage("需要换绑的手机号格式错误");
            return;
        }
        if (TextUtils.isEmpty(quickCodeStr)) {
            displayMessage("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(yuanAccountPhoneStr)) {
            displayMessage("请输入原账号绑定手机号");
            return;
        }
        if (!CommonUtil.regularCheckForPhone(yuanAccountPhoneStr)) {
            displayMessage("原账号绑定手机号格式错误");
            return;
        }

        // The new number goes under key phone here, while the code request in doVertify sends it
        // under mobile.
        Map<String, String> map = new HashMap<>();
        map.put("phone", accountPhoneStr);
        map.put("code", quickCodeStr);
        map.put("original_mobile", yuanAccountPhoneStr);

        // Both callbacks dismiss the loading dialog, so every outcome closes it. On failure the
        // server message is shown and the user stays on this screen.
        dialogShow();
        HttpActionImpl.getInstance().post_Action(this, URLAPI.login_vertify_check_appeal, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...校验验证码result:" + result);
                doNext();
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    /**
     * Both numbers go to the next step under the keys that AppealInfoActivity.mInit reads. This
     * activity is not finished here; AppealInfoActivity.doNext removes it later.
     */
    private void doNext() {
        Intent intent = new Intent(this, AppealInfoActivity.class);
        intent.putExtra("phone", accountPhoneStr);
        intent.putExtra("original_mobile", yuanAccountPhoneStr);
        startActivity(intent);
    }

    /**
     * Only the new phone is checked and sent. The code request uses key mobile and the fixed type
     * value "5".
     */
    private void doVertify() {
        String phoneStr = etAccountPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phoneStr)) {
            displayMessage("请输入手机号");
            return;
        }
        if (!CommonUtil.regularCheckForPhone(phoneStr)) {
            displayMessage("手机号格式错误");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneStr);
        map.put("type", "5");
        dialogShow();
        HttpActionImpl.getInstance().post_Action(this, URLAPI.login_vertify, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...验证码result:" + result);
                // The timer is built only after the server accepts the request, so a failed
                // request starts no countdown. The timer is given tvVertify as the view it drives.
                codeDownTimer = new SendCodeDownTimer(millisFinish, countDownInterval, AppealActivity.this, tvVertify, 1);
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
     * @param type 1手机号；4验证码；5原账号绑定手机号
     */
    private void exChangeSmallIcon(String title, int type) {

        // Each branch updates one field's icon and divider. When SomeUtil.isStrNull(title) is
        // true, the icon is deselected and the divider uses login_divider. Otherwise the icon is
        // selected and the divider uses R.color.main. For example, typing into etAccountPhone
        // arrives as type 1 and updates ivAccountPhone and diAccountPhone. Type values other than
        // 1, 4 and 5 change nothing.
        switch (type) {
            case 1:
                if (SomeUtil.isStrNull(title)) {
                    ivAccountPhone.setSelected(false);
                    diAccountPhone.setBackgroundResource(R.color.login_divider);
                } else {
                    ivAccountPhone.setSelected(true);
                    diAccountPhone.setBackgroundResource(R.color.main);
                }
                break;
            case 4:
                if (SomeUtil.isStrNull(title)) {
                    ivQuickCode.setSelected(false);
                    diQuickCode.setBackgroundResource(R.color.login_divider);
                } else {
                    ivQuickCode.setSelected(true);
                    diQuickCode.setBackgroundResource(R.color.main);
                }
                break;
            case 5:
                if (SomeUtil.isStrNull(title)) {
                    ivAccountPhoneYuan.setSelected(false);
                    yuanAccountPhone.setBackgroundResource(R.color.login_divider);
                } else {
                    ivAccountPhoneYuan.setSelected(true);
                    yuanAccountPhone.setBackgroundResource(R.color.main);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a timer that was actually created is touched, and its onFinish is called directly
        // when the screen is destroyed.
        if (codeDownTimer != null) {
            codeDownTimer.onFinish();
        }
    }
}
