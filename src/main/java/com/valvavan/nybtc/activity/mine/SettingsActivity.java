/*
 * Runs the account settings screen. It shows a header with avatar, nickname and ID, reports
 * real-name verification status, and opens other screens or logs the user out. Login state is
 * re-read from LoginHelper.getToken() each time; when SomeUtil.isStrNormal returns true for the
 * token, the screen acts as logged out and gated entries go to the login flow instead. mInit
 * redraws the header on create, on restart and on each RefreshUserInfoDataEvent. onResume either
 * queries verification status from the server or reuses the cached checkBean, and the resulting
 * isRealName decides which verification screen the row opens.
 */
package com.valvavan.nybtc.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.address.AddressActivity;
import com.valvavan.nybtc.activity.settings.MineDeviceActivity;
import com.valvavan.nybtc.activity.settings.RealName1Activity;
import com.valvavan.nybtc.activity.settings.RealNameSucActivity;
import com.valvavan.nybtc.activity.settings.SettingsSystemActivity;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.XiaoNengAPIUtils;
import com.valvavan.nybtc.vo.LoginBean;
import com.valvavan.nybtc.vo.RealNameCheckBean;
import com.valvavan.nybtc.vo.RefreshUserInfoDataEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.raphets.roundimageview.RoundImageView;

/**
 * mTvTitle, mContext, dialogShow, dialogDismiss and displayMessage are used below without being
 * declared here, so they come from BaseActivity.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    private String TAG = "settingsActivity";
    RoundImageView ivHead;
    TextView tvNickname;
    TextView tvUserid;
    TextView tvRealNameAuthen;
    LinearLayout llUserinfo;
    LinearLayout llAddress;
    LinearLayout llAptitudeForIncreasingTickets;
    LinearLayout llRealNameAuthentication;
    LinearLayout llLoginDevice;
    LinearLayout llAccountSecurity;
    LinearLayout llSystemSetup;
    TextView tvOut;
    /**
     * Last avatar string shown. mLoad compares against it to skip reloading the image when mInit
     * runs again with the same avatar; it starts null, so the first non-null string always loads.
     */
    private String avatar;
    /**
     * A null value means onResume must query the server again; it is set by loadRealName and
     * cleared by that method's login and failure callbacks.
     */
    private RealNameCheckBean checkBean;//实名信息

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.mine_Setup));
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
        // Registration happens after the first mInit and is undone in onDestroy; the pair must
        // stay balanced or EventBus keeps a reference to this activity.
        EventBus.getDefault().register(this);
    }

    private void mInit() {
        // The logged-in branch is the one where isStrNormal returns false for the token. onResume
        // and the click handler use the same test.
        if (!SomeUtil.isStrNormal(LoginHelper.getToken())) {
            tvOut.setVisibility(View.VISIBLE);
            tvUserid.setVisibility(View.VISIBLE);
            mLoad();
        } else {
            tvOut.setVisibility(View.GONE);
            // Logged-out header: default head image and a login/register prompt, with the ID and
            // logout views hidden.
            ivHead.setImageResource(R.mipmap.icon_head);
            tvNickname.setText("登录/注册");
            tvUserid.setVisibility(View.GONE);
        }
    }

    private void mLoad() {
        LoginBean.DataBean.UserBean userBean = LoginHelper.getUserInfo();
        if (userBean != null) {
            String avatarStr = CommonUtil.getFormatStr(userBean.getAvatar(), "");
            if (!avatarStr.equals(avatar)) {
                avatar = avatarStr;
                GlideImageLoader.getInstance().displayImageForDefheard(this, userBean.getAvatar(), ivHead, true);
            }

            // The nickname falls back to SomeUtil.anonymousMoble(mobile) when it is empty. The ID
            // line shows getUserId() when isStrNormal returns true for the username, otherwise
            // getUsername(), after the "ID " prefix.
            tvNickname.setText(TextUtils.isEmpty(userBean.getNickname()) ? SomeUtil.anonymousMoble(userBean.getMobile()) : userBean.getNickname());
            tvUserid.setText("ID " + (SomeUtil.isStrNormal(userBean.getUsername()) ? userBean.getUserId() : userBean.getUsername()));
        }
    }

    private void mListener() {
        // One shared listener serves all eight rows and dispatches on the view id.
        llUserinfo.setOnClickListener(listener);
        llAddress.setOnClickListener(listener);
        llAptitudeForIncreasingTickets.setOnClickListener(listener);
        llRealNameAuthentication.setOnClickListener(listener);
        llAccountSecurity.setOnClickListener(listener);
        llSystemSetup.setOnClickListener(listener);
        tvOut.setOnClickListener(listener);
        llLoginDevice.setOnClickListener(listener);
    }

    /**
     * Every case except system setup and logout first checks the token and, for a logged-out user,
     * starts the login flow and returns early, so the target screen opens only when logged in.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_account_security:
                    if (SomeUtil.isStrNormal(LoginHelper.getToken())) {
                        HYHUtil.initLoginSDKAndGoLogin(mContext);
                        return;
                    }
                    // Account security is handled through HYHUtil.initLoginSDKAndGoSetting rather
                    // than an Intent to an activity.
                    HYHUtil.initLoginSDKAndGoSetting(mContext);
                    break;
                case R.id.ll_userinfo:
                    if (SomeUtil.isStrNormal(LoginHelper.getToken())) {
                        HYHUtil.initLoginSDKAndGoLogin(mContext);
                        return;
                    }
                    // intent is declared in this case but is scoped to the whole switch, so later
                    // cases assign it without declaring it again. Moving or deleting this case
                    // means moving the declaration too.
                    Intent intent = new Intent(SettingsActivity.this, MineInfoActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_address:
                    if (SomeUtil.isStrNormal(LoginHelper.getToken())) {
                        HYHUtil.initLoginSDKAndGoLogin(mContext);
                        return;
                    }
                    intent = new Intent(SettingsActivity.this, AddressActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_aptitude_for_increasing_tickets:
                    if (SomeUtil.isStrNormal(LoginHelper.getToken())) {
                        HYHUtil.initLoginSDKAndGoLogin(mContext);
                        return;
                    }
                    intent = new Intent(SettingsActivity.this, MineIncreasingTicketsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_real_name_authentication:
                    if (SomeUtil.isStrNormal(LoginHelper.getToken())) {
                        HYHUtil.initLoginSDKAndGoLogin(mContext);
                        return;
                    }
                    // isRealName comes from the last onResume or loadRealName result and starts
                    // false. Until a response marks the user verified, a tap opens
                    // RealName1Activity with from=1 rather than the success page with from=2 and
                    // isSuc=true.
                    if (isRealName) {
                        Intent intent1 = new Intent(SettingsActivity.this, RealNameSucActivity.class);
                        intent1.putExtra("from", 2);
                        intent1.putExtra("title", "实名认证");
                        intent1.putExtra("isSuc", true);
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent(SettingsActivity.this, RealName1Activity.class);
                        intent1.putExtra("from", 1);
                        intent1.putExtra("title", "实名认证");
                        startActivity(intent1);
                    }
                    break;
                case R.id.ll_login_device:
                    if (SomeUtil.isStrNormal(LoginHelper.getToken())) {
                        HYHUtil.initLoginSDKAndGoLogin(mContext);
                        return;
                    }
                    intent = new Intent(SettingsActivity.this, MineDeviceActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_system_setup:
                    intent = new Intent(SettingsActivity.this, SettingsSystemActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_out:
                    // No token check is needed here, because mInit hides tv_out whenever the user
                    // is treated as logged out.
                    exitDialog();
                    break;
            }
        }
    };

    private void exitDialog() {

        final Dialog mDialog = new Dialog(this, R.style.myDialogStyle);
        mDialog.show();
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        // The content view is set on the dialog's window after show(), and the three text views
        // are then fetched from that window, so they must exist in dialog_clear_cache.
        mDialog.getWindow().setContentView(R.layout.dialog_clear_cache);
        TextView mClearContent = (TextView) mDialog.getWindow().findViewById(R.id.md_tv1);
        TextView mCancel = (TextView) mDialog.getWindow().findViewById(R.id.md_tv2);
        TextView mClear = (TextView) mDialog.getWindow().findViewById(R.id.md_tv3);

        // The layout's message text is overridden with a logout confirmation; md_tv2 only
        // dismisses the dialog and md_tv3 confirms.
        mClearContent.setText("确认退出账号？");

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before doCommit, because doCommit finishes this activity
                // and a showing dialog would otherwise outlive its window.
                mDialog.dismiss();
                doCommit();
            }
        });
    }

    /**
     * Clears the session in this order: empty token, logout through XiaoNengAPIUtils, user info
     * replaced by an empty UserBean, then the login flow. This screen finishes afterwards, which
     * removes it from the back stack.
     */
    private void doCommit() {
        LoginHelper.setToken("");
        XiaoNengAPIUtils.logout();
        LoginHelper.updateUserInfo(new LoginBean.DataBean.UserBean());
        HYHUtil.initLoginSDKAndGoLogin(mContext);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-running mInit on return picks up changes made on screens opened from here; mLoad
        // still skips the image when the avatar string is unchanged.
        mInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //已登录时，没有实名信息或需要刷新就重新查询，否则按已有信息显示
        if (!SomeUtil.isStrNormal(LoginHelper.getToken())) {
            // Three outcomes: no cached result triggers a query; AppConfig.isRealName acts as a
            // one-shot refresh flag that is reset before querying, so one query is made per
            // setting; otherwise the row is redrawn from checkBean.
            if (checkBean == null) {
                loadRealName();
            } else {
                if (AppConfig.isRealName) {
                    AppConfig.isRealName = false;
                    loadRealName();
                } else if (checkBean.getData() != null && !SomeUtil.isStrNormal(checkBean.getData().getIdcard())) {
                    tvRealNameAuthen.setText(getString(R.string.mine_RealName_authen));
                    isRealName = true;
                } else {
                    tvRealNameAuthen.setText(getString(R.string.mine_RealName_un_authen));
                    isRealName = false;
                }
            }
        }
    }

    /**
     * Written by onResume and by loadRealName's success path; the login and failure callbacks
     * leave it at its previous value.
     */
    private boolean isRealName = false;//是否已实名

    /**
     * Posts the token to mine_real_name_check behind a progress dialog, and each of the three
     * callbacks dismisses that dialog first.
     */
    private void loadRealName() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.mine_real_name_check, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String json) {
                dialogDismiss();
                // A response that does not parse leaves checkBean null, so the row text stays as
                // it was and the next onResume queries again.
                checkBean = JsonUtil.getInstance().jsonObj(json, RealNameCheckBean.class);
                if (checkBean == null) {
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }
                // Missing data counts as unverified; only a present data object whose idcard fails
                // isStrNormal sets isRealName true.
                if (checkBean.getData() != null && !SomeUtil.isStrNormal(checkBean.getData().getIdcard())) {
                    tvRealNameAuthen.setText(getString(R.string.mine_RealName_authen));
                    isRealName = true;
                } else {
                    tvRealNameAuthen.setText(getString(R.string.mine_RealName_un_authen));
                    isRealName = false;
                }
            }

            @Override
            public void onLogin(String content) {
                dialogDismiss();
                HYHUtil.initLoginSDKAndGoLogin(mContext);
                // Clearing checkBean forces a fresh query on the next onResume, and the row text
                // is blanked while the status is unknown.
                checkBean = null;
                tvRealNameAuthen.setText("");
            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
                displayMessage(error);
                checkBean = null;
                tvRealNameAuthen.setText("");
            }
        });
    }

    /**
     * Runs on the main thread because mInit updates views; any non-null event triggers a full
     * header refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void setComment(RefreshUserInfoDataEvent event) {
        if(event != null){
            mInit();
        }
    }

}
