/*
 * An activity with two tabs that share one container, each tab backed by its own fragment. mInit
 * reads the "fromtag" extra, which picks the tab labels and the pair of fragments to create. It
 * reads the "position" extra as the opening tab, adds both fragments hidden, and then shows the
 * chosen one. Clicks on the two tab rows go through onClick to qiChangeMode. qiChangeMode switches
 * tabs only by toggling visibility and the row's selected state, so neither fragment is recreated
 * after the first add.
 */
package com.valvavan.nybtc.activity.community;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.fragment.community.CommunityMineFragment;
import com.valvavan.nybtc.fragment.community.CommunityMineHealthFragment;
import com.valvavan.nybtc.fragment.community.HealthCommunityFragment;
import com.valvavan.nybtc.fragment.community.InteractiveTopicFragment;
import com.valvavan.nybtc.util.StatusBarutils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;

/**
 *    社区类型点击列表
 * */
public class CommunityMineActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.fl)
    FrameLayout fl;

    private CommunityMineFragment interactiveTopicFragment,healthCommunityFragment;

    private  HealthCommunityFragment heakthFragment;
    private InteractiveTopicFragment topicgzFragment;
    private CommunityMineHealthFragment communityMineHealthFragment1,communityMineHealthFragment2;
    RelativeLayout rlSearch;
    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @BindView(R.id.rl_interactivetopic)
    RelativeLayout rlInteractivetopic;
    @BindView(R.id.rl_healthcommunity)
    RelativeLayout rlHealthcommunity;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    View vPrompt;
    /**
     * Index of the visible tab, into both fragments and modearray, so it must stay 0 or 1.
     */
    private int currentposition = 0;
    private int fromtag = 0;

    /**
     * Holds exactly two fragments, set in mInit, in the same order as modearray.
     */
    private Fragment[] fragments;
    private RelativeLayout[] modearray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    @BindView(R.id.v_top)
    View vTop;

    private void mInit() {
        //隐藏消息
        rlMsg.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(rlMsg, View.INVISIBLE);
        // Sizes the top spacer view to the status bar height, so the content starts below the
        // status bar.
        int statusHeight = StatusBarutils.getStatusBarH(new SoftReference<>(this));
        vTop.setLayoutParams(new LinearLayout.LayoutParams(0, statusHeight));
        fromtag = getIntent().getIntExtra("fromtag", 0);
        currentposition = getIntent().getIntExtra("position", 0);
        //返回设置
        ivLeft.setImageResource(R.mipmap.icon_back_);
        // The order here matches the tab indices 0 and 1 used by onClick and by fragments.
        modearray = new RelativeLayout[]{rlInteractivetopic, rlHealthcommunity};

        // Only 0, 1 and 2 are handled, and the lines after the switch index fragments. Cases 0 and
        // 1 show the same labels but build different fragment classes, each created with arguments
        // 0 and 1.
        switch (fromtag) {
            case 0:
                tv1.setText(getString(R.string.commounity_mine_realse));
                tv2.setText(getString(R.string.commounity_mine_reply));
                interactiveTopicFragment = CommunityMineFragment.newInstance(0);
                healthCommunityFragment = CommunityMineFragment.newInstance(1);
                fragments = new Fragment[]{interactiveTopicFragment, healthCommunityFragment};
                break;
            case 1:
                tv1.setText(getString(R.string.commounity_mine_realse));
                tv2.setText(getString(R.string.commounity_mine_reply));
                communityMineHealthFragment1 = CommunityMineHealthFragment.newInstance(0);
                communityMineHealthFragment2 = CommunityMineHealthFragment.newInstance(1);
                fragments = new Fragment[]{communityMineHealthFragment1, communityMineHealthFragment2};
                break;
            case 2:
                tv1.setText(getString(R.string.InteractiveTopic));
                tv2.setText(getString(R.string.HealthCommunity));
                topicgzFragment= InteractiveTopicFragment.newInstance(2, null);
                heakthFragment=HealthCommunityFragment.newInstance(2,null);
                fragments = new Fragment[]{topicgzFragment,heakthFragment };
                break;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The ft.add argument is evaluated before the VdsAgent call, so the fragment is added
        // whether or not the wrapper does anything with it.
        VdsAgent.onFragmentTransactionAdd(ft, R.id.fl, fragments[0], ft.add(R.id.fl, fragments[0]));
        VdsAgent.onFragmentTransactionAdd(ft, R.id.fl, fragments[1], ft.add(R.id.fl, fragments[1]));
        // Both start hidden so that qiChangeMode only has to show the chosen one.
        ft.hide(fragments[0]);
        ft.hide(fragments[1]);

        ft.commitAllowingStateLoss();

        // Opens on the tab given by the "position" extra read above. This first call
        // skips the same-tab check and hides nothing, because both fragments start hidden.
        qiChangeMode(true, currentposition);
    }

    private void mListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_search:
                finish();
                break;
            case R.id.rl_interactivetopic:
                // Tab rows map to fixed indices, 0 for the first row and 1 for the second.
                qiChangeMode(false, 0);
                break;
            case R.id.rl_healthcommunity:
                qiChangeMode(false, 1);
                break;
        }
    }

    /**
     * 切换tab
     */
    private void qiChangeMode(boolean isstatic, int position) {
        if (!isstatic) {
            if (position == currentposition) {
                return;
            }
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (isstatic) {
            currentposition = position;
            modearray[position].setSelected(true);
        } else {
            modearray[currentposition].setSelected(false);
            ft.hide(fragments[currentposition]);
            currentposition = position;
            modearray[currentposition].setSelected(true);
        }
        VdsAgent.onFragmentShow(ft, fragments[currentposition], ft.show(fragments[currentposition]));
        // Commits even if the activity state has already been saved, at the risk of the change
        // being dropped on restore.
        ft.commitAllowingStateLoss();
    }


}
