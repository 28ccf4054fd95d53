/*
 * Shows one community topic and lets the user act on it. The header holds the title, the author,
 * pictures, a linked product, like and collect counts and a list of custom goods, and the rows
 * below it are the topic's comments, loaded 30 per page. mLoad fetches the topic first, and on the
 * first load it chains into mLoadForCustom and mLoadForComment, which dismiss the shared progress
 * dialog. Click callbacks record which comment or reply was touched in comment_pos,
 * reply_parentpos and reply_childpos. The mode popup, delete dialogs, report and reply flows later
 * read those indices. A failed login sets relogin, so onRestart can reload the like and collect
 * state once the user returns.
 */
package com.valvavan.nybtc.activity.privatedesign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.community.CommunityCommentActivity;
import com.valvavan.nybtc.activity.community.CommunityCustomGoodsActvity;
import com.valvavan.nybtc.activity.community.CommunityReportActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.adapter.CommunityDetailComentsAdapter;
import com.valvavan.nybtc.adapter.CommunityDetailImgsAdapter;
import com.valvavan.nybtc.adapter.CommunityGoodsForMLVAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.MessageEvent;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.photoview.HintWindowDialog;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.CommunityCommentPopupWindow;
import com.valvavan.nybtc.view.CommunityModePW;
import com.valvavan.nybtc.view.MListView;
import com.valvavan.nybtc.view.SharePopupWindow;
import com.valvavan.nybtc.vo.BaseDataBean;
import com.valvavan.nybtc.vo.CartRecommendBean;
import com.valvavan.nybtc.vo.CommunityDetailBean;
import com.valvavan.nybtc.vo.CommunityDetailCommentsBean;
import com.valvavan.nybtc.vo.CommunityDetailGoodsBean;
import com.valvavan.nybtc.vo.HomeRecommendBean;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 私人定制 -- 私人定制
 */

public class PrivateDesignDetailActivity extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, CommunityGoodsForMLVAdapter.DoActionInterface, CommunityDetailComentsAdapter.DoActionInterface, OnItemClickListener, CommunityCommentPopupWindow.DoActionInterface, CommunityModePW.DoActionInterface {

    /**
     * Single list for the whole screen; after onCreate it shows the topic header view with the
     * comment rows under it.
     */
    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * The three confirm dialogs are created lazily, one each for deleting the topic, a reply and a
     * comment, and they are reused on later taps until onDestroy clears them.
     */
    private HintWindowDialog hintWindowDialog;
    private HintWindowDialog hintWindowDialog2;
    private HintWindowDialog hintWindowDialog3;
    private TextView tv_title, tv_name_time, tv_type, tv_from, tv_content, tv_collect, tv_parise, tv_commentnum, tv_product_des, tv_prompt, tv_custom_product;
    private CommunityDetailComentsAdapter communityDetailComentsAdapter;
    private CommunityDetailImgsAdapter communityDetailImgsAdapter;
    private CommunityGoodsForMLVAdapter communityGoodsAdapter;
    private MListView mlv_img, mlv_custom;
    /**
     * Backing list shared with communityDetailComentsAdapter; a response for page 1 replaces its
     * contents, and later pages are appended.
     */
    private List<CommunityDetailCommentsBean.DataBean.TopicCommentBean.ListBean> listcom;
    private List<String> listimg;
    /**
     * Stays null until the first non-empty custom-goods response creates it together with
     * communityGoodsAdapter; the goods callbacks index into it by adapter position.
     */
    private List<CommunityDetailGoodsBean.DataBean.ListBean> listd;
    private RelativeLayout rl_product, rl_parise, rl_collect;
    /**
     * Goods id of the product linked to the topic, set by FitData and passed to GoodDetailActivity
     * when rl_product is tapped.
     */
    private String productid;
    private LinearLayout ll_custom;
    /**
     * Topic id from the launching intent; it is sent as "topc_id" or "topic_id" in every request
     * here and is appended to the share URL.
     */
    private String topc_id;
    /**
     * page is the comment page to request and is overwritten by the server's current page;
     * totalpage caps onLoadMore.
     */
    private int page = 1, totalpage = 1;
    /**
     * Set just before the login screen opens and consumed once in onRestart.
     */
    private boolean relogin;
    /**
     * Reply coordinates (comment index, reply index) recorded when a reply is tapped; delMyReply
     * and doReport read them later.
     */
    private int reply_parentpos = 0;
    private int reply_childpos = 0;
    /**
     * Index of the last tapped comment, used by delMyComment, sendReply and doReport type 1.
     */
    private int comment_pos = 0;
    /**
     * A new instance is built on every showModePW call.
     */
    private CommunityModePW communityModePW;
    private ImageView iv_product;
    private TextView iv_share;
    private String shareUrl = "";
    /**
     * Share payload built in mInit from shareUrl with a fixed title, logo thumbnail and
     * description.
     */
    private UMWeb web;
    /**
     * Raw list backing the recommended-goods adapter; refreshCommon clears and refills it.
     */
    private ArrayList homeRecommendData;
    private BaseQuickAdapter<HomeRecommendBean.DataBean.ListBean, BaseViewHolder> adapter;
    private SharePopupWindow sharePopupWindow;

    /**
     * Title text comes from the "title" extra that the static starters put in the intent; the
     * right button opens the topic's action popup.
     */
    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mImgRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_msg, 0, 0, 0);
        mImgRight.setText("更多");
        mImgRight.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_communitydetail;
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * The keyboard is hidden first so it does not cover the bottom popup. Type 0 means the topic
     * itself, and topicuserid stays null until the first topic response reaches FitData.
     */
    @Override
    protected void onImgRClick() {
        super.onImgRClick();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        showModePW(0, topicuserid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. mInit reads topc_id and creates the header views and the comments
        // adapter, which mListener and mLoad use. initList creates homeRecommendData, which
        // refreshCommon fills. initList runs before mInit, so the one-column layout manager and the
        // comments adapter, with load-more on, are what lfrv ends up with.
        super.onCreate(savedInstanceState);
        initList();
        mInit();
        refreshCommon();
        mListener();
        mLoad(false);
    }

    /**
     * Builds the header view and the comment adapter, and prepares the share object; it must run
     * before mListener, which registers listeners on these views.
     */
    private void mInit() {
        topc_id = getIntent().getStringExtra("topc_id");
        // 0 when absent; the starters pass 1 for customization topics and 2 for health topics, and
        // postResfreshList only posts when it is nonzero.
        from = getIntent().getIntExtra("from", 0);
        // Pull-to-refresh is off and load-more is on, so paging through comments goes through
        // onLoadMore.
        lfrv.setRefresh(false);
        lfrv.setLoadMore(true);
        lfrv.setFootText(getString(R.string.commounity_detail_nomore_comment));
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        lfrv.setLayoutManager(mLayoutManager);
        // Inflated with no parent, because lfrv takes it as its header view.
        View headView = getLayoutInflater().inflate(R.layout.header_topicdetail_item, null);
        tv_title = (TextView) headView.findViewById(R.id.tv_title);
        tv_name_time = (TextView) headView.findViewById(R.id.tv_name_time);
        mlv_img = (MListView) headView.findViewById(R.id.mlv_img);
        listimg = new ArrayList<>();
        communityDetailImgsAdapter = new CommunityDetailImgsAdapter(this, listimg);
        mlv_img.setAdapter(communityDetailImgsAdapter);
        tv_content = (TextView) headView.findViewById(R.id.tv_content);
        tv_type = (TextView) headView.findViewById(R.id.tv_type);
        tv_from = (TextView) headView.findViewById(R.id.tv_from);
        rl_product = (RelativeLayout) headView.findViewById(R.id.rl_product);
        iv_product = (ImageView) headView.findViewById(R.id.iv_product);
        tv_product_des = (TextView) headView.findViewById(R.id.tv_product_des);
        rl_parise = (RelativeLayout) headView.findViewById(R.id.rl_parise);
        tv_parise = (TextView) headView.findViewById(R.id.tv_parise);
        rl_collect = (RelativeLayout) headView.findViewById(R.id.rl_collect);
        tv_collect = (TextView) headView.findViewById(R.id.tv_collect);
        iv_share = (TextView) headView.findViewById(R.id.iv_share);
        tv_prompt = (TextView) headView.findViewById(R.id.tv_prompt);
        ll_custom = (LinearLayout) headView.findViewById(R.id.ll_custom);
        tv_custom_product = (TextView) headView.findViewById(R.id.tv_custom_product);
        mlv_custom = (MListView) headView.findViewById(R.id.mlv_custom);
        tv_commentnum = (TextView) headView.findViewById(R.id.tv_commentnum);
        // Shows a count of zero until mLoadForComment reports a total.
        tv_commentnum.setText(getString(R.string.commounity_comment_num, "0"));
        lfrv.setHeaderView(headView);
        listcom = new ArrayList<>();
        communityDetailComentsAdapter = new CommunityDetailComentsAdapter(this, listcom);
        lfrv.setAdapter(communityDetailComentsAdapter);
        // Share link is the web goods-info address followed by the topic id.
        shareUrl = URLAPI.WEB_share_goodsInfo + topc_id;
        web = new UMWeb(shareUrl);
        web.setTitle("文章详情");
        web.setThumb(new UMImage(this, R.mipmap.icon_logo_share));
        web.setDescription("示例b2c");
    }

    /**
     * Hooks list paging, touch and header clicks to this activity; rl_product gets its listener
     * only in FitData, when the topic has a linked product.
     */
    private void mListener() {
        lfrv.setLFRecyclerViewListener(this);
        lfrv.setOnItemClickListener(this);
        // Touching the list hides the keyboard. Returning false leaves the touch unconsumed, so
        // scrolling still works.
        lfrv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });
        communityDetailComentsAdapter.setDoActionInterface(this);
        rl_parise.setOnClickListener(this);
        rl_collect.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_custom_product.setOnClickListener(this);
    }

    /**
     * Routes header and send clicks by view id; ids not listed here fall through with no action.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_product:
                Intent intent = new Intent(this, GoodDetailActivity.class);
                // productid is whatever FitData stored from the topic's linked product.
                intent.putExtra("good_id", productid);
                startActivity(intent);
                break;
            case R.id.tv_custom_product:
                Intent intent1 = new Intent(this, CommunityCustomGoodsActvity.class);
                intent1.putExtra("topc_id", topc_id);
                startActivity(intent1);
                break;
            case R.id.rl_parise:
                PariseTopic();
                break;
            case R.id.rl_collect:
                collectTopic();
                break;
            case R.id.tv_send:
                sendComment();
                break;
            case R.id.iv_share:
                doSharePop();
                break;
            default:
                break;
        }
    }

    /**
     * Two columns, with refresh on and load-more off. mInit then replaces these settings on the
     * same lfrv.
     */
    private void initList() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
        lfrv.setLayoutManager(mLayoutManager);
        lfrv.setLoadMore(false);
        lfrv.setRefresh(true);
        lfrv.setNoDateShow(getString(R.string.no_more));
        homeRecommendData = new ArrayList<>();
        adapter = new BaseQuickAdapter<HomeRecommendBean.DataBean.ListBean, BaseViewHolder>(R.layout.adapter_goods2, homeRecommendData) {

            // Binds one recommended goods card.
            @Override
            protected void convert(BaseViewHolder helper, HomeRecommendBean.DataBean.ListBean item) {
                // A thumbnail counts as usable when isStrNormal returns false; goodsThumb is tried
                // first, then goodsThumb2, and CR/LF characters are stripped from the URL before
                // loading.
                if (!SomeUtil.isStrNormal(item.getGoodsThumb())) {
                    String substring = item.getGoodsThumb().replaceAll("\r|\n", "");
                    GlideImageLoader.getInstance().displayImage(mContext, substring, helper.getView(R.id.iv), true, 0, 0);
                } else if (!SomeUtil.isStrNormal(item.getGoodsThumb2())) {
                    String substring = item.getGoodsThumb2().replaceAll("\r|\n", "");
                    GlideImageLoader.getInstance().displayImage(mContext, substring, helper.getView(R.id.iv), true, 0, 0);
                }
                helper.setText(R.id.tvName, item.getGoodsName());
                // A price that fails the same check shows as "0.00".
                if (!SomeUtil.isStrNormal(item.getGoodsPrice())) {
                    helper.setText(R.id.tvPrice, item.getGoodsPrice());
                } else {
                    helper.setText(R.id.tvPrice, "0.00");
                }
                // The weight label shows the name of the first spec, if any; otherwise the cell
                // keeps whatever text it already had.
                if (item.getGoods_spec_price() != null && item.getGoods_spec_price().size() > 0) {
                    helper.setText(R.id.tvWeight, item.getGoods_spec_price().get(0).getSpec_item_name());
                }
                // INVISIBLE rather than GONE keeps the label's space, so cards stay aligned
                // whether or not shipping is free.
                helper.getView(R.id.tvLabel).setVisibility(item.isIsFreeShipping() ? View.VISIBLE : View.INVISIBLE);

                helper.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, GoodDetailActivity.class);
                    intent.putExtra("good_id", item.getGoodsId());
                    startActivity(intent);
                });
            }

            // In the two-column grid, odd positions such as 1 and 3 sit on the right and get the
            // right spacer; even positions get the left one.
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                if (position % 2 == 1) {//右侧
                    holder.getView(R.id.view_left).setVisibility(View.GONE);
                    holder.getView(R.id.view_right).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.view_left).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_right).setVisibility(View.GONE);
                }
            }
        };
        lfrv.setAdapter(adapter);
    }

    /**
     * forReflesh=false is the first load, which fills the whole header and chains the goods and
     * comment requests. true only refreshes state that depends on login.
     */
    private void mLoad(boolean forReflesh) {
        dialogShow();
        // Starts from the app's common POST parameters and adds the topic id.
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("release_token", "0");
        map.put("topc_id", topc_id);
        HttpActionImpl.getInstance().post_Action(this, URLAPI.topic_details, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...话题详情:" + result);
                // On a refresh nothing else is chained, so the dialog is dismissed here; on a
                // first load it stays up until a chained request's callbacks dismiss it.
                if (forReflesh)
                    dialogDismiss();
                CommunityDetailBean data = JsonUtil.getInstance().jsonObj(result, CommunityDetailBean.class);
                // Each level of the response is null-checked before the topic is read; a first
                // load with no topic dismisses the dialog here, as no chained request will.
                if (data != null && data.getData() != null && data.getData().getTopic() != null) {
                    FitData(data.getData().getTopic(), forReflesh);
                    if (!forReflesh) {
                        mLoadForCustom();
                        mLoadForComment();
                    }
                } else if (!forReflesh) {
                    dialogDismiss();
                }
            }

            @Override
            public void onFailure(String result) {
                dialogDismiss();
                displayMessage(result);
            }
        });
    }

    /**
     * Requests the first 5 goods tied to the topic. It uses a plain map without the common POST
     * parameters.
     */
    private void mLoadForCustom() {
        Map<String, String> map = new HashMap<>();
        map.put("topic_id", topc_id);
        map.put("page", "1");
        map.put("pagesize", "5");
        HttpActionImpl.getInstance().post_Action(this, URLAPI.select_topic_goods, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                CommunityDetailGoodsBean data = JsonUtil.getInstance().jsonObj(result, CommunityDetailGoodsBean.class);
                if (data != null && data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                    ll_custom.setVisibility(View.VISIBLE);
                    // The adapter and listd are created once and then reused, so later responses
                    // only swap the list contents.
                    if (null == communityGoodsAdapter) {
                        listd = new ArrayList<>();
                        communityGoodsAdapter = new CommunityGoodsForMLVAdapter(PrivateDesignDetailActivity.this, listd);
                        communityGoodsAdapter.setDoActionInterface(PrivateDesignDetailActivity.this);
                        mlv_custom.setAdapter(communityGoodsAdapter);
                    }
                    if (listd.size() > 0)
                        listd.clear();
                    listd.addAll(data.getData().getList());
                    communityGoodsAdapter.notifyDataSetChanged();
                } else {
                    // An empty or unparseable response hides the whole custom goods section.
                    ll_custom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String result) {
                dialogDismiss();
                ll_custom.setVisibility(View.GONE);
                displayMessage(result);
            }
        });
    }

    /**
     * Fetches one page of 30 comments for the value currently in page; refresh, load-more and
     * every post-action reload go through here.
     */
    private void mLoadForComment() {
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("topic_id", topc_id);
        map.put("page", "" + page);
        map.put("pagesize", "30");
        HttpActionImpl.getInstance().post_Action(this, URLAPI.select_topic_comment, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Called before page is overwritten below, so it still sees the page that was
                // requested, and stops the refresh for page 1 or the load-more otherwise.
                stopForLFRV(true);
                CommunityDetailCommentsBean data = JsonUtil.getInstance().jsonObj(result, CommunityDetailCommentsBean.class);
                // getTopicComment().getList() is dereferenced without its own null check. An empty
                // page only resets the count label to "0", and listcom keeps its rows.
                if (data != null && data.getData() != null && data.getData().getTopicComment() != null && data.getData().getTopicComment().getList().size() > 0) {
                    tv_commentnum.setText(getString(R.string.commounity_comment_num, data.getData().getTopicComment().getTotalCount()));
                    // Server values replace the local counters; for example currPage 2 with
                    // totalPage 3 lets onLoadMore ask for page 3 next.
                    page = data.getData().getTopicComment().getCurrPage();
                    totalpage = data.getData().getTopicComment().getTotalPage();
                    // A page-1 response replaces the list, which is how reloads after sending or
                    // deleting avoid duplicate rows.
                    if (page == 1) {
                        if (listcom != null && listcom.size() > 0) {
                            listcom.clear();
                        }
                    }
                    // A short page, such as 12 of 30, means no more comments, so the footer
                    // switches to the end text.
                    if (data.getData().getTopicComment().getList().size() < 30) {
                        lfrv.setFootText(getString(R.string.commounity_detail_nomore_comment));
                    }
                    listcom.addAll(data.getData().getTopicComment().getList());
                    communityDetailComentsAdapter.notifyDataSetChanged();
                } else {
                    tv_commentnum.setText(getString(R.string.commounity_comment_num, "0"));
                }
            }

            @Override
            public void onFailure(String result) {
                stopForLFRV(false);
                dialogDismiss();
                displayMessage(result);
            }
        });
    }

    /**
     * type says what the popup acts on: 0 is the topic, 1 a comment and 2 a reply, matching doDel
     * and doReport. userid is the author of that item.
     */
    private void showModePW(int type, String userid) {
        communityModePW = new CommunityModePW(this, getWindow());
        communityModePW.setDoActionInterface(this);
        communityModePW.showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
        communityModePW.controlShow(type, userid);
    }

    /**
     * Text is set after show() on each call, so the reused dialog always carries the topic-delete
     * prompt.
     */
    private void showDelPop() {
        if (hintWindowDialog == null) {
            hintWindowDialog = new HintWindowDialog(this) {
                @Override
                public void callDo() {
                    delTopic();
                }
            };
        }
        hintWindowDialog.show();
        hintWindowDialog.setPromptContent(getString(R.string.commounity_propmt_del));
        hintWindowDialog.setCancelStr(getString(R.string.cancel));
        hintWindowDialog.setCallstr(getString(R.string.sure));
    }

    private void showDelPopReply() {
        if (hintWindowDialog2 == null) {
            hintWindowDialog2 = new HintWindowDialog(this) {
                @Override
                public void callDo() {
                    delMyReply();
                }
            };
        }
        hintWindowDialog2.show();
        hintWindowDialog2.setPromptContent(getString(R.string.commounity_propmt_reply_del));
        hintWindowDialog2.setCancelStr(getString(R.string.cancel));
        hintWindowDialog2.setCallstr(getString(R.string.sure));
    }

    private void showDelComment() {
        if (hintWindowDialog3 == null) {
            hintWindowDialog3 = new HintWindowDialog(this) {
                @Override
                public void callDo() {
                    delMyComment();
                }
            };
        }
        hintWindowDialog3.show();
        hintWindowDialog3.setPromptContent(getString(R.string.commounity_propmt_comment_del));
        hintWindowDialog3.setCancelStr(getString(R.string.cancel));
        hintWindowDialog3.setCallstr(getString(R.string.sure));
    }

    /**
     * Deletes the topic with a login-aware POST. On success the other lists are notified and this
     * screen closes, and a login prompt triggers the relogin flow.
     */
    private void delTopic() {
        dialogShow();
        Map<String, String> mapToken = MyApplication.getInstance().getPostParms();
        mapToken.put("topic_id", topc_id);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.del_topic, mapToken, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String o) {
                dialogDismiss();
                displayMessage(getString(R.string.succeed_del));
                postResfreshList();
                finish();
            }

            @Override
            public void onLogin(String s) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String result) {
                dialogDismiss();
                displayMessage(result);
            }
        });
    }

    /**
     * Posts an EventBus message carrying the entry type from "from" and the topic's level id, so
     * that a list screen can reload; screens opened with from 0 post nothing.
     */
    private void postResfreshList() {
        if (from != 0) {
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setCommunityType(from + "");
            // topictype2id is set in FitData on the first load and is null before that.
            messageEvent.setCommunityType2id(topictype2id);
            EventBus.getDefault().post(messageEvent);
        }
    }

    /*
     * 获取商品
     * */
    private void refreshCommon() {
        // Loads the recommended goods shown by the adapter built in initList.
        dialogShow();
        String token = LoginHelper.getToken();
        String parameter = "";
        // The token is added as a query parameter only when isStrNormal rejects it, meaning a
        // usable token is present; otherwise the URL has no query string.
        if (!SomeUtil.isStrNormal(token)) {
            parameter = "?token=" + token;
        }

        String url = URLAPI.mine_recommend + parameter;

        HttpActionImpl.getInstance().get_ActionLogin(mContext, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(final String result) {
                dialogDismiss();
                CartRecommendBean data = JsonUtil.getInstance().jsonObj(result, CartRecommendBean.class);
                // An unparseable response leaves the current recommendations on screen; a parsed
                // but empty one clears them.
                if (data == null) {
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }
                homeRecommendData.clear();
                if (data.getData() != null && data.getData().size() > 0) {
                    homeRecommendData.addAll(data.getData());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
            }

            @Override
            public void onFailure(String result) {
                dialogDismiss();
                Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Toggles the like on the server; status 0 in the reply means the like was removed, and any
     * other status means it was added.
     */
    private void PariseTopic() {
        if (!LoginHelper.isLogin()) {
            ForReLogin();
            return;
        }
        dialogShow();
        Map<String, String> mapToken = MyApplication.getInstance().getPostParms();
        mapToken.put("topic_id", topc_id);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.topic_like, mapToken, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String s) {
                dialogDismiss();
                BaseDataBean data = JsonUtil.getInstance().jsonObj(s, BaseDataBean.class);
                if (data != null) {
                    if (data.getStatus() == 0) {//取消点赞
                        rl_parise.setSelected(false);
                        // The count is read back from the label as a decimal, so the label must
                        // hold a plain number such as "5".
                        BigDecimal tv_praise = new BigDecimal(tv_parise.getText().toString());
                        BigDecimal bigDecimal = new BigDecimal("1");
                        // compareTo returns -1 only when the count is below 1, so "5" becomes "4"
                        // while "0" stays "0" and never goes negative.
                        if (tv_praise.compareTo(bigDecimal) != -1) {
                            tv_parise.setText(tv_praise.subtract(bigDecimal).toString());
                        }

                    } else {
                        rl_parise.setSelected(true);
                        BigDecimal tv_praise = new BigDecimal(tv_parise.getText().toString());
                        BigDecimal bigDecimal = new BigDecimal("1");
                        // Adding a like raises the count shown, so "5" becomes "6".
                        tv_parise.setText(tv_praise.add(bigDecimal).toString());
                    }
                    postResfreshList();
                }
            }

            @Override
            public void onLogin(String s) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String result) {
                dialogDismiss();
                displayMessage(result);
            }
        });
    }

    /**
     * Same toggle as PariseTopic, but for the collect state, sent with topic_type "1". Status 0
     * means the item was uncollected.
     */
    private void collectTopic() {
        if (!LoginHelper.isLogin()) {
            ForReLogin();
            return;
        }
        dialogShow();
        Map<String, String> mapToken = MyApplication.getInstance().getPostParms();
        mapToken.put("topic_id", topc_id);
        mapToken.put("topic_type", "1");
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.topic_collect, mapToken, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String s) {
                dialogDismiss();
                BaseDataBean data = JsonUtil.getInstance().jsonObj(s, BaseDataBean.class);
                if (data != null) {
                    if (data.getStatus() == 0) {
                        rl_collect.setSelected(false);
                        BigDecimal tv_praise = new BigDecimal(tv_collect.getText().toString());
                        BigDecimal bigDecimal = new BigDecimal("1");
                        // Counts of 1 or more drop by one, and "0" is left unchanged.
                        if (tv_praise.compareTo(bigDecimal) != -1) {
                            tv_collect.setText(tv_praise.subtract(bigDecimal).toString());
                        }
                    } else {
                        rl_collect.setSelected(true);
                        BigDecimal tv_praise = new BigDecimal(tv_collect.getText().toString());
                        BigDecimal bigDecimal = new BigDecimal("1");
                        tv_collect.setText(tv_praise.add(bigDecimal).toString());
                    }
                    postResfreshList();
                }
            }

            @Override
            public void onLogin(String s) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String result) {
                dialogDismiss();
                displayMessage(result);
            }
        });
    }

    /**
     * Author id of the topic, passed to the mode popup for the topic-level action.
     */
    private String topicuserid;
    private int from = 0;
    /**
     * Level id of the topic, copied into the refresh event.
     */
    private String topictype2id;

    /**
     * Fills the header from a topic. A null topic changes nothing, and with forReflesh true only
     * the content, the like and collect states and counts, and the prompt are rewritten.
     */
    private void FitData(CommunityDetailBean.DataBean.TopicBean dataBean, boolean forReflesh) {
        if (dataBean != null) {
            if (!forReflesh) {
                topicuserid = dataBean.getUserId();
                topictype2id = dataBean.getLevel_id();
                tv_title.setText(dataBean.getTitle());
                // When the user name is empty, a masked mobile number from anonymousMoble takes
                // its place.
                tv_name_time.setText(getString(R.string.commounity_detail_name_time, TextUtils.isEmpty(dataBean.getUserName()) ? SomeUtil.anonymousMoble(dataBean.getMobile()) : dataBean.getUserName(), CommonUtil.getFormatStr(dataBean.getCreated_time(), "")));
                tv_type.setText(dataBean.getLeve_name());
                if (TextUtils.isEmpty(dataBean.getOrigin())) {
                    tv_from.setVisibility(View.GONE);
                } else {
                    tv_from.setVisibility(View.VISIBLE);
                    tv_from.setText(dataBean.getOrigin());
                }
                if (dataBean.getGoods_topic() != null) {
                    rl_product.setVisibility(View.VISIBLE);
                } else {
                    rl_product.setVisibility(View.GONE);
                }
                if (dataBean.getPicturestr() != null && dataBean.getPicturestr().size() > 0) {
                    mlv_img.setVisibility(View.VISIBLE);
                    if (null != listimg && listimg.size() > 0)
                        listimg.clear();
                    listimg.addAll(dataBean.getPicturestr());
                    communityDetailImgsAdapter.notifyDataSetChanged();
                } else {
                    mlv_img.setVisibility(View.GONE);
                }
                // Besides visibility, this branch loads the product image and name, stores
                // productid and makes the row clickable.
                if (dataBean.getGoods_topic() != null) {
                    rl_product.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().displayImage(this, dataBean.getGoods_topic().getGoodsThumb(), iv_product, true, 0, 0);
                    tv_product_des.setText(dataBean.getGoods_topic().getGoods_name());
                    productid = dataBean.getGoods_topic().getGoods_id();
                    rl_product.setOnClickListener(this);
                } else {
                    rl_product.setVisibility(View.GONE);
                }
            }
            tv_content.setText(dataBean.getContent());

            // Only the exact string "1" marks the topic as collected; empty, null or any other
            // value clears the selection.
            if (!TextUtils.isEmpty(dataBean.getIs_collect()) && dataBean.getIs_collect().equals("1")) {
                rl_collect.setSelected(true);
            } else {
                rl_collect.setSelected(false);
            }

            if (!TextUtils.isEmpty(dataBean.getIs_like()) && dataBean.getIs_like().equals("1")) {
                rl_parise.setSelected(true);
            } else {
                rl_parise.setSelected(false);
            }

            // Missing counts show as "0", which the BigDecimal parsing in PariseTopic and
            // collectTopic relies on.
            tv_parise.setText(CommonUtil.getFormatStr(dataBean.getLike(), "0"));
            tv_collect.setText(CommonUtil.getFormatStr(dataBean.getCollect(), "0"));

            // arrival_standard "1" picks the second prompt text, and any other value, null
            // included, picks the first.
            if ("1".equals(dataBean.getArrival_standard())) {
                tv_prompt.setText(getString(R.string.commounity_detail_prompt2));
            } else {
                tv_prompt.setText(getString(R.string.commounity_detail_prompt1));
            }
        }

    }

    /**
     * Dismisses and drops the dialogs and share popup that may still be attached to this window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (hintWindowDialog != null) {
            hintWindowDialog.dismiss();
            hintWindowDialog = null;
        }

        if (hintWindowDialog2 != null) {
            hintWindowDialog2.dismiss();
            hintWindowDialog2 = null;
        }

        if (hintWindowDialog3 != null) {
            hintWindowDialog3.dismiss();
            hintWindowDialog3 = null;
        }

        if (sharePopupWindow != null) {
            if (sharePopupWindow.isShowing()) {
                sharePopupWindow.dismiss();
            }
            sharePopupWindow = null;
        }

    }

    /**
     * Starts over from page 1, so the response replaces listcom.
     */
    @Override
    public void onRefresh() {
        page = 1;
        mLoadForComment();
    }

    /**
     * Asks for the next page only while page is below totalpage; for example page 3 of 3 just
     * stops the spinner and shows the end text.
     */
    @Override
    public void onLoadMore() {
        if (page < totalpage) {
            page++;
            mLoadForComment();
        } else {
            lfrv.stopLoadMore();
            lfrv.setFootText(getString(R.string.commounity_detail_nomore_comment));
        }
    }

    @Override
    public void onLongClick(int postion) {
    }

    /**
     * page 1 means a refresh is in progress; any other page means a load-more, which is stopped
     * without a success flag.
     */
    private void stopForLFRV(boolean isSuccess) {
        if (page == 1) {
            lfrv.stopRefresh(isSuccess);
        } else {
            lfrv.stopLoadMore();
        }
    }

    /**
     * Runs only if the login succeeded. FitData(null, true) changes nothing, and mLoad(true)
     * re-reads the topic to refresh the like and collect state for the new user.
     */
    private void reFreshViewForLogin() {
        if (LoginHelper.isLogin()) {
            FitData(null, true);
            mLoad(true);
        }
    }

    /**
     * The flag is cleared after one use, so later restarts do not reload the topic.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (relogin) {
            reFreshViewForLogin();
            relogin = false;
        }
    }

    /**
     * 重新登录
     */

    private void ForReLogin() {
        relogin = true;
        MyApplication.getInstance().reLogin(this);
    }

    /**
     * Called by the custom goods adapter; position indexes listd.
     */
    @Override
    public void doChoseAction(int position) {
        Intent intent = new Intent(this, GoodDetailActivity.class);
        intent.putExtra("good_id", listd.get(position).getGoods_id());
        startActivity(intent);
    }

    @Override
    public void doChoseAction(String value) {

    }

    /**
     * Adds one unit to the cart. With specs, the first spec's item id and promotion are used;
     * without them the spec id is empty and the goods-level promotion is sent.
     */
    @Override
    public void doAddAction(int position) {
        if (listd.get(position).getGoods_spec_price() != null && listd.get(position).getGoods_spec_price().size() > 0) {
            CommonMethodBusinessUtils.doAddCart(this, listd.get(position).getGoods_id(), listd.get(position).getStore_id(), "1", listd.get(position).getGoods_spec_price().get(0).getSpec_item_id(), listd.get(position).getGoods_spec_price().get(0).getProm_type(), listd.get(position).getGoods_spec_price().get(0).getProm_id());
        } else {
            CommonMethodBusinessUtils.doAddCart(this, listd.get(position).getGoods_id(), listd.get(position).getStore_id(), "1", "", listd.get(position).getProm_type(), listd.get(position).getProm_id());
        }
    }

    /**
     * Tap on a reply inside a comment: the indices are stored for later delete or report, and the
     * popup opens as type 2 with the reply author.
     */
    @Override
    public void doChoseAction(int parentposition, int childposition) {
        reply_parentpos = parentposition;
        reply_childpos = childposition;
        showModePW(2, listcom.get(parentposition).getTopicComment_reply().get(childposition).getUser_id());
    }

    /**
     * Tap on a comment: its index is stored for reply, delete or report, the input is cleared, and
     * the popup opens as type 1.
     */
    @Override
    public void onClick(int clickposition) {
        comment_pos = clickposition;
        etInput.setText(null);
        showModePW(1, listcom.get(clickposition).getUser_id());
    }

    /**
     * The reply id is read when the request is sent. On success the same indices are removed
     * locally, and then the first comment page is reloaded.
     */
    private void delMyReply() {
        dialogShow();
        Map<String, String> mapToken = MyApplication.getInstance().getPostParms();
        // The indices must still point at the same reply when the response arrives, because
        // onSuccess removes by the same indices.
        mapToken.put("reply_id", listcom.get(reply_parentpos).getTopicComment_reply().get(reply_childpos).getId());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.del_reply, mapToken, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String s) {
                listcom.get(reply_parentpos).getTopicComment_reply().remove(reply_childpos);
                communityDetailComentsAdapter.notifyDataSetChanged();
                dialogDismiss();
                page = 1;
                mLoadForComment();
            }

            @Override
            public void onLogin(String s) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String result) {
                dialogDismiss();
                displayMessage(result);
            }
        });
    }

    /**
     * On success the comment is removed locally, other lists are told to refresh, and the first
     * comment page is reloaded.
     */
    private void delMyComment() {
        dialogShow();
        Map<String, String> mapToken = MyApplication.getInstance().getPostParms();
        // comment_pos is read at send time, and the same index is removed from listcom on success.
        mapToken.put("comment_id", listcom.get(comment_pos).getId());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.del_topic_comment, mapToken, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String s) {
                listcom.remove(comment_pos);
                communityDetailComentsAdapter.notifyDataSetChanged();
                dialogDismiss();
                postResfreshList();
                page = 1;
                mLoadForComment();
            }

            @Override
            public void onLogin(String s) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String result) {
                dialogDismiss();
                displayMessage(result);
            }
        });
    }

    /**
     * The empty-text check runs before the login check, so a user who is not logged in and typed
     * nothing sees only the prompt.
     */
    private void sendComment() {
        if (TextUtils.isEmpty(etInput.getText().toString())) {
            displayMessage("请输入评论内容");
            return;
        }
        if (!LoginHelper.isLogin()) {
            ForReLogin();
            return;
        }
        dialogShow();
        Map<String, String> mapToken = MyApplication.getInstance().getPostParms();
        mapToken.put("topic_id", topc_id);
        // Content is sent trimmed, but the empty check above runs on untrimmed text, so spaces
        // alone get through it.
        mapToken.put("content", etInput.getText().toString().trim());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.user_comments, mapToken, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String s) {
                // The dialog shown above is dismissed by the reload's callbacks, not here.
                page = 1;
                mLoadForComment();
                etInput.setText(null);
                displayMessage(getString(R.string.succeed_community));
                // Only health-community topics (from 2) notify other lists after a new comment.
                if (from == 2) {
                    postResfreshList();
                }
            }

            @Override
            public void onLogin(String s) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String result) {
                dialogDismiss();
                displayMessage(result);
            }
        });
    }

    /**
     * Replies to the comment at comment_pos with text returned from CommunityCommentActivity, then
     * reloads page 1 of the comments.
     */
    private void sendReply(String content) {
        dialogShow();
        Map<String, String> mapToken = MyApplication.getInstance().getPostParms();
        mapToken.put("comment_id", listcom.get(comment_pos).getId());
        mapToken.put("content", content);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.user_comment_reply, mapToken, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String s) {
                page = 1;
                mLoadForComment();
                displayMessage(getString(R.string.succeed));
            }

            @Override
            public void onLogin(String s) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String result) {
                dialogDismiss();
                displayMessage(result);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the startActivityForResult in doreply; any result code with
        // non-null data sends the reply.
        if (requestCode == 0 && data != null) {
            sendReply(data.getStringExtra("contenttv"));
        }
    }

    /**
     * Maps the popup's delete type to its confirm dialog: 0 topic, 1 comment, 2 reply; other
     * values do nothing.
     */
    @Override
    public void doDel(int type) {
        if (type == 0) {
            showDelPop();
        } else if (type == 2) {
            showDelPopReply();
        } else if (type == 1) {
            showDelComment();
        }
    }

    /**
     * The topic id is always attached; type 1 adds the comment id and type 2 the reply id, both
     * from the stored indices, while type 0 reports the topic alone.
     */
    @Override
    public void doReport(int type) {
        if (!LoginHelper.isLogin()) {
            ForReLogin();
            return;
        }
        //评论 回复 话题举报
        Intent intent = new Intent(this, CommunityReportActivity.class);
        intent.putExtra("topicid", topc_id);
        if (type == 1) {
            intent.putExtra("commentid", listcom.get(comment_pos).getId());
        } else if (type == 2) {
            intent.putExtra("replyid", listcom.get(reply_parentpos).getTopicComment_reply().get(reply_childpos).getId());
        }
        startActivity(intent);
    }

    /**
     * 0 is the top-level reply, which focuses etInput and brings up the keyboard; 1 is a comment
     * item, which hides the keyboard and opens a separate editor that returns through
     * onActivityResult.
     */
    @Override
    public void doreply(int fromclick) {
        LogUtils.e("kkk", "...fromclick:" + fromclick);
        if (fromclick == 0) {//最外层
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, 0);
            imm.showSoftInput(etInput, 0);
        } else if (fromclick == 1) {//评论列表item
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            startActivityForResult(new Intent(this, CommunityCommentActivity.class), 0);
        }
    }

    /**
     * Any popup still showing is dismissed first, and a new one is built on every tap.
     */
    private void doSharePop() {
        if (null != sharePopupWindow && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
            sharePopupWindow = null;
        }
        sharePopupWindow = new SharePopupWindow(this, getWindow(), 0);
        sharePopupWindow.showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
        sharePopupWindow.setDoActionInterface(new SharePopupWindow.DoActionInterface() {
            @Override
            public void doChoseAction(int type) {

            }
        });
    }

    /**
     * Parses layout_id with Integer.valueOf, which throws NumberFormatException on non-numeric
     * text, and opens the post in BrowserActivity, not in this activity.
     */
    public static void toCommunityActivity(Context mContext, String layout_id) {
        int layoutId = Integer.valueOf(layout_id);
        BrowserActivity.toPostDetail(mContext, layoutId);
    }

    /**
     * 文章详情
     *
     * @param mContext
     * @param layout_id
     */
    public static void toCommunityActivity(Context mContext, String layout_id, String from) {
        // Same as the two-argument form, with the extra from value passed on to BrowserActivity.
        int layoutId = Integer.valueOf(layout_id);
        BrowserActivity.toPostDetail(mContext, layoutId, from);
    }

    /**
     * 私人生活/小定制 图文有互动
     *
     * @param mContext
     * @param id
     */
    public static void toCustomizationActivity(Context mContext, String id) {
        // Opens this screen for a customization topic; from 1 enables refresh events after like,
        // collect and comment deletion.
        Intent intent = new Intent(mContext, PrivateDesignDetailActivity.class);
        intent.putExtra("topc_id", id);
        intent.putExtra("title", mContext.getString(R.string.InteractiveTopic_detail));
        intent.putExtra("from", 1);
        F.startActivity(mContext, intent);
    }

    /**
     * 健康社区
     *
     * @param mContext
     * @param topc_id
     */
    public static void toHealthActivity(Context mContext, String topc_id) {
        // Opens this screen for a health-community topic; from 2 also makes a new comment post a
        // refresh event.
        Intent intent = new Intent(mContext, PrivateDesignDetailActivity.class);
        intent.putExtra("topc_id", topc_id);
        intent.putExtra("title", mContext.getString(R.string.HealthCommunity_detail));
        intent.putExtra("from", 2);
        F.startActivity(mContext, intent);
    }

    /**
     * Share callbacks that report the outcome of a share as a short message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            displayMessage("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Only these exact messages get a specific hint. Any other error shows the
            // generic failure text.
            if ("QQ图片".equals(throwable.getMessage())) {
                displayMessage("QQ分享需设置读写权限，请前往设置");
                return;
            }
            if ("安装应用".equals(throwable.getMessage())) {
                displayMessage("当前设备未检测到该应用");
                return;
            }
            displayMessage("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }

    };
}
