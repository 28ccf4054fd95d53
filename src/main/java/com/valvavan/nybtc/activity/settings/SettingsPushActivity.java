/*
 * Shows push, location, camera, video and album rows on the push and privacy settings page. A
 * single shared click listener makes each row call SettingsAuthorityUtils.jumpPermissionPage. The
 * helper is built in onCreate before the listener is attached, so it exists before any click can
 * arrive.
 */
package com.valvavan.nybtc.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.util.SettingsAuthorityUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 推送及隐私设置
 */
public class SettingsPushActivity extends BaseActivity {

    @BindView(R.id.tv_push)
    TextView tvPush;
    @BindView(R.id.ll_push)
    LinearLayout llPush;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.ll_camera)
    LinearLayout llCamera;
    @BindView(R.id.tv_vedio)
    TextView tvVedio;
    @BindView(R.id.ll_vedio)
    LinearLayout llVedio;
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.ll_album)
    LinearLayout llAlbum;

    /**
     * Created in mInit with this activity as its argument; every row's click goes through this one
     * instance.
     */
    private SettingsAuthorityUtils authorityUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings_push;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("推送及隐私设置");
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
        authorityUtils = new SettingsAuthorityUtils(this);
    }


    /**
     * 监听事件
     */
    private void mListener() {
        // The same listener serves all five rows and tells them apart by view id.
        llPush.setOnClickListener(listener);
        llLocation.setOnClickListener(listener);
        llCamera.setOnClickListener(listener);
        llVedio.setOnClickListener(listener);
        llAlbum.setOnClickListener(listener);
    }

    /**
     * Assigned when the activity object is constructed, so it is ready before mListener attaches
     * it in onCreate.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Every listed case makes the same call, so which row is tapped does not change the
            // result; ids not listed are ignored.
            switch (v.getId()) {
                case R.id.ll_push:
                    authorityUtils.jumpPermissionPage();


                    break;
                case R.id.ll_location:
                    authorityUtils.jumpPermissionPage();

                    break;
                case R.id.ll_camera:
                    authorityUtils.jumpPermissionPage();

                    break;
                case R.id.ll_vedio:
                    authorityUtils.jumpPermissionPage();

                    break;
                case R.id.ll_album:
                    authorityUtils.jumpPermissionPage();

                    break;
            }
        }
    };




}
