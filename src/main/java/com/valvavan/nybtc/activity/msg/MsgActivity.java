/*
 * Hosts a two-tab message screen. Both fragments are added to one container at startup and hidden,
 * and doSwitch then shows one at a time while keeping the matching tab view selected.
 * currentposition is the shared index into btns and fragments, so the two arrays must list their
 * entries in the same order. The more button drops down a popup whose action opens a confirm
 * dialog, and confirming posts a request that empties messages and then clears the notice
 * fragment. An EventBus subscription refreshes the private-letter fragment when a private-letter
 * event arrives.
 */
package com.valvavan.nybtc.activity.msg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.fragment.msg.NoticeFragment;
import com.valvavan.nybtc.fragment.msg.PrivateLetterFragment;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.MessageEvent;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.photoview.HintWindowDialog;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.view.MsgClearPopWindow;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgActivity extends BaseActivity {


    TextView ivBack;
    TextView tv1;
    TextView ivMore;
    FrameLayout fl;
    RelativeLayout rlInteractivetopic;
    TextView tv2;
    RelativeLayout rlHealthcommunity;

    private MsgClearPopWindow morePopWindow;
    private HintWindowDialog hintWindowDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    /**
     * Index of the visible tab, 0 or 1. It starts at 0, so the first doSwitch call shows the
     * private-letter fragment.
     */
    private int currentposition = 0;
    private RelativeLayout[] btns;
    private Fragment[] fragments;

    private PrivateLetterFragment privateLetterFragment;
    private NoticeFragment noticeFragment;

    private void mListener() {

    }

    private void mInit() {

        // Entry i of btns pairs with entry i of fragments; onClick passes 0 for
        // rl_interactivetopic and 1 for rl_healthcommunity.
        btns = new RelativeLayout[]{rlInteractivetopic, rlHealthcommunity};
        privateLetterFragment = new PrivateLetterFragment();
        noticeFragment = new NoticeFragment();
        fragments = new Fragment[]{privateLetterFragment, noticeFragment};
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();
        // Both fragments go into R.id.fl and are hidden in the same transaction, so a later tab
        // change only hides and shows them and never creates a fragment again.
        VdsAgent.onFragmentTransactionAdd(tr, R.id.fl, fragments[0], tr.add(R.id.fl, fragments[0]));
        VdsAgent.onFragmentTransactionAdd(tr, R.id.fl, fragments[1], tr.add(R.id.fl, fragments[1]));
        tr.hide(fragments[0]);
        tr.hide(fragments[1]);

        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        tr.commitAllowingStateLoss();
        // With flag true the position argument is ignored and fragments[currentposition] is shown,
        // which is index 0 here.
        doSwitch(true, 0);

    }


    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_more:
                doMore();
                break;
            case R.id.rl_interactivetopic:
                doSwitch(false, 0);
                break;

            case R.id.rl_healthcommunity:
                doSwitch(false, 1);
                break;
            default:
                break;
        }
    }

    /**
     * With flag true it selects and shows the current tab. With flag false it acts only when
     * position differs, so tapping the active tab does nothing. Example: current 0, position 1
     * hides fragment 0, deselects btn 0, sets currentposition to 1, selects btn 1 and shows
     * fragment 1 in one commit.
     */
    private void doSwitch(boolean flag, int position) {
        if (flag) {
            btns[currentposition].setSelected(true);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tr = fm.beginTransaction();
            VdsAgent.onFragmentShow(tr, fragments[currentposition], tr.show(fragments[currentposition]));
            tr.commitAllowingStateLoss();
        } else {
            if (position != currentposition) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction tr = fm.beginTransaction();
                tr.hide(fragments[currentposition]);
                btns[currentposition].setSelected(false);
                currentposition = position;
                btns[currentposition].setSelected(true);
                VdsAgent.onFragmentShow(tr, fragments[currentposition], tr.show(fragments[currentposition]));
                tr.commitAllowingStateLoss();
            }
        }
    }

    private void doMore() {
        // A second tap while the popup is open dismisses it instead of opening another one.
        if (morePopWindow != null && morePopWindow.isShowing()) {
            morePopWindow.dismiss();
        } else {
            if (morePopWindow == null) {
                morePopWindow = new MsgClearPopWindow(this, getWindow());
                // Measuring with unspecified specs gives the popup a measured width before it is
                // ever shown, which the offset below needs.
                morePopWindow.getContentView().measure(0, 0);
                morePopWindow.setDoActionInterface(new MsgClearPopWindow.DoActionInterface() {
                    @Override
                    public void doChoseItem() {
                        doClearAll();
                    }
                });
            }


            int popWidth = morePopWindow.getContentView().getMeasuredWidth();
            int off = CommonUtil.dip2px(new SoftReference<Context>(this), new SoftReference<Float>(2f));

            // Right-aligns the popup just inside ivMore. Example: popWidth 300, ivMore width 60,
            // off 4 gives xOff -244, so the right edge lands 4 px left of ivMore's right edge; -16
            // lifts it 16 px.
            int xOff = -(popWidth - ivMore.getWidth()) - off;
            morePopWindow.showAsDropDown(ivMore, xOff, -16);
            VdsAgent.showAsDropDown((PopupWindow) morePopWindow, ivMore, xOff, -16);

        }
    }

    private void doClearAll() {
        // The dialog is built once and reused; confirming runs doClearByNet.
        if (hintWindowDialog == null) {
            hintWindowDialog = new HintWindowDialog(this) {
                @Override
                public void callDo() {
                    doClearByNet();
                }
            };
        }

        hintWindowDialog.show();
        VdsAgent.showDialog((Dialog) hintWindowDialog);
        hintWindowDialog.setCallstr(getString(R.string.sure));
        hintWindowDialog.setCancelStr(getString(R.string.cancel));
        hintWindowDialog.setPromptContent(getString(R.string.msg_prompt_clear));


    }

    /**
     * A loading dialog is shown first and each of the three callbacks dismisses it. On success the
     * response body is not read and only the notice fragment is reset through showEmpty(0). A
     * login error shows the message and starts reLogin.
     */
    private void doClearByNet() {
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.empty_member_message, MyApplication.getInstance().getPostParms(), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                if (noticeFragment != null) {
                    noticeFragment.showEmpty(0);
                }
            }

            @Override
            public void onLogin(String error) {
                dialogDismiss();
                displayMessage(error);
                MyApplication.getInstance().reLogin(MsgActivity.this);
            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
                displayMessage(error);

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity comes back to the foreground, and EventBus throws if
        // the same subscriber registers twice. Unregistering happens only in onDestroy, so events
        // still arrive while the screen is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs the handler on the UI thread, so the fragment may touch its views. Null
     * events and events that are not private-letter events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        if (event != null) {
            if (event.isPrivateLetter()) {
                if (privateLetterFragment != null) {
                    privateLetterFragment.setRefresh();
                }
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg;
    }
}
