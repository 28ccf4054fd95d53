/*
 * Second step of the appeal. It takes the two phone numbers passed by AppealActivity, asks for a
 * recipient name and address, and posts all four values to URLAPI.login_appeal. On success it
 * closes AppealActivity through MyApplication, opens AppealSucActivity and finishes itself. On
 * failure it shows the server message and stays. Typing in either field only recolors that field's
 * divider.
 */
package com.valvavan.nybtc.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.StatusBarutils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class AppealInfoActivity extends BaseActivity {

    private String TAG = "appealInfoActivity";

    TextView toolbarBack;
    EditText etName;
    View diAccountPhone;
    EditText etAddr;
    View diQuickCode;
    Button btnCommit;
    View vStatusbarh;

    /**
     * Both start empty but mInit overwrites them with the intent extras. getStringExtra returns
     * null when an extra is absent, and that null goes into the request map as is.
     */
    private String phone = "";
    private String originalMobile = "";
    /**
     * Handles only the back and commit clicks, by view id; VdsAgent.onClick runs first for each
     * click.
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
            }
        }
    };
    /**
     * mListener attaches this watcher to etName. It reports type 1, which recolors diAccountPhone.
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
    /**
     * mListener attaches this watcher to etAddr. It reports type 4, which recolors diQuickCode.
     */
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_appeal_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        int statusBarH = StatusBarutils.getStatusBarH(new SoftReference<>(this));//获取状态栏高度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, statusBarH);
        vStatusbarh.setLayoutParams(layoutParams);
        // Both keys must match the ones AppealActivity.doNext puts into the intent.
        phone = getIntent().getStringExtra("phone");
        originalMobile = getIntent().getStringExtra("original_mobile");
    }

    private void mListener() {
        toolbarBack.setOnClickListener(listener);
        btnCommit.setOnClickListener(listener);
        etName.addTextChangedListener(etAccountPhoneWatcher);
        etAddr.addTextChangedListener(etQuickCodeWatcher);
    }

    /**
     * Only presence is checked: the name, then the address, must be non-empty after trimming. The
     * first one missing is reported through displayMessage and no request is sent. The phone
     * numbers are not checked again here; AppealActivity checked them before passing them on.
     */
    private void doCommit() {
        String nameStr = etName.getText().toString().trim();
        String addrStr = etAddr.getText().toString().trim();

        if (TextUtils.isEmpty(nameStr)) {
            displayMessage("请输入收货人姓名");
            return;
        }
        if (TextUtils.isEmpty(addrStr)) {
            displayMessage("请输入收获地址");
            return;
        }


        Map<String, String> map = new HashMap<>();
        // The new number is sent under key mobile, although it arrived in the extra named phone.
        map.put("mobile", phone);
        map.put("lately_consignee_name", nameStr);
        map.put("lately_consignee_address", addrStr);
        map.put("original_mobile", originalMobile);

        // The loading dialog is dismissed on both success and failure.
        dialogShow();
        HttpActionImpl.getInstance().post_Action(this, URLAPI.login_appeal, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...申诉result:" + result);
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
     * Removes AppealActivity through the app-wide MyApplication instance, because this activity
     * holds no reference to it. It then starts the success screen and finishes itself.
     */
    private void doNext() {
        MyApplication.getInstance().finishActivity(AppealActivity.class);
        Intent intent = new Intent(this, AppealSucActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * @param type 1手机号；4验证码
     */
    private void exChangeSmallIcon(String title, int type) {

        // Only dividers change here, never icons. When SomeUtil.isStrNull(title) is true the
        // divider uses login_divider, otherwise R.color.main. Type values other than 1 and 4 are
        // ignored.
        switch (type) {
            case 1:

                if (SomeUtil.isStrNull(title)) {

                    diAccountPhone.setBackgroundResource(R.color.login_divider);
                } else {

                    diAccountPhone.setBackgroundResource(R.color.main);
                }
                break;
            case 4:
                if (SomeUtil.isStrNull(title)) {

                    diQuickCode.setBackgroundResource(R.color.login_divider);
                } else {

                    diQuickCode.setBackgroundResource(R.color.main);
                }
                break;
        }
    }
}
