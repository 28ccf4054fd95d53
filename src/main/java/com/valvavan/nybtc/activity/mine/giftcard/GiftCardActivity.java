/*
 * Shows the user's gift cards in four swipeable tabs, one per card status, and lets the user
 * redeem a card code. initView sets up the title bar, builds one GiftCardTypeFragment per status
 * in initViewPager, and then links the tab strip to the pager. The pager must have its adapter
 * before initTab runs. The right-hand title-bar action opens a redeem dialog. A successful redeem
 * request closes the dialog and asks the "available" fragment, tracked in canUseFragment, to
 * reload its first page.
 */
package com.valvavan.nybtc.activity.mine.giftcard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.ToastUtil;
import com.valvavan.nybtc.vo.BaseDataBean;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @desc: 我的礼品卡 主页面
 **/
public class GiftCardActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GiftCardActivity";
    /**
     * Points at the page-0 fragment that actually lives in the pager; the adapter updates it, so a
     * redeem refreshes the list the user sees.
     */
    private GiftCardTypeFragment canUseFragment;
    //可用:1；已过期：3；已关闭：2；已冻结：4；
    public int CAN_USE = 1, OUT_OF_DATE = 3,
            CLOSED = 2, FROZEN = 4;
    private ViewPager vp;
    private SlidingTabLayout tabLayout;
    private MyPagerAdapter mAdapter;
    /**
     * The titles, arr and the fragment order in initViewPager all follow the status order 1, 3, 2,
     * 4, so tab index i shows status arr[i]; changing one order without the others mislabels the
     * tabs.
     */
    private final String[] mTitles = {"可用", "已过期", "已关闭", "已冻结"};
    public int[] arr = {1, 3, 2, 4};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_card;
    }

    @Override
    public void initView() {
        TextView tvRight = (TextView) findViewById(R.id.titlebar_tv_right);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("兑换");
        tvRight.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.titlebar_textview);
        tvTitle.setText("我的礼品卡");
        initViewPager();
        initTab();
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {
        showEditPopupWindow();
        super.onTvRClick();
    }

    private void initTab() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        // setViewPager reads the pager's adapter to build the tabs, which is why initView calls
        // initViewPager first.
        tabLayout.setViewPager(vp);
    }

    private void initViewPager() {
        vp = (ViewPager) findViewById(R.id.viewpager);
        // Only this first fragment, for status 1, is kept, since it is the one refreshed after a
        // redeem.
        canUseFragment = GiftCardTypeFragment.getInstance(CAN_USE);
        mFragments.add(canUseFragment);
        mFragments.add(GiftCardTypeFragment.getInstance(OUT_OF_DATE));
        mFragments.add(GiftCardTypeFragment.getInstance(CLOSED));
        mFragments.add(GiftCardTypeFragment.getInstance(FROZEN));
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        // A limit above the four pages keeps every status fragment alive once it is created, so
        // switching tabs does not destroy and rebuild their lists.
        vp.setOffscreenPageLimit(6);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When the fragment manager already holds a fragment for this position, for example
            // after the activity is recreated, super returns that instance rather than the list
            // entry, so page 0 is recaptured here to keep canUseFragment on the displayed
            // instance.
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof GiftCardTypeFragment) {
                canUseFragment = (GiftCardTypeFragment) item;
            }
            return item;
        }
    }

    public void showEditPopupWindow() {
        Dialog alertDialog = new Dialog(this, R.style.mydialogfullscreen);
        View view = View.inflate(this, R.layout.view_alert_dialog_double, null);
        alertDialog.setContentView(view);
        alertDialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        TextView btnOff = (TextView) view.findViewById(R.id.tv_dialog_cancle);
        TextView btnFinish = (TextView) view.findViewById(R.id.btn_finish);
        //兑换码
        EditText etCode = (EditText) view.findViewById(R.id.tv_money);
        btnOff.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code is rejected locally with a toast, no request is sent, and the
                // dialog stays open.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtil.showShortToast(mContext, "  请输入兑换码");
                    return;
                }
                redeemGiftcard(etCode.getText().toString(), alertDialog);
            }
        });
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Posts the token and the redeem code. On response code 0 the dialog closes and the available
     * tab reloads; otherwise the server's message is shown and the dialog stays open for another
     * try. A network failure only displays the message, and the onLogin callback does nothing.
     */
    private void redeemGiftcard(String num, Dialog alertDialog) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("redeemCode", num);
        if (!SomeUtil.isStrNormal(LoginHelper.getToken())) {
            LoginHelper.getToken();
        }
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.redeem_gift_card, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...兑换结果:" + result);
                JsonUtil jsonUtil = JsonUtil.getInstance();
                BaseDataBean res = jsonUtil.jsonObj(result, BaseDataBean.class);
                if (res.getCode() == 0) {
                    alertDialog.dismiss();
                    ToastUtil.showShortToast(mContext, res.getMsg());
                    //刷新可用页面
                    if (canUseFragment != null) {
                        canUseFragment.refreshData();
                    }
                } else {
                    ToastUtil.showShortToast(mContext, res.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                displayMessage(message);
            }

            @Override
            public void onLogin(String message) {

            }
        });


    }
}
