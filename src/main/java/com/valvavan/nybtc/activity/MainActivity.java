/*
 * Hosts the app's four bottom tabs as fragments that are all added once and then swapped by hide
 * and show, keeping the radio-button row, a cart badge and unread-message badges in step with
 * them. On creation it sets up the tabs, checks for a newer app version, and registers a local
 * broadcast receiver that turns a received access token into a stored login and user profile.
 * Lifecycle callbacks refresh the cart badge, act on a static page-jump flag, and hold an EventBus
 * subscription from onStart to onDestroy. QR scan results come back through onActivityResult and
 * open a browser page.
 */
package com.valvavan.nybtc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.community.CommunityReleaseActivity;
import com.valvavan.nybtc.activity.community.TopicReleaseActivity;
import com.valvavan.nybtc.activity.home.QRCodeActivity;
import com.valvavan.nybtc.activity.mine.MineOrderActivity;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.fragment.HomeFragment;
import com.valvavan.nybtc.fragment.MineFragment;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.MessageEvent;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.newpage.module.community.index.CommunityIndexFragment;
import com.valvavan.nybtc.newpage.module.index.IndexFragment;
import com.valvavan.nybtc.util.CheckPermissionUtils;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.DialogUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.XiaoNengAPIUtils;
import com.valvavan.nybtc.view.VisionDialog;
import com.valvavan.nybtc.view.needpopupwindow.NeedPopUpWindow;
import com.valvavan.nybtc.vo.IndexCartNumBean;
import com.valvavan.nybtc.vo.LoginBean;
import com.valvavan.nybtc.vo.NewVersionBean;
import com.valvavan.nybtc.vo.RefreshUserInfoDataEvent;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    private final static int REQUEST_PERMISSION_STORAGE = 0X01;
    @BindView(R.id.fragmentView)
    FrameLayout fragmentView;
    @BindView(R.id.rbtn_home)
    RadioButton rbtnHome;
    @BindView(R.id.rbtn_cate)
    RadioButton rbtnCate;
    @BindView(R.id.rbtn_cart)
    RadioButton rbtnCart;
    @BindView(R.id.rbtn_mine)
    RadioButton rbtnMine;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    private HomeFragment homeFragment;
    private MineFragment mMineFragment;
    /**
     * Tab fragments in tab order 0 to 3; the same index picks the matching entry in radioButtons
     * and the matching case in mListener.
     */
    private Fragment[] fragments;
    private RadioButton[] radioButtons;
    /**
     * Index of the visible tab, used directly as an array index, so it must stay within 0 to 3.
     */
    private int currentIndex = 0;
    private IndexFragment indexFragment;
    private CommunityIndexFragment communityIndexFragment;
    /**
     * Cross-screen jump request read in onResume: 3 means show tab 3 and open the order list,
     * after which it is reset to 888, the value that means no request.
     */
    public static int turnPage = 888;
    @BindView(R.id.view_mine)
    View viewMine;
    @BindView(R.id.rbtn_search)
    View rbtnSearch;
    /**
     * Last code returned by the QR scanner in onActivityResult.
     */
    private String code = "";
    private UserTokenReceiver userTokenReceiver;

    /**
     * Lets other code ask for a cart badge refresh by sending what = 0x01; other what values are
     * ignored. It is built with the creating thread's looper, so handleMessage runs on the main
     * thread.
     */
    public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null)
            return;
        switch (msg.what) {
            case 0x01: {
                mRefreshCart();
            }
            break;
        }
    }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: mInit checks the starting tab before mListener attaches the
        // checked-change listener, so that first setChecked does not call setShowFragment.
        mInit();
        mListener();
        qiUpdataApp();//检查更新

        // Unregistered in onDestroy; UserTokenReceiver treats both actions the same way.
        userTokenReceiver = new UserTokenReceiver();
        IntentFilter filter = new IntentFilter("UUC_USER_LOGIN");
        filter.addAction("UUC_USER_REFRESH");
        LocalBroadcastManager.getInstance(this).registerReceiver(userTokenReceiver, filter);
    }
    /**
     * Created on the first update prompt and reused for later ones; its callDo starts the
     * download.
     */
    private VisionDialog myDialog;
    private NewVersionBean newVersionBean;
    private String appurl;
    /**
     * Sends the installed versionName to the version check. An is_new value of "0" shows the
     * update dialog; an is_force_update value of "1" selects show style 8, and any other value
     * selects style 0, with the same title and notes in both cases. Any exception while building
     * or sending the request is swallowed, so a failed check leaves the app usable.
     */
    private void qiUpdataApp(){
        try {
            String url = String.format(URLAPI.verification, getLocalVersion());
            HttpActionImpl.getInstance()
                    .get_Action(this, url, false, new ResponseSimpleListener() {
                        @Override
                        public void onSuccess(String data) {
                            newVersionBean = JsonUtil.getInstance().jsonObj(data, NewVersionBean.class);
                            if (newVersionBean != null
                                    && newVersionBean.getData() != null
                                    && "0".equals(newVersionBean.getData().getIs_new())) {
                                appurl = newVersionBean.getData().getUrl();

                                if (myDialog == null) {
                                    myDialog = new VisionDialog(MainActivity.this){
                                        @Override
                                        public void callDo() {
                                            loadFromServer();
                                        }
                                    };
                                }
                                VisionDialog visionDialog = myDialog;
                                VisionDialog visionDialog2 = visionDialog;
                                visionDialog2.show();
                                // Passes the shown dialog to the GrowingIO agent.
                                VdsAgent.showDialog(visionDialog);
                                if ("1".equals(newVersionBean.getData().getIs_force_update())) {
                                    myDialog.setTitle(getString(R.string.version_name, newVersionBean.getData().getVersion_number()));
                                    myDialog.setPrompt(newVersionBean.getData().getVersion_info());

                                    myDialog.setShowStyle(8);
                                } else {
                                    myDialog.setTitle(getString(R.string.version_name, newVersionBean.getData().getVersion_number()));
                                    myDialog.setPrompt(newVersionBean.getData().getVersion_info());
                                    myDialog.setShowStyle(0);
                                }

                            }
                        }

                        @Override
                        public void onFailure(String data) {
                            Log.d("qtest","1ww");
                        }
                    });
        } catch (Exception e) {

        }
    }
    /**
     * Downloads the APK at appurl with OkGo behind a progress dialog, then hands the file to
     * installApp. The request is tagged with this activity, so it can be cancelled by that tag.
     */
    private void loadFromServer() {
        // Starts at 0%; downloadProgress then rewrites the same dialog text.
        DialogUtil.getInstance().showDialogText(this, "0%");
        GetRequest<File> request = OkGo.get(appurl);//下载地址
        request.tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        // The progress dialog is closed before the installer opens, and also on
                        // error.
                        dialogDismiss2();
                        installApp(response.body());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        dialogDismiss2();
                        // 强制最新版本，下载失败就退出应用
                        if (newVersionBean !=null
                                && newVersionBean.getData() != null
                                && "1".equals(newVersionBean.getData().getIs_force_update())) {
                            //退出
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        } else {
                            // 更新不成功不影响应用操作也限制不了用户升级
                            displayMessage(getResources().getString(R.string.prompt_downloadfauil));
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // Percentage from bytes: 2,500,000 of 10,000,000 gives 0.25 × 100 = 25,
                        // shown as "25%". The float cast avoids integer division, which would give
                        // 0 until the download finished.
                        int pre = (int) ((float) progress.currentSize / progress.totalSize * 100f);
                        DialogUtil.getInstance().showContent(pre + "%");
                    }
                });
    }

    /**
     * Opens the system installer for the downloaded APK. From Android N (API 24) the file is
     * shared through the FileProvider at the package name plus ".fileprovider", with a read grant;
     * the API 26 branch does the same. Older versions pass the plain file URI.
     * FLAG_ACTIVITY_NEW_TASK starts the installer in its own task.
     */
    private void installApp(File file) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("name", "");
        intent.addCategory("android.intent.category.DEFAULT");
        Uri data;
        String value = getPackageName();
        if (Build.VERSION.SDK_INT >= 26) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(this,value+".fileprovider", file);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(this, String.valueOf(value) + ".fileprovider", file);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Returns the installed versionName, or "" if the package lookup fails; qiUpdataApp puts this
     * value into the version-check URL.
     */
    private String getLocalVersion() {
        PackageManager packageManager = getPackageManager();
        try {
            return packageManager.getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Does not call super, so nothing is written to outState, including the fragment manager's
     * state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 初始化
     */
    private void mInit() {
        // The start tab comes from the launching intent's "currentIndex" extra, with 0 as the
        // default; it must be 0 to 3, since it indexes both fragments and radioButtons.
        currentIndex = getIntent().getIntExtra("currentIndex", 0);
        indexFragment = new IndexFragment();
        communityIndexFragment = new CommunityIndexFragment();
        homeFragment = new HomeFragment();
        mMineFragment = new MineFragment();
        fragments = new Fragment[]{
                indexFragment,
                communityIndexFragment,
                homeFragment,
                mMineFragment
        };
        radioButtons = new RadioButton[]{rbtnHome, rbtnCate, rbtnCart, rbtnMine};
        // All four fragments are added once and hidden, and only the start tab is shown. Later
        // switches only hide and show, so each fragment keeps its views and state.
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragmentView, indexFragment);
        ft.add(R.id.fragmentView, communityIndexFragment);
        ft.add(R.id.fragmentView, homeFragment);
        ft.add(R.id.fragmentView, mMineFragment);
        ft.hide(indexFragment);
        ft.hide(communityIndexFragment);
        ft.hide(homeFragment);
        ft.hide(mMineFragment);
        ft.show(fragments[currentIndex]);
        ft.commitAllowingStateLoss();
        // The starting tab is marked before mListener is attached, so no change callback fires
        // here.
        radioButtons[currentIndex].setTextColor(getResources().getColor(R.color.main));
        radioButtons[currentIndex].setChecked(true);

        //判断是否具有权限
        initPermission();
        // The centre button needs a login: logged-in users get a popup offering a topic post or a
        // design post; others are sent to reLogin.
        rbtnSearch.setOnClickListener(v -> {
            if (LoginHelper.isLogin()) {
                NeedPopUpWindow pop = new NeedPopUpWindow(MainActivity.this);
                pop.showUp(rbtnSearch);
                pop.setOnClickListener(new NeedPopUpWindow.OnClickListener() {
                    @Override
                    public void onTopicClick() {
                        TopicReleaseActivity.toActivity(MainActivity.this);
                    }

                    @Override
                    public void onDesignClick() {
                        CommunityReleaseActivity.toTopic(MainActivity.this,null,null);
                    }
                });
            } else {
                MyApplication.getInstance().reLogin(this);
            }
        });
    }

    /**
     * 监听
     */
    private void mListener() {
        // Maps each checked button id to its tab index, in the same order as fragments and
        // radioButtons.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn_home: {
                        setShowFragment(0);
                    }
                    break;
                    case R.id.rbtn_cate: {
                        setShowFragment(1);
                    }
                    break;
                    case R.id.rbtn_cart: {
                        setShowFragment(2);
                    }
                    break;
                    case R.id.rbtn_mine: {
                        setShowFragment(3);
                    }
                    break;
                }
            }
        });
    }

    /**
     * 显示fragment
     */
    public void setShowFragment(int position) {
        // A call for the current index does nothing. This guard also ends the loop started by
        // setChecked below: that call fires onCheckedChanged, which calls back here with the same
        // position after currentIndex has already been updated.
        if (currentIndex != position) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(fragments[currentIndex]);// 隐藏当前fragment
            // The previous tab's text goes back to the index_tab colour, and the new tab gets the
            // main colour.
            radioButtons[currentIndex].setTextColor(getResources().getColor(R.color.index_tab));
            currentIndex = position;
            ft.show(fragments[currentIndex]);
            radioButtons[currentIndex].setTextColor(getResources().getColor(R.color.main));

            ft.commitAllowingStateLoss();
            radioButtons[currentIndex].setChecked(true);
        }
    }

    /**
     * 购物车数量
     */
    public void mRefreshCart() {
        // Sends the request only when SomeUtil.isStrNormal returns false for the stored token;
        // otherwise the badge is hidden. The badge only toggles visibility, and the count itself
        // is saved under "CART_NUM" in SPUtils.
        if (!SomeUtil.isStrNormal(LoginHelper.getToken())) {
            HttpActionImpl.getInstance().get_ActionLogin(
                    this, URLAPI.index_cart_num + "?token=" + LoginHelper.getToken(),
                    false, new ResponseLoginListener() {
                        @Override
                        public void onSuccess(String data) {
                            IndexCartNumBean indexCartNumBean = JsonUtil.getInstance().jsonObj(data, IndexCartNumBean.class);
                            if (null != indexCartNumBean) {
                                // Parses the count with 0 passed as the fallback; for example, "3"
                                // gives 3 and shows the badge, while 0 or below hides it.
                                int cartNum = SomeUtil.strToInt(indexCartNumBean.getData(), 0);
                                SPUtils.getInstance().put("CART_NUM", cartNum);
                                if (cartNum > 0) {
                                    tvCartNum.setVisibility(View.VISIBLE);
                                } else {
                                    tvCartNum.setVisibility(View.GONE);
                                }
                            } else {
                                tvCartNum.setVisibility(View.GONE);
                            }
                        }

                        // A login-required response hides the badge; a failure leaves it as it
                        // was.
                        @Override
                        public void onLogin(String data) {
                            tvCartNum.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(String data) {
                        }
                    });
        } else {
            tvCartNum.setVisibility(View.GONE);
        }
    }

    /**
     * 检测权限
     */
    private void initPermission() {
        // Asks only for the permissions CheckPermissionUtils reports as missing, using request
        // code 100.
        String permissions[] = CheckPermissionUtils.checkPermission(this);
        // 缺少权限才去申请
        if (permissions.length != 0) {
            ActivityCompat.requestPermissions(this, permissions, 100);
        }
    }

    //安卓6.0的动态获取权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_PERMISSION_STORAGE == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


            }
        }
    }

    /**
     * 二维码
     */
    public void mQRCode() {
        // Request code 1006 is the one onActivityResult checks for the scan result.
        Intent intentCode = new Intent(this, QRCodeActivity.class);
        startActivityForResult(intentCode, 1006);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the cart badge picks up changes made elsewhere.
        mRefreshCart();
        // A turnPage of 3 switches to tab 3 and opens the order list once, then resets to 888. If
        // tab 3 is already showing, the flag stays set.
        if (turnPage == 3 && currentIndex != 3) {
            setShowFragment(3);
            Intent intent3 = new Intent(this, MineOrderActivity.class);
            startActivity(intent3);
            turnPage = 888;
        }

        CommonMethodBusinessUtils.refreshMsg(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration from onCreate and the EventBus registration from
        // onStart, and closes any download progress dialog.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(userTokenReceiver);
        //解除事件订阅
        EventBus.getDefault().unregister(this);
        dialogDismiss2();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the first tab exits through AppExit; on any other tab it returns to tab 0
        // instead of leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentIndex == 0) {
                MyApplication.getInstance().AppExit();
            } else {
                setShowFragment(0);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the screen comes back while tab 3 is showing, the mine fragment reloads its login
        // status and profile.
        if (currentIndex == 3) {
            if (mMineFragment != null) {
                mMineFragment.changeLoginStatus(null);
                mMineFragment.refreshPersonInfo();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onStart() {
        super.onStart();
        //注册事件订阅
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Receives unread-message events on the main thread and pushes the count to all four tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//消息在主线程处理
    public void onMessageEvent(MessageEvent message) {
        if (message == null || message.getMsgBean() == null) {
            return;
        }
        unReadDisplay(message.getMsgBean().getCount());
    }

    //消息红点刷新
    private void unReadDisplay(int unReadNum) {
        // Caps the badge text: 150 shows "99+", 7 shows "7", and 0 or a negative count hides the
        // badge on every tab.
        if (unReadNum > 99) {
            indexFragment.msgStyle(View.VISIBLE, "99+");
            communityIndexFragment.msgStyle(View.VISIBLE, "99+");
            homeFragment.msgStyle(View.VISIBLE, "99+");
            mMineFragment.msgStyle(View.VISIBLE, "99+");
        } else if (unReadNum > 0) {
            indexFragment.msgStyle(View.VISIBLE, unReadNum + "");
            communityIndexFragment.msgStyle(View.VISIBLE, unReadNum + "");
            homeFragment.msgStyle(View.VISIBLE, unReadNum + "");
            mMineFragment.msgStyle(View.VISIBLE, unReadNum + "");
        } else {
            indexFragment.msgStyle(View.GONE, null);
            communityIndexFragment.msgStyle(View.GONE, null);
            homeFragment.msgStyle(View.GONE, null);
            mMineFragment.msgStyle(View.GONE, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the scan started by mQRCode. When SomeUtil.isStrNull is false for the code,
        // BrowserActivity opens at qr_code_result_h5 followed by the code, with the returned
        // title; otherwise an error message is shown. Cancelled scans and a null intent do
        // nothing.
        if (requestCode == 1006) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                code = data.getStringExtra("code");
                String title = data.getStringExtra("title");
                if (!SomeUtil.isStrNull(code)) {
                    Intent intent = new Intent(MainActivity.this, BrowserActivity.class);
                    intent.putExtra("url", URLAPI.qr_code_result_h5 + code);
                    intent.putExtra("title", title);
                    startActivity(intent);
                } else {
                    displayMessage("二维码识别异常");
                }
            }
        }
    }

    /**
     * Handles the UUC_USER_LOGIN and UUC_USER_REFRESH broadcasts. The "data" extra is parsed as a
     * JSON object whose access_token string is stored and used to fetch the profile. If the JSON
     * is malformed or the key is missing, the JSONException is caught and neither step runs.
     */
    class UserTokenReceiver extends BroadcastReceiver {
        /**
         * Last token received, kept only on this receiver instance.
         */
        public String accessToken;
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            try {
                JSONObject jsonObject = new JSONObject(data);
                accessToken = jsonObject.getString("access_token");
                LoginHelper.setToken(accessToken);
                getUserInfo(accessToken);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the profile for the token. An empty body, unparsable JSON or missing data ends with
     * a no-data message. When a user is present, the token becomes the GrowingIO user id, the
     * profile and mobile number are stored, and XiaoNengAPIUtils.login gets the user id and a
     * nickname that falls back to "用户" when empty. The refresh event and success message go out
     * whenever data exists, even without a user.
     */
    public void getUserInfo(String accessToken ){
        HttpActionImpl.getInstance()
                .get_ActionLogin(this, URLAPI.get_user_info + accessToken, false
                        , new ResponseLoginListener() {
                            @Override
                            public void onSuccess(String result) {

                                if (SomeUtil.isStrNull(result)) {
                                    displayMessage(getString(R.string.display_no_data));
                                    return;
                                }
                                LoginBean loginBean = JsonUtil.getInstance().jsonObj(result, LoginBean.class);
                                if (loginBean == null) {
                                    displayMessage(getString(R.string.display_no_data));
                                    return;
                                }
                                if (loginBean.getData() ==null){
                                    displayMessage(getString(R.string.display_no_data));
                                    return;
                                }
                                LoginBean.DataBean.UserBean userBean= loginBean.getData().getUser();
                                if (userBean != null) {
                                    GrowingIO.getInstance().setUserId(accessToken);
                                    LoginHelper.setUserInfo(userBean);
                                    LoginHelper.setMobile(userBean.getMobile());
                                    //小能
                                    String nickName = userBean.getUsername();
                                    if (TextUtils.isEmpty(nickName)) {
                                        nickName = "用户";
                                    }
                                    //小能登录
                                    XiaoNengAPIUtils.login(userBean.getUserId(), nickName);
                                }

                                //通知其他界面刷新用户信息
                                EventBus.getDefault().post(new RefreshUserInfoDataEvent());
                                displayMessage(getString(R.string.login_login_suc));




                            }

                            @Override
                            public void onFailure(String result) {
                                // Shows the failure text passed to the listener.
                                displayMessage(result);

                            }

                            @Override
                            public void onLogin(String result) {

                            }
                        });
    }
}
