/*
 * Shows search results for a keyword taken from the launching intent, across two tabs whose
 * fragments are each built with that keyword. mInit adds both fragments hidden to one container
 * and then shows the first through qiChangeMode. From then on, qiChangeMode swaps the visible
 * fragment and the selected tab header whenever a tab is tapped. The arrays modearray and
 * fragments share indexes, 0 for interactive topics and 1 for health, and currentposition names
 * the pair that is showing.
 */
package com.valvavan.nybtc.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.search.HomeSearchActivity;
import com.valvavan.nybtc.fragment.community.HealthCommunityFragment;
import com.valvavan.nybtc.fragment.community.InteractiveTopicFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CommunitySearchResultActivity extends BaseActivity {

    private String searchstr;

    @BindView(R.id.iv_back)
    TextView ivBack;

    @BindView(R.id.rl_custom)
    RelativeLayout rlCustom;

    @BindView(R.id.rl_health)
    RelativeLayout rlHealth;

    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.tv)
    TextView tv;

    private RelativeLayout[] modearray;

    private int currentposition = 0;

    private InteractiveTopicFragment interactiveTopicFragment;
    private HealthCommunityFragment healthCommunityFragment;

    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        // The 'keywords' extra is both displayed and handed to each fragment.
        searchstr = getIntent().getStringExtra("keywords");
        tv.setText(searchstr);
        modearray = new RelativeLayout[]{rlCustom, rlHealth};

        //互动话题
        interactiveTopicFragment = InteractiveTopicFragment.newInstance(1,searchstr);
        //健康咨询
        healthCommunityFragment = HealthCommunityFragment.newInstance(1,searchstr);

        fragments = new Fragment[]{interactiveTopicFragment,healthCommunityFragment};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments restored into the container from saved state are replaced by the new ones.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f != null && f.getId() == R.id.fl) {
                    transaction.remove(f);
                }
            }
        }
        // Both fragments go into the same container and are hidden in this transaction, so nothing
        // is visible until the show transaction committed by qiChangeMode afterwards.
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl, interactiveTopicFragment,
                transaction.add(R.id.fl, interactiveTopicFragment));
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl, healthCommunityFragment,
                transaction.add(R.id.fl, healthCommunityFragment));
        transaction.hide(interactiveTopicFragment);
        transaction.hide(healthCommunityFragment);
        // commitAllowingStateLoss lets this go through even after state is saved, though the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss();
        // true marks the first selection: nothing is hidden yet, so index 0 is just selected and
        // shown.
        qiChangeMode(true, 0);
    }

    private void mListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_communitysearchresult;
    }


    @Override
    @OnClick({R.id.iv_back,R.id.rl_custom,R.id.rl_health,R.id.tv})
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv:
                Intent intent = new Intent(this, HomeSearchActivity.class);
                intent.putExtra("fromtag",2);
                // The trimmed label text goes back to the search screen with fromtag 2, and this
                // result screen is closed.
                intent.putExtra("keywords",tv.getText().toString().trim());
                startActivity(intent);
                finish();
                break;

            //互动话题
            case R.id.rl_custom:
                qiChangeMode(false, 0);
                break;

            //健康咨询
            case R.id.rl_health:
                qiChangeMode(false, 1);
                break;
        }
    }

    /***
     * 模式点击切换切换
     *
     * @param position
     */
    private void qiChangeMode(boolean isflag, int position) {
        // Re-tapping the visible tab does nothing; with currentposition 0, tapping rl_custom
        // returns here, while tapping rl_health continues.
        if (!isflag && position == currentposition)
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isflag) {
            currentposition = position;
            modearray[currentposition].setSelected(true);
        } else {
            // The old header is deselected and its fragment hidden before currentposition moves,
            // so the hide uses the old index and the show the new one; going from 0 to 1 hides the
            // interactive-topic fragment and shows the health fragment.
            modearray[currentposition].setSelected(false);
            transaction.hide(fragments[currentposition]);
            currentposition = position;
            modearray[currentposition].setSelected(true);
        }
        Fragment fragment = fragments[currentposition];
        VdsAgent.onFragmentShow(transaction, fragment, transaction.show(fragment));
        transaction.commitAllowingStateLoss();
    }
}
