/*
 * Shows a goods item's reviews as a scrolling list whose header holds the review total, the praise
 * rate and a collapsible cloud of review tags. The goods id comes from the hosting activity's
 * intent. Start-up and pull-to-refresh load the tags and the first page of reviews. Picking a tag
 * restarts the list at page 1, and load-more appends later pages until totalpage is reached. The
 * shared page counter follows the server's current page, and stopRefreshAndLoadMore steps it back
 * when a later page fails.
 */
package com.valvavan.nybtc.fragment.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.minecomment.EvaluateDetailActivity;
import com.valvavan.nybtc.adapter.GoodsDetailCommentAdapter;
import com.valvavan.nybtc.adapter.GoodsEvaluateCateAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.GoodsDetailCommentBean;
import com.valvavan.nybtc.vo.GoodsDetailCommentLabelBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

public class GoodsEvaluateFragment extends BaseFragment {
    /**
     * Hosting activity, stored in onAttach; used to read the goods id, inflate the header and
     * start the detail screen.
     */
    private Activity context;
    /**
     * Package-private so the view binding class can assign it; it must be set before mInit runs.
     */
    LFRecyclerView lfComment;
    private TagFlowLayout tfCate;
    private TextView ivExpand;
    private TextView tvComment;
    private TextView tvCommentGood;
    private TextView tvCommentGoodCount;

    /**
     * Tags currently displayed. The tag adapter holds this exact list, so it is only ever changed
     * in place with clear/addAll and never reassigned.
     */
    private List<GoodsDetailCommentLabelBean.DataBean.CommentTagBean> commentCateData = new ArrayList<>();
    /**
     * Full tag list from the server, kept so the displayed list can be trimmed and restored.
     */
    private List<GoodsDetailCommentLabelBean.DataBean.CommentTagBean> commentCateData2 = new ArrayList<>();

    private GoodsEvaluateCateAdapter cateAdapter;
    /**
     * True while every tag is displayed.
     */
    private boolean isExpand = false;

    private String goodsId;

    private List<GoodsDetailCommentBean.DataBean.ListBean> commentData = new ArrayList<>();
    /**
     * 1-based page number. It is overwritten by the server's current page after each non-empty
     * response.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * No tag is selected until the user picks one.
     */
    private String tagId = "";
    /**
     * Stays 0 until a non-empty page arrives, so any load-more before that only shows the "no
     * more" footer.
     */
    private int totalpage = 0;

    private GoodsDetailCommentAdapter commentAdapter;

    /**
     * With 9 tags the collapsed cloud shows the first 6. With 6 or fewer, both states show all of
     * them.
     */
    private int expandCount = 6;//展开的有效值；

    private View headView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_evaluate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mInit must run first because mLoad and mListener use the views and adapters it creates.
        mInit();
        mLoad();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Used both at start-up and on pull-to-refresh.
     */
    private void mLoad() {
        //加载评价标签
        loadCommentCate();
        //加载评价数据
        loadCommentData();
    }

    private void mListener() {
        ivExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Collapse: cateExpand trims the displayed tags only when there are more than
                // expandCount.
                if (isExpand) {
                    cateExpand();
                    ivExpand.setSelected(false);
                    isExpand = false;
                } else {
                    // Expand: the full list is restored only if it was trimmed, otherwise the
                    // displayed list already holds every tag.
                    if (commentCateData2.size() > expandCount) {
                        commentCateData.clear();
                        commentCateData.addAll(commentCateData2);
                    }
                    cateAdapter.notifyDataChanged();
                    ivExpand.setSelected(true);
                    isExpand = true;
                }
            }
        });

        lfComment.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps tagId, so the first page is reloaded for the currently selected
                // tag, and the tags are reloaded as well.
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // With page 2 of totalpage 3, page 3 is requested. At page 3 the loader is stopped
                // and the footer reads "no more".
                if (page < totalpage) {
                    page++;
                    loadCommentData();
                } else {
                    stopRefreshAndLoadMore(true);
                    lfComment.setFootText(getString(R.string.no_more));
                }
            }
        });
        lfComment.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onLongClick(int position) {
            }

            @Override
            public void onClick(int position) {
                Intent intent = new Intent(context, EvaluateDetailActivity.class);
                // Opens the detail screen with the tapped review's id under "comment_id".
                intent.putExtra("comment_id", commentData.get(position).getId());
                startActivity(intent);
            }
        });

    }

    private void mInit() {
        // Read from the activity's intent extra "good_id", not from the fragment arguments.
        goodsId = context.getIntent().getStringExtra("good_id");

        // Inflated without a parent and attached as the list header, so the totals and tags scroll
        // with the reviews.
        headView = context.getLayoutInflater().inflate(R.layout.header_goods_evaluate, null);
        tvComment = headView.findViewById(R.id.tv_comment);
        tvCommentGood = headView.findViewById(R.id.tv_comment_good);
        tvCommentGoodCount = headView.findViewById(R.id.tv_comment_good_count);
        tfCate = headView.findViewById(R.id.tf_cate);
        ivExpand = headView.findViewById(R.id.iv_expand);

        commentCateData.clear();
        cateAdapter = new GoodsEvaluateCateAdapter(commentCateData, context);
        tfCate.setAdapter(cateAdapter);
        cateAdapter.setOnDoItemInterface(new GoodsEvaluateCateAdapter.OnDoItemInterface() {
            @Override
            public void doActionItem(int position) {
                // Position refers to the displayed subset. The tag id is taken from that subset,
                // and the list restarts at page 1.
                cateAdapter.setSelect(position);
                cateAdapter.notifyDataChanged();
                tagId = commentCateData.get(position).getTag_id();
                page = 1;
                loadCommentData();
            }
        });

        // A one-column grid, which lays items out like a plain vertical list.
        final GridLayoutManager landAttentionListManager = new GridLayoutManager(context, 1);
        lfComment.setLayoutManager(landAttentionListManager);
        lfComment.setNestedScrollingEnabled(false);
        // Load-more stays off until a first page reports more pages.
        lfComment.setLoadMore(false);
        lfComment.setRefresh(true);//默认开启

        commentAdapter = new GoodsDetailCommentAdapter(context, commentData, 2);
        lfComment.setAdapter(commentAdapter);
        lfComment.setHeaderView(headView);
    }

    /**
     * 获取评价标签
     */
    private void loadCommentCate() {

        // The URL template is filled with the goods id.
        String reUrl = String.format(URLAPI.goods_detail_comment_cate, goodsId);

        HttpActionImpl.getInstance().get_ActionLogin(getActivity(), reUrl, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String response) {
                LogUtils.e("kkk", "...评价标签:" + response);
                GoodsDetailCommentLabelBean actionBean = JsonUtil.getInstance().jsonObj(response, GoodsDetailCommentLabelBean.class);

                GoodsDetailCommentLabelBean.DataBean label = actionBean.getData();
                if (label == null) {
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }
                if (label.getScore_info() != null) {
                    tvComment.setText("评价（" + label.getScore_info().getTotal_count() + "）");
                    tvCommentGoodCount.setText(CommonUtil.getFormatStr(label.getScore_info().getPraise_rate(), "0") + "%");
                }
                // Both lists are replaced, then the cloud is collapsed and the expand button
                // reset, whatever state it was in before.
                commentCateData.clear();
                commentCateData2.clear();
                if (label.getComment_tag() != null && label.getComment_tag().size() > 0) {
                    commentCateData.addAll(label.getComment_tag());
                    commentCateData2.addAll(label.getComment_tag());
                }
                cateExpand();
                ivExpand.setSelected(false);
                isExpand = false;
                cateAdapter.notifyDataChanged();
            }

            @Override
            public void onLogin(String response) {
            }

            @Override
            public void onFailure(String msg) {
            }

        });

    }

    /**
     * Despite its name, this collapses: it cuts the displayed tags down to the first expandCount
     * of the full list, and does nothing when there are expandCount or fewer.
     */
    private void cateExpand() {
        if (commentCateData2.size() > expandCount) {
            commentCateData.clear();
            for (int i = 0; i < expandCount; i++) {
                commentCateData.add(commentCateData2.get(i));
            }
            cateAdapter.notifyDataChanged();
        }

    }

    /**
     * 获取评价数据
     */
    private void loadCommentData() {

        String reUrl;
        if (SomeUtil.isStrNormal(tagId)) {
            reUrl = URLAPI.goods_comment_list + "?goods_id=" + goodsId + "&token=" + LoginHelper.getToken() + "&pid=0&page=" + page + "&pagesize=" + pageSize;
        } else {
            dialogShow();
            reUrl = URLAPI.goods_comment_list + "?goods_id=" + goodsId + "&token=" + LoginHelper.getToken() + "&pid=0&page=" + page + "&pagesize=" + pageSize
                    + "&tag_id=" + tagId;
        }

        HttpActionImpl.getInstance().get_ActionLogin(getActivity(), reUrl, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String response) {
                dialogDismiss();
                GoodsDetailCommentBean actionBean = JsonUtil.getInstance().jsonObj(response, GoodsDetailCommentBean.class);

                // An empty or missing first page clears the current reviews; on later pages it
                // leaves them untouched. The spinner is still stopped below.
                if (actionBean != null && actionBean.getData() != null && actionBean.getData().getList() != null && actionBean.getData().getList().size() > 0) {
                    totalpage = actionBean.getData().getTotalPage();
                    // The local counter follows the page the server reports it returned.
                    page = actionBean.getData().getCurrPage();
                    // Only the first page clears the list and decides whether load-more is
                    // allowed; later pages are simply appended.
                    if (page == 1) {
                        commentData.clear();
                        // For example, totalPage 3 turns load-more on and totalPage 1 turns it
                        // off.
                        if (page < totalpage) {
                            lfComment.setLoadMore(true);
                        } else {
                            lfComment.setLoadMore(false);
                        }
                    }
                    commentData.addAll(actionBean.getData().getList());
                    commentAdapter.notifyDataSetChanged();
                } else if (page == 1) {
                    commentData.clear();
                    commentAdapter.notifyDataSetChanged();
                    lfComment.setLoadMore(false);
                }
                // Reported as success even for an empty page, so the page counter is not rolled
                // back.
                stopRefreshAndLoadMore(true);
            }

            @Override
            public void onLogin(String response) {
                // Login is required: the loaders are stopped, a later page is rolled back, and the
                // login flow is started.
                stopRefreshAndLoadMore(false);
                dialogDismiss();
                HYHUtil.initLoginSDKAndGoLogin(context);
            }

            @Override
            public void onFailure(String msg) {
                stopRefreshAndLoadMore(false);
                dialogDismiss();
                displayMessage(msg);
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean hidden) {
        super.setUserVisibleHint(hidden);
        LogUtils.e("kkk", "...hidden:" + hidden);
        // Reloads the first page for the current tag whenever the fragment becomes visible.
        if (hidden) {
            page = 1;
            loadCommentData();
        }
    }

    /**
     * On page 1 only the refresh spinner is stopped. On a later page the load-more footer is
     * stopped, and a failure first moves page back one, so failing on page 3 leaves page 2 and the
     * next load-more requests page 3 again.
     */
    private void stopRefreshAndLoadMore(boolean isSuccess) {
        if (page == 1) {
            lfComment.stopRefresh(isSuccess);
        } else {
            if (!isSuccess) {
                page = page - 1;
            }
            lfComment.stopLoadMore();
        }
    }

}
