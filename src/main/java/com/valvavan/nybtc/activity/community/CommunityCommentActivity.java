/*
 * Shows a comment input screen that hands the typed text back to the screen that started it.
 * Tapping send with non-blank text hides the bottom bar and keyboard. It then puts the trimmed
 * text in the starting intent under "contenttv" and finishes with result code 1. Tapping the empty
 * area closes the screen without that result. Pressing back hides the bar and keyboard before
 * normal key handling. Views arrive through the @BindView fields, and taps reach onClick through
 * @OnClick.
 */
package com.valvavan.nybtc.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 类描述：评论进入页面
 */
public class CommunityCommentActivity extends BaseActivity {

    @BindView(R.id.ll_bootom)
    LinearLayout llBootom;
    @BindView(R.id.v_empty)
    View vEmpty;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_send)
    TextView tvSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
    }

    /**
     * Only makes the input focusable; the keyboard is not requested here.
     */
    private void mInit() {
        etInput.setFocusable(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_communitycomment;
    }

    @Override
    @OnClick({R.id.tv_send, R.id.v_empty})
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.v_empty:
                llBootom.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llBootom, View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
            case R.id.tv_send:
                // Blank or whitespace-only input shows a prompt and keeps the screen open; the
                // text is trimmed both for this check and for the returned value.
                if (!TextUtils.isEmpty(etInput.getText().toString().trim())) {
                    llBootom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llBootom, View.GONE);
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Reuses the launching intent, so its original extras go back alongside
                    // contenttv; result code 1 equals Activity.RESULT_FIRST_USER.
                    Intent intent = getIntent();
                    intent.putExtra("contenttv", etInput.getText().toString().trim());
                    setResult(1, intent);
                    finish();
                } else {
                    displayMessage("请输入回复内容");
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The keyboard hide below runs for every key passed here, but only the back key also hides
        // the bottom bar; super still decides whether the key closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            llBootom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llBootom, View.GONE);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
