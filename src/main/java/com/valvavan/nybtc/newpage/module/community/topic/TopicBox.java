/*
 * Shows one topic's header and a two-column staggered grid of its posts, with three radio buttons
 * choosing the sort order. bindData gets the topic id and asks the presenter for the topic; setTop
 * fills the header, keeps the topic and requests the first page of posts; setData fills or extends
 * the list. The sort and page fields are shared by the radio listeners, the refresh and load-more
 * callbacks and setData, so each request uses the sort and next page current at that moment.
 */
package com.valvavan.nybtc.newpage.module.community.topic;

import android.support.v7.widget.AppCompatImageView;
import android.widget.TextView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.ajguan.library.EasyRefreshLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.newpage.base.viewbox.BaseActivityBox;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.data.Topic;
import com.valvavan.nybtc.newpage.module.common.RecyclerViewItemDecoration;
import com.valvavan.nybtc.newpage.module.community.posts.list.PostAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class TopicBox extends BaseActivityBox<Object> implements TopicContract.View {

    TextView ivBack;
    AppCompatTextView tvTitle;
    AppCompatImageView ivBg;
    AppCompatTextView tvName;
    AppCompatTextView tvTopicNum;
    AppCompatTextView tvVisitsNum;
    AppCompatTextView tvContent;
    AppCompatRadioButton rbNormal;
    AppCompatRadioButton rbRecent;
    AppCompatRadioButton rbHot;
    RecyclerView rv;
    EasyRefreshLayout refresh;

    /**
     * sort is 1 for rbNormal, 2 for rbHot and 3 for rbRecent; page is the next page to request,
     * starting at 1, reset to 1 on refresh and advanced by setData.
     */
    int sort = 1;
    int page = 1;
    /**
     * Stays null until setTop runs; the refresh callbacks check it so no post request goes out
     * before the topic's word field is known.
     */
    Topic topic;
    Integer id;
    PostAdapter adapter;

    TopicContract.Presenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    public void bindView() {
        super.bindView();
        // bindData and both refresh callbacks call presenter, so it has to be assigned before any
        // of them can run.
        presenter = new TopicPresenter(this);

        tvTitle.setText("话题专区");

        ivBack.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            getActivity().finish();
        });

        // Only the newly checked button acts; the button being unchecked gets b false and is
        // ignored, so one switch gives one refresh, whose onRefreshing resets page to 1.
        rbNormal.setOnCheckedChangeListener((button, b) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(button, b);
            if (b) {
                sort = 1;
                refresh.autoRefresh();
            }
        });

        rbHot.setOnCheckedChangeListener((button, b) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(button, b);
            if (b) {
                sort = 2;
                refresh.autoRefresh();
            }
        });

        rbRecent.setOnCheckedChangeListener((button, b) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(button, b);
            if (b) {
                sort = 3;
                refresh.autoRefresh();
            }
        });

        adapter = new PostAdapter();
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv.addItemDecoration(new RecyclerViewItemDecoration(ConvertUtils.dp2px(8)));
        rv.setAdapter(adapter);

        // With no topic yet, both callbacks just end the indicator so it does not keep spinning.
        refresh.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                if (topic != null) {
                    // Requests the page that setData has already advanced to, so it follows the
                    // last non-empty page.
                    presenter.getData(topic.getWordField(), sort, page);
                } else {
                    refresh.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                if (topic != null) {
                    // Reset before the request so setData sees page 1 and replaces the list
                    // instead of appending.
                    page = 1;
                    presenter.getData(topic.getWordField(), sort, page);
                } else {
                    refresh.refreshComplete();
                }
            }
        });

    }

    @Override
    public void bindData(Object data) {
        // Only an Integer starts loading; data of any other type is ignored.
        if (data instanceof Integer) {
            id = (Integer) data;
            presenter.getTop(id);
        }
    }

    @Override
    public void setTop(Topic top) {
        this.topic = top;
        Glide.with(getContext()).load(top.getBannerImg()).centerCrop().into(ivBg);
        tvTitle.setText(top.getActivityName());
        tvName.setText(top.getActivitySubheading());
        tvTopicNum.setText("话题数 " + top.getTopicNum());
        tvVisitsNum.setText("浏览数 " + top.getViewCount());
        tvContent.setText(top.getActivityDescribe());
        // Loads the first post list as soon as the header is shown, using the sort and page set at
        // that time.
        presenter.getData(this.topic.getWordField(), sort, page);
    }

    @Override
    public void setData(List<Post> list) {
        // Both indicators are stopped because the same method answers refresh and load more.
        refresh.refreshComplete();
        refresh.loadMoreComplete();

        // Example: after a refresh page is 1, ten posts replace the list and page becomes 2; the
        // next load more requests page 2 and its posts are appended.
        if (page == 1) {
            adapter.replaceData(list);
        } else {
            adapter.addData(list);
        }

        // An empty page leaves page unchanged, so the next load more asks for that same page
        // again.
        if (list.size() > 0) page++;
    }
}
