package com.valvavan.nybtc.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 扫一扫. Stand-in for the camera scanner (a device): the code is typed in instead of read from
 * the camera. Returns RESULT_OK with the extras "code" and "title", which the caller opens at
 * URLAPI.qr_code_result_h5 + code.
 */
public class QRCodeActivity extends BaseActivity {
    private EditText etCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("扫一扫");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etCode = findViewById(R.id.et_code);
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onCode(etCode.getText().toString().trim());
            }
        });
    }

    /**
     * Hands a read code back to the caller and closes.
     */
    void onCode(String code) {
        Intent data = new Intent();
        data.putExtra("code", code);
        data.putExtra("title", "扫描结果");
        setResult(RESULT_OK, data);
        finish();
    }
}
