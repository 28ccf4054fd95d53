/*
 * A view box with two tabs that switches one container between a posts list and a ranking list,
 * and opens the message and search screens. bindView builds the presenter, wires each tab to
 * resize the labels, flip the selected state and call showFragment, then clicks the community tab
 * so posts shows first. showFragment keeps one visible child by hiding `current` and showing or
 * adding the target in a single transaction. The static `posts` field lets changeTab reach the
 * posts list from outside any instance.
 */
package com.valvavan.nybtc.newpage.module.community.index;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.msg.MsgActivity;
import com.valvavan.nybtc.newpage.base.viewbox.BaseFragmentBox;
import com.valvavan.nybtc.newpage.module.community.posts.list.PostsListFragment;
import com.valvavan.nybtc.newpage.module.community.ranking.list.RankingListFragment;
import com.valvavan.nybtc.newpage.module.community.search.SearchCommunityActivity;
import com.valvavan.nybtc.vo.TabChangeBean;

public class CommunityIndexBox extends BaseFragmentBox<Object> implements CommunityIndexContract.View {

    CommunityIndexContract.Presenter presenter;

    @BindView(R.id.clCommunity)
    ConstraintLayout clCommunity;
    @BindView(R.id.clRanking)
    ConstraintLayout clRanking;
    @BindView(R.id.v_prompt)
    TextView vPrompt;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    @BindView(R.id.rlMsg)
    RelativeLayout rlMsg;
    @BindView(R.id.tvCommunity)
    AppCompatTextView tvCommunity;
    @BindView(R.id.tvRanking)
    AppCompatTextView tvRanking;



    /**
     * Static so the static changeTab can reach it. It is cleared on each bind, created on the first
     * community click and kept after that.
     */
    static Fragment posts;
    /**
     * Created on the first ranking click and reused on every later switch, so its state survives
     * tab changes.
     */
    Fragment ranking;
    /**
     * The fragment last passed to showFragment, used both to skip a repeat switch and to know what
     * to hide.
     */
    Fragment current;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_index;
    }

    @Override
    public void bindView() {
        super.bindView();
        presenter = new CommunityIndexPresenter(this);
        posts = null;

        clCommunity.setOnClickListener(v -> {
            if (posts == null) {
                posts = new PostsListFragment();
            }
            // The selected tab's label gets 18sp and the other 16sp; the ranking listener mirrors
            // this.
            tvCommunity.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            clCommunity.setSelected(true);

            tvRanking.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            clRanking.setSelected(false);

            showFragment(posts);
        });

        clRanking.setOnClickListener(v -> {
            if (ranking == null) {
                ranking = new RankingListFragment();
            }
            tvCommunity.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            clCommunity.setSelected(false);

            tvRanking.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            clRanking.setSelected(true);

            showFragment(ranking);
        });

        // This must run after both listeners are set, because performClick fires the community
        // listener, which creates `posts` and shows it on open.
        clCommunity.performClick();

        rlMsg.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), MsgActivity.class);
            getContext().startActivity(intent);
        });

        rlSearch.setOnClickListener(v -> {
            SearchCommunityActivity.toActivity(getContext());
        });
    }

    @Override
    public void bindData(Object data) {
    }


    private void showFragment(Fragment fragment) {
        // Tapping the tab already shown ends here, so no empty transaction is built.
        if (current == fragment) return;
        FragmentTransaction beginTransaction = getFragment().getFragmentManager().beginTransaction();
        if (current != null) {
            beginTransaction.hide(current);
        }
        if (fragment != null) {
            // An added fragment is only shown again, because adding the same instance twice makes
            // the fragment manager throw.
            if (fragment.isAdded()) {
                beginTransaction.show(fragment);
            } else {
                beginTransaction.add(R.id.flContent, fragment);
            }
        }
        current = fragment;
        // commitAllowingStateLoss does not throw if the host state is already saved, at the cost
        // that this switch may be lost on restore.
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * The bean is not read. The call only forwards when a posts list exists, and the cast holds
     * because `posts` is only ever assigned a PostsListFragment.
     */
    public static void changeTab(TabChangeBean bean) {
        if (posts != null) {
            ((PostsListFragment) posts).notifyTab();
        }
    }
}
