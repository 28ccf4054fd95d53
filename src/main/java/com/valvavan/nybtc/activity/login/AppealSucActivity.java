/*
 * Final appeal screen: it shows the activity_appeal_suc layout and closes itself when the back
 * view is tapped.
 */
package com.valvavan.nybtc.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ImageView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class AppealSucActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    TextView ivBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appeal_suc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListener();
    }

    private void mListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
    }
}
