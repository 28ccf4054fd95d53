/*
 * Hosts two child fragments, an interactive-topic page and a health-community page, in the R.id.fl
 * container, and switches between them with two tab views whose selected state follows the visible
 * page. mInit sizes a top spacer to the status bar height, adds both children once, hides them,
 * and shows the first through qiChangeMode. Tab taps call qiChangeMode again, which only hides and
 * shows, so each child keeps its state. Other taps open the message screen or the search screen.
 * msgStyle lets callers update the unread prompt.
 */
package com.valvavan.nybtc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.msg.MsgActivity;
import com.valvavan.nybtc.activity.search.HomeSearchActivity;
import com.valvavan.nybtc.fragment.community.HealthCommunityFragment;
import com.valvavan.nybtc.fragment.community.InteractiveTopicFragment;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.StatusBarutils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;

public class SearchFragment extends BaseFragment {
    RelativeLayout rlInteractivetopic;
    RelativeLayout rlHealthcommunity;
    RelativeLayout rlSearch;
    RelativeLayout rlMsg;
    TextView vPrompt;
    FrameLayout fl;
    /**
     * Set by ButterKnife in onCreateView and used in onDestroyView to release the view bindings.
     */
    Unbinder unbinder;


    private InteractiveTopicFragment interactiveTopicFragment;
    private HealthCommunityFragment healthCommunityFragment;


    /**
     * Tab views in the same index order as fragments, so one index selects both a tab and its
     * page.
     */
    private RelativeLayout[] modearray;
    private Fragment[] fragments;
    /**
     * Index of the page now shown, 0 or 1.
     */
    private int currentposition = 0;
    private MainActivity context;
    View vTop;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity; any other activity makes this cast throw.
        this.context = (MainActivity) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        // The spacer gets zero width and a height equal to the status bar height.
        int h = StatusBarutils.getStatusBarH(new SoftReference<>(context));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, h);
        vTop.setLayoutParams(params);
        modearray = new RelativeLayout[]{rlInteractivetopic, rlHealthcommunity};
        interactiveTopicFragment = InteractiveTopicFragment.newInstance(0, null);
        healthCommunityFragment = HealthCommunityFragment.newInstance(0, null);

        fragments = new Fragment[]{interactiveTopicFragment, healthCommunityFragment};

        // Both children are added in one transaction and hidden at once, so neither is visible
        // until qiChangeMode shows one. Committing with state loss allowed avoids an exception
        // when the state was already saved, at the risk of the transaction being lost.
        FragmentTransaction childFragmentTransaction = getChildFragmentManager().beginTransaction();
        VdsAgent.onFragmentTransactionAdd(childFragmentTransaction, R.id.fl, interactiveTopicFragment,
                childFragmentTransaction.add(R.id.fl, interactiveTopicFragment));
        VdsAgent.onFragmentTransactionAdd(childFragmentTransaction, R.id.fl, healthCommunityFragment,
                childFragmentTransaction.add(R.id.fl, healthCommunityFragment));

        childFragmentTransaction.hide(interactiveTopicFragment);
        childFragmentTransaction.hide(healthCommunityFragment);
        childFragmentTransaction.commitAllowingStateLoss();
        // Init mode shows page 0 without hiding anything, since nothing is shown yet.
        qiChangeMode(true, 0);
    }

    private void mListener() {
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_interactivetopic:
                qiChangeMode(false, 0);
                break;
            case R.id.rl_healthcommunity:
                qiChangeMode(false, 1);
                break;
            case R.id.rl_msg:
                startActivity(new Intent(context,MsgActivity.class));
                break;
            case R.id.rl_search:
            //搜索页面
                Intent searchIntent=new Intent(context, HomeSearchActivity.class);
                searchIntent.putExtra("fromtag",2);
                startActivity(searchIntent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 模块切换
     *
     * @param isinit   是否初始化
     * @param position 当前切换
     */
    public void qiChangeMode(boolean isinit, int position) {
        // Outside init, tapping the tab that is already shown does nothing.
        if (!isinit) {
            if (position == currentposition) return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (isinit) {
            currentposition = position;
            modearray[currentposition].setSelected(true);
        } else {
            // Example: page 0 is shown and the health tab passes 1. Tab 0 is deselected and its
            // page hidden, then tab 1 is selected and page 1 shown, all in one transaction. Any
            // position other than 0 or 1 makes the array access throw.
            modearray[currentposition].setSelected(false);
            transaction.hide(fragments[currentposition]);

            currentposition = position;
            modearray[currentposition].setSelected(true);
        }
        Fragment fragment = fragments[currentposition];
        VdsAgent.onFragmentShow(transaction, fragment, transaction.show(fragment));
        transaction.commitAllowingStateLoss();

    }

    /**
     * i goes straight to setVisibility, so it must be a View visibility constant; count becomes
     * the prompt text.
     */
    public void msgStyle(int i, String count) {
        vPrompt.setText(count);
        vPrompt.setVisibility(i);
        VdsAgent.onSetViewVisibility(vPrompt, i);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when this fragment becomes visible again: the message count is refreshed and the
        // shown child is told it is visible. The hidden child gets no call.
        if (!hidden) {
            CommonMethodBusinessUtils.refreshMsg(getContext());
            fragments[currentposition].onHiddenChanged(hidden);
        }
    }
}
