/*
 * Shows one community topic with its header, linked goods and a paged list of comments, and lets
 * the user like, collect, share, report, comment on, reply to or delete content. onCreate runs
 * mInit to build the header view and adapters, then mListener to wire the listeners, then mLoad to
 * fetch the topic. On the first load, mLoad chains to mLoadForCustom for the goods and to
 * mLoadForComment for the comments, and those requests close the progress dialog. Tapping a
 * comment or reply records its position in listcom and opens CommunityModePW, whose doDel,
 * doReport and doreply callbacks act on those stored positions. Any action that needs a login
 * calls ForReLogin, and onRestart then refreshes the detail.
 */
package com.valvavan.nybtc.activity.community;

import android.app.Dialog;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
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
import com.valvavan.nybtc.vo.CommunityDetailBean;
import com.valvavan.nybtc.vo.CommunityDetailCommentsBean;
import com.valvavan.nybtc.vo.CommunityDetailGoodsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * The implemented interfaces make this activity the callback target for the comment list's
 * load-more and item clicks, for the goods and comment adapters' actions, and for both popups.
 * Each callback routes into the private loaders and actions below, which all share the page
 * counters and the stored positions.
 */
public class PrivateDesignDetailActivity extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, CommunityGoodsForMLVAdapter.DoActionInterface,CommunityDetailComentsAdapter.DoActionInterface, OnItemClickListener,CommunityCommentPopupWindow.DoActionInterface,CommunityModePW.DoActionInterface {

    LinearLayout llRoot;
    LFRecyclerView lfrv;
    TextView tvSend;
    EditText etInput;
    /**
     * Topic id taken from the launching intent. It is sent with every topic, like, collect,
     * comment and delete request, and it is appended to the share URL in mInit.
     */
    private String topc_id;
    /**
     * 1-based index of the comment page last requested. onLoadMore increments it. A successful
     * load overwrites it with the server's current page. A failed load of a later page steps it
     * back by one.
     */
    private int page=1;
    private int totalpage=1;
    /**
     * These indexes into listcom are written when a reply row or a comment row is tapped. The
     * delete, report and reply actions read them later, so they always describe the item tapped
     * most recently.
     */
    private int reply_parentpos=0;
    private int reply_childpos=0;
    private int comment_pos=0;
    private String shareUrl="";
    /**
     * Stays 0 when the intent has no "from" extra. In that case postResfreshList posts no event.
     */
    private int from=0;//1,定制；2,健康社区

    private TextView tv_title,tv_name_time,tv_content,tv_type,tv_from,tv_product_des,tv_parise,tv_commentnum,tv_collect,tv_prompt;
    private ImageView iv_product;
    private TextView iv_share;
    private RelativeLayout rl_product,rl_parise,rl_collect;
    private LinearLayout ll_custom;
    private MListView mlv_img,mlv_custom;
    private HintWindowDialog hintWindowDialog;
    private HintWindowDialog hintWindowDialog2;
    private HintWindowDialog hintWindowDialog3;

    private CommunityDetailImgsAdapter communityDetailImgsAdapter;
    private CommunityGoodsForMLVAdapter communityGoodsAdapter;
    private CommunityDetailComentsAdapter communityDetailComentsAdapter;
    private TextView tv_custom_product;

    /**
     * productid comes from the topic's linked goods, topictype2id from the topic level id, and
     * topicuserid from the topic author. All three stay null until the first detail load succeeds.
     */
    private String productid,topictype2id,topicuserid;
    private List<String> listimg;
    /**
     * Created together with the goods adapter on the first non-empty goods response, and refilled
     * in place after that.
     */
    private List<CommunityDetailGoodsBean.DataBean.ListBean> listd;
    private List<CommunityDetailCommentsBean.DataBean.TopicCommentBean.ListBean> listcom;
    /**
     * Set by ForReLogin before the login flow starts. onRestart reads it and clears it.
     */
    private boolean relogin;
    private SharePopupWindow sharePopupWindow;
    private UMWeb web;
    private CommunityModePW communityModePW;

    @Override
    public void initTitle() {
        super.initTitle();
        // The title comes from the "title" extra that the entry methods at the end of the class
        // put on the intent.
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mImgRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_msg, 0, 0, 0);
        mImgRight.setText("更多");
        mImgRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();

    }

    @Override
    protected void onImgRClick() {
        super.onImgRClick();

        // Hides the soft keyboard first, then opens the action popup in topic mode (0) with the
        // topic author's id. That id is null if the detail has not loaded yet.
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(etInput.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        showModePW(0,topicuserid);
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_communitydetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: mListener registers listeners on the header views and comment adapter
        // that mInit creates, and mLoad fills those views once the response arrives.
        mInit();
        mListener();
        mLoad(false);
    }

    private void mInit() {
        topc_id=getIntent().getStringExtra("topc_id");
        // Defaults to 0 when the extra is missing, which turns off refresh events.
        from= getIntent().getIntExtra("from",0);
        // Pull-to-refresh is disabled and load-more is enabled, so the list pages forward through
        // comments while onRefresh still resets to page 1 if it is called.
        lfrv.setRefresh(false);
        lfrv.setLoadMore(true);
        lfrv.setFootText(getString(R.string.commounity_detail_nomore_comment));
        // A span count of 1 makes the grid behave as a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfrv.setLayoutManager(gridLayoutManager);

        // The header is inflated without a parent and handed to lfrv, so the topic body scrolls
        // together with the comments under it.
        View v = getLayoutInflater().inflate(R.layout.header_topicdetail_item, null);
        tv_title= (TextView) v.findViewById(R.id.tv_title);
        tv_name_time= (TextView) v.findViewById(R.id.tv_name_time);
        mlv_img= (MListView) v.findViewById(R.id.mlv_img);
        listimg=new ArrayList<>();
        communityDetailImgsAdapter=new CommunityDetailImgsAdapter(this,listimg);
        mlv_img.setAdapter(communityDetailImgsAdapter);
        tv_content= (TextView) v.findViewById(R.id.tv_content);
        tv_type= (TextView) v.findViewById(R.id.tv_type);
        tv_from= (TextView) v.findViewById(R.id.tv_from);
        rl_product= (RelativeLayout) v.findViewById(R.id.rl_product);
        iv_product= (ImageView) v.findViewById(R.id.iv_product);
        tv_product_des= (TextView) v.findViewById(R.id.tv_product_des);
        rl_parise= (RelativeLayout) v.findViewById(R.id.rl_parise);
        tv_parise= (TextView) v.findViewById(R.id.tv_parise);
        rl_collect= (RelativeLayout) v.findViewById(R.id.rl_collect);
        tv_collect= (TextView) v.findViewById(R.id.tv_collect);
        iv_share= (TextView) v.findViewById(R.id.iv_share);
        tv_prompt= (TextView) v.findViewById(R.id.tv_prompt);
        ll_custom= (LinearLayout) v.findViewById(R.id.ll_custom);
        tv_custom_product= (TextView) v.findViewById(R.id.tv_custom_product);
        mlv_custom= (MListView) v.findViewById(R.id.mlv_custom);
        tv_commentnum= (TextView) v.findViewById(R.id.tv_commentnum);
        // The count shows "0" until the first comments response arrives.
        tv_commentnum.setText(getString(R.string.commounity_comment_num,"0"));

        lfrv.setHeaderView(v);

        listcom=new ArrayList<>();
        communityDetailComentsAdapter=new CommunityDetailComentsAdapter(this,listcom);
        lfrv.setAdapter(communityDetailComentsAdapter);
        // The share URL is the fixed WEB_share_goodsInfo prefix followed directly by the topic id.
        shareUrl= URLAPI.WEB_share_goodsInfo+topc_id;
        web = new UMWeb(shareUrl);
        web.setTitle("文章详情");
        web.setThumb(new UMImage(this, R.mipmap.icon_logo_share));
        web.setDescription("海尔b2c");

    }

    private void mListener() {
        lfrv.setLFRecyclerViewListener(this);
        lfrv.setOnItemClickListener(this);
        // Any touch on the list hides the keyboard. Returning false leaves the event unconsumed,
        // so scrolling and item clicks still reach the list.
        lfrv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(etInput.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });

        communityDetailComentsAdapter.setDoActionInterface(this);
        rl_parise.setOnClickListener(this);
        rl_collect.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_custom_product.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // rl_product is not registered in mListener. FitData attaches this listener only when the
        // topic has a linked product, so that case runs only after productid is set.
        switch (v.getId()) {
            case R.id.tv_send:
                sendComment();
                break;
            case R.id.rl_product:
                startActivity(new Intent(PrivateDesignDetailActivity.this, GoodDetailActivity.class).putExtra("good_id",productid));
                break;
            case R.id.rl_parise:
                PariseTopic();
                break;
            case R.id.rl_collect:
                collectTopic();
                break;
            case R.id.iv_share:
                doSharePop();

                break;
            case R.id.tv_custom_product:
                startActivity(new Intent(PrivateDesignDetailActivity.this, CommunityCustomGoodsActvity.class).putExtra("topc_id",topc_id));
                break;
        }
    }

    /**
     * With isRefresh false (the first load), this fills the whole header and then chains the goods
     * and comment loads. With isRefresh true, FitData refreshes only the content, the like and
     * collect state, the counts and the prompt, and no further request is made.
     */
    private void mLoad(boolean isRefresh) {
        // The progress dialog opened here is closed by whichever callback ends the request chain.
        dialogShow();
        Map<String, String> p = MyApplication.getInstance().getPostParms();
        p.put("release_token","0");
        p.put("topc_id",topc_id);
        HttpActionImpl.getInstance().post_Action(this, URLAPI.topic_details, p, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...话题详情:" + result);
                // On a refresh no other request follows, so the dialog closes here. On the first
                // load it stays open for mLoadForCustom and mLoadForComment to close.
                if(isRefresh){
                    dialogDismiss();
                }
                CommunityDetailBean bean= JsonUtil.getInstance().jsonObj(result,CommunityDetailBean.class);
                // A missing bean, data or topic is treated as a failed load. The dialog closes,
                // the header stays unfilled and no lists are requested.
                if(bean!=null&&bean.getData()!=null&&bean.getData().getTopic()!=null){
                    FitData(bean.getData().getTopic(),isRefresh);
                    if(!isRefresh){
                        mLoadForCustom();//定制/话题商品列表
                        mLoadForComment();//评论列表
                    }
                }else{
                    dialogDismiss();
                }

            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                PrivateDesignDetailActivity.this.displayMessage(msg);
            }
        });

    }

    /**
     * Fetches only the first page of up to five goods. The map is a new HashMap rather than the
     * shared post parameters that the other requests start from.
     */
    private void mLoadForCustom() {//定制/话题商品列表
        Map<String, String> p =new HashMap<>();
        p.put("topic_id", topc_id);
        p.put("page", "1");
        p.put("pagesize", "5");
        HttpActionImpl.getInstance().post_Action(this, URLAPI.select_topic_goods, p, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                // Closes the dialog opened by mLoad. The comment load closes it as well, so
                // whichever response arrives first ends it.
                dialogDismiss();

                CommunityDetailGoodsBean bean= JsonUtil.getInstance().jsonObj(result,CommunityDetailGoodsBean.class);
                // A non-empty goods list shows the section. An empty list, a missing payload or a
                // failed request hides ll_custom.
                if(bean!=null&&bean.getData()!=null&&bean.getData().getList()!=null&&bean.getData().getList().size()>0){
                    ll_custom.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) ll_custom, View.VISIBLE);
                    // The adapter and listd are created on the first non-empty result only. Later
                    // responses clear and refill the same list, so the adapter keeps its
                    // reference.
                    if(communityGoodsAdapter==null){
                        listd=new ArrayList<>();
                        communityGoodsAdapter=new CommunityGoodsForMLVAdapter(PrivateDesignDetailActivity.this,listd);
                        communityGoodsAdapter.setDoActionInterface(PrivateDesignDetailActivity.this);
                        mlv_custom.setAdapter(communityGoodsAdapter);
                    }

                    if(listd.size()>0){
                        listd.clear();
                    }
                    listd.addAll(bean.getData().getList());
                    communityGoodsAdapter.notifyDataSetChanged();

                }else{
                    ll_custom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) ll_custom, View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                ll_custom.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) ll_custom, View.GONE);
                PrivateDesignDetailActivity.this.displayMessage(msg);
            }
        });

    }

    /**
     * 评论列表
     */
    private void mLoadForComment() {
        // Serves the first load, load-more, and every reload after a send, reply or delete. It
        // requests the page held in page, 30 comments at a time.
        Map<String, String> p = MyApplication.getInstance().getPostParms();
        p.put("topic_id", topc_id);
        p.put("page", page + "");
        p.put("pagesize", "30");
        HttpActionImpl.getInstance().post_Action(this, URLAPI.select_topic_comment, p, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // stopForLFRV runs before page is overwritten, so it stops the indicator that
                // matches the page that was requested.
                stopForLFRV(true);
                CommunityDetailCommentsBean bean= JsonUtil.getInstance().jsonObj(result,CommunityDetailCommentsBean.class);
                // An empty page counts as no comments: the count shows "0" and listcom is left as
                // it is.
                if(bean!=null&&bean.getData()!=null&&bean.getData().getTopicComment()!=null&&bean.getData().getTopicComment().getList().size()>0){
                    tv_commentnum.setText(getString(R.string.commounity_comment_num,bean.getData().getTopicComment().getTotalCount()));
                    // Example: a response for page 2 of 3 sets page=2 and totalpage=3, so one more
                    // load-more is allowed.
                    page=bean.getData().getTopicComment().getCurrPage();
                    totalpage=bean.getData().getTopicComment().getTotalPage();
                    // Page 1 replaces the list and any later page appends to it. A reload after a
                    // delete, send or reply asks for page 1.
                    if(page==1){
                        if(listcom!=null&&listcom.size()>0){
                            listcom.clear();
                        }
                    }
                    // Fewer than 30 items, the requested page size, marks the last page, so the
                    // no-more footer text is set.
                    if(bean.getData().getTopicComment().getList().size()<30){
                        lfrv.setFootText(getString(R.string.commounity_detail_nomore_comment));
                    }
                    listcom.addAll(bean.getData().getTopicComment().getList());
                    communityDetailComentsAdapter.notifyDataSetChanged();
                }else{
                    tv_commentnum.setText(getString(R.string.commounity_comment_num,"0"));
                }


            }

            @Override
            public void onFailure(String msg) {
                stopForLFRV(false);
                // Undoes the increment from onLoadMore. If page 3 fails, page returns to 2, so the
                // next load-more asks for 3 again. Page 1 stays 1.
                if(page>1) page--;
                dialogDismiss();
                PrivateDesignDetailActivity.this.displayMessage(msg);
            }
        });

    }
    /**
     * A new popup is created on every call. The mode (0 topic, 1 comment, 2 reply) and the
     * author's id go to controlShow, and the popup reports the user's choice back through doDel,
     * doReport or doreply with the same mode value.
     */
    private void showModePW(int from, String useridtext) {
        communityModePW = new CommunityModePW(this,getWindow());
        communityModePW.setDoActionInterface(this);
        communityModePW.showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation((PopupWindow) communityModePW, llRoot, Gravity.BOTTOM, 0, 0);
        communityModePW.controlShow(from, useridtext);

    }
    /**
     *删除话题提示
     */
    private void showDelPop() {
        // Created once and reused. Confirming runs delTopic. The prompt and button texts are set
        // again after each show.
        if (hintWindowDialog == null) {
            hintWindowDialog = new HintWindowDialog(this) {
                @Override
                public void callDo() {
                    delTopic();
                }
            };
        }

        hintWindowDialog.show();
        VdsAgent.showDialog((Dialog) hintWindowDialog);
        hintWindowDialog.setPromptContent(getString(R.string.commounity_propmt_del));
        hintWindowDialog.setCancelStr(getString(R.string.cancel));
        hintWindowDialog.setCallstr(getString(R.string.sure));

    }
    /**
     *删除回复提示
     */
    private void showDelPopReply() {
        // Same lazy pattern as showDelPop. Confirming deletes the reply at reply_parentpos and
        // reply_childpos.
        if (hintWindowDialog2 == null) {
            hintWindowDialog2 = new HintWindowDialog(this) {
                @Override
                public void callDo() {
                    delMyReply();
                }
            };
        }

        hintWindowDialog2.show();
        VdsAgent.showDialog((Dialog) hintWindowDialog2);
        hintWindowDialog2.setPromptContent(getString(R.string.commounity_propmt_reply_del));
        hintWindowDialog2.setCancelStr(getString(R.string.cancel));
        hintWindowDialog2.setCallstr(getString(R.string.sure));

    }
    /**
     *删除评论提示
     */
    private void showDelComment() {
        // Same lazy pattern as showDelPop. Confirming deletes the comment at comment_pos.
        if (hintWindowDialog3 == null) {
            hintWindowDialog3 = new HintWindowDialog(this) {
                @Override
                public void callDo() {
                    delMyComment();
                }
            };
        }

        hintWindowDialog3.show();
        VdsAgent.showDialog((Dialog) hintWindowDialog3);
        hintWindowDialog3.setPromptContent(getString(R.string.commounity_propmt_comment_del));
        hintWindowDialog3.setCancelStr(getString(R.string.cancel));
        hintWindowDialog3.setCallstr(getString(R.string.sure));

    }
    /**
     *删除话题
     */
    private void delTopic() {
        // On success, shows a message, posts the refresh event and closes this screen. An expired
        // login goes through ForReLogin instead.
        dialogShow();
        Map<String, String> p = MyApplication.getInstance().getPostParms();
        p.put("topic_id", topc_id);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.del_topic, p, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                displayMessage(getString(R.string.succeed_del));
                postResfreshList();
                finish();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                PrivateDesignDetailActivity.this.displayMessage(msg);
            }
        });
    }

    /**
     * 通知列表刷新
     */
    private void postResfreshList() {
        // Posts only when the screen was opened by an entry method with from 1 or 2. The event
        // carries from as text and the topic level id, which is null if the detail never loaded.
        if(from!=0){
            MessageEvent m=new MessageEvent();
            m.setCommunityType(from+"");
            m.setCommunityType2id(topictype2id);
            EventBus.getDefault().post(m);
        }
    }

    /**
     * 话题点赞
     */
    private void PariseTopic() {
        // Without a login, this starts the relogin flow and sends no request.
        if(!LoginHelper.isLogin()){
            ForReLogin();
            return;
        }
        dialogShow();
        Map<String, String> p = MyApplication.getInstance().getPostParms();
        p.put("topic_id", topc_id);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.topic_like, p, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                BaseDataBean bean = JsonUtil.getInstance().jsonObj(result, BaseDataBean.class);
                if (bean != null) {
                    // Status 0 means the like was removed: the view is unselected and the number
                    // on screen drops by one only if it is at least 1, so "5" becomes "4" and "0"
                    // stays "0". Any other status adds one, so "4" becomes "5". The count is
                    // parsed from the displayed text and is not fetched again.
                    if (bean.getStatus() == 0) {
                        rl_parise.setSelected(false);
                        BigDecimal b1 = new BigDecimal(tv_parise.getText().toString());
                        BigDecimal b2 = new BigDecimal("1");
                        if (b1.compareTo(b2) != -1) {
                            tv_parise.setText(b1.subtract(b2).toString());
                        }
                    } else {
                        rl_parise.setSelected(true);
                        BigDecimal b1 = new BigDecimal(tv_parise.getText().toString());
                        BigDecimal b2 = new BigDecimal("1");
                        tv_parise.setText(b1.add(b2).toString());
                    }
                    postResfreshList();

                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                PrivateDesignDetailActivity.this.displayMessage(msg);
            }
        });
    }

    /**
     * 话题收藏
     */
    private void collectTopic() {
        // Follows the same flow as PariseTopic, with topic_type "1" added to the request.
        if(!LoginHelper.isLogin()){
            ForReLogin();
            return;
        }
        dialogShow();
        Map<String, String> p = MyApplication.getInstance().getPostParms();
        p.put("topic_id", topc_id);
        p.put("topic_type", "1");
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.topic_collect, p, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                BaseDataBean bean = JsonUtil.getInstance().jsonObj(result, BaseDataBean.class);
                if (bean != null) {
                    // Status 0 removes the collect, so "1" becomes "0". Any other status selects
                    // it and adds one.
                    if (bean.getStatus() == 0) {
                        rl_collect.setSelected(false);
                        BigDecimal b1 = new BigDecimal(tv_collect.getText().toString());
                        BigDecimal b2 = new BigDecimal("1");
                        if (b1.compareTo(b2) != -1) {
                            tv_collect.setText(b1.subtract(b2).toString());
                        }
                    } else {
                        rl_collect.setSelected(true);
                        BigDecimal b1 = new BigDecimal(tv_collect.getText().toString());
                        BigDecimal b2 = new BigDecimal("1");
                        tv_collect.setText(b1.add(b2).toString());
                    }
                    postResfreshList();

                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                PrivateDesignDetailActivity.this.displayMessage(msg);
            }
        });
    }

    /**
     * fit data
     */
    private void FitData(CommunityDetailBean.DataBean.TopicBean topicBean, boolean isRefresh) {
        // A null topic changes nothing. The author, type, origin, images and product are filled
        // only on the first load, while the content, like and collect state, counts and prompt are
        // updated on every call.
        if(topicBean!=null){
            if(!isRefresh){
                topicuserid=topicBean.getUserId();
                topictype2id=topicBean.getLevel_id();
                tv_title.setText(topicBean.getTitle());
                // The author shows as the user name, or, when the name is empty, as the mobile
                // number passed through SomeUtil.anonymousMoble. The time is formatted with "" as
                // the fallback.
                tv_name_time.setText(getString(R.string.commounity_detail_name_time,TextUtils.isEmpty(topicBean.getUserName())? SomeUtil.anonymousMoble(topicBean.getMobile()):topicBean.getUserName(), CommonUtil.getFormatStr(topicBean.getCreated_time(),"")));
                tv_type.setText(topicBean.getLeve_name());

                if(TextUtils.isEmpty(topicBean.getOrigin())){
                    tv_from.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) tv_from, View.GONE);
                }else{
                    tv_from.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) tv_from, View.VISIBLE);
                    tv_from.setText(topicBean.getOrigin());
                }
                // The visibility is set here and again in the block further down. That second
                // block also loads the product image, name, productid and click listener.
                if(topicBean.getGoods_topic()!=null){
                    rl_product.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) rl_product, View.VISIBLE);
                }else{
                    rl_product.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) rl_product, View.GONE);
                }
                // The pictures replace the contents of listimg. With no pictures, the list is
                // hidden.
                if(topicBean.getPicturestr()!=null&&topicBean.getPicturestr().size()>0){
                    mlv_img.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) mlv_img, View.VISIBLE);
                    if(listimg!=null&&listimg.size()>0){
                        listimg.clear();
                    }
                    listimg.addAll(topicBean.getPicturestr());
                    communityDetailImgsAdapter.notifyDataSetChanged();
                }else{
                    mlv_img.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) mlv_img, View.GONE);
                }
                if(topicBean.getGoods_topic()!=null){
                    rl_product.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) rl_product, View.VISIBLE);
                    GlideImageLoader.getInstance().displayImage(this, topicBean.getGoods_topic().getGoodsThumb(), iv_product, true, 0, 0);
                    tv_product_des.setText(topicBean.getGoods_topic().getGoods_name());
                    productid=topicBean.getGoods_topic().getGoods_id();
                    // The listener is attached only here, which keeps the rl_product click from
                    // opening a goods page with a null id.
                    rl_product.setOnClickListener(this);
                }else{
                    rl_product.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) rl_product, View.GONE);
                }
            }
            tv_content.setText(topicBean.getContent());
            // Only the exact string "1" counts as collected. Null, empty or any other value shows
            // the view unselected, and the like check below works the same way.
            if(!TextUtils.isEmpty(topicBean.getIs_collect())&&topicBean.getIs_collect().equals("1")){
                rl_collect.setSelected(true);
            }else{
                rl_collect.setSelected(false);
            }
            if(!TextUtils.isEmpty(topicBean.getIs_like())&&topicBean.getIs_like().equals("1")){
                rl_parise.setSelected(true);
            }else{
                rl_parise.setSelected(false);
            }
            // "0" is passed as the fallback to getFormatStr. PariseTopic and collectTopic later
            // parse this text with BigDecimal.
            tv_parise.setText(CommonUtil.getFormatStr(topicBean.getLike(), "0"));
            tv_collect.setText(CommonUtil.getFormatStr(topicBean.getCollect(), "0"));

            // Calling equals on the literal treats a null flag like any value other than "1" and
            // selects prompt1.
            if("1".equals(topicBean.getArrival_standard())){
                tv_prompt.setText(getString(R.string.commounity_detail_prompt2));
            }else{
                tv_prompt.setText(getString(R.string.commounity_detail_prompt1));
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog and popup is dismissed and dropped so that no window stays attached to the
        // destroyed activity.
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
        if (communityModePW != null) {
            if (communityModePW.isShowing()) {
                communityModePW.dismiss();
            }
            communityModePW = null;
        }
        if (sharePopupWindow != null) {
            if (sharePopupWindow.isShowing()) {
                sharePopupWindow.dismiss();
            }
            sharePopupWindow = null;
        }
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1. mLoadForComment then clears listcom before adding the new
        // page.
        page=1;
        mLoadForComment();
    }

    @Override
    public void onLoadMore() {
        // Requests only while pages remain. For example, with page 3 of 3 the spinner stops and
        // the no-more footer is shown.
        if(page<totalpage){
            page++;
            mLoadForComment();
        }else{
            lfrv.stopLoadMore();
            lfrv.setFootText(getString(R.string.commounity_detail_nomore_comment));
        }

    }
    private void stopForLFRV(boolean success) {
        // Page-1 loads end the refresh indicator with the success flag. Later pages end load-more.
        if (page == 1) {
            lfrv.stopRefresh(success);
        } else {
            lfrv.stopLoadMore();

        }
    }

    /**
     * Runs only if the login succeeded. mLoad(true) fetches the detail again so that the like and
     * collect state match the signed-in user. Comments and goods are not reloaded.
     */
    private void reFreshViewForLogin(){
        if(LoginHelper.isLogin()){
            FitData(null,true);
            mLoad(true);
        }

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared after the refresh, so later returns to this screen do not reload it.
        if(relogin){
            reFreshViewForLogin();
            relogin=false;

        }
    }
    private void ForReLogin(){
        // The flag is set before the login flow starts so that onRestart can tell this return
        // apart from others.
        relogin=true;
        MyApplication.getInstance().reLogin(this);
    }

    @Override
    public void doChoseAction(int position) {

        // The position indexes listd, the list the goods adapter displays.
        startActivity(new Intent(PrivateDesignDetailActivity.this, GoodDetailActivity.class).putExtra("good_id",listd.get(position).getGoods_id()));

    }
    @Override
    public void doAddAction(int position) {
        // If the goods has spec prices, the first spec's item id and promotion are used. Otherwise
        // an empty spec id and the goods-level promotion are sent. The quantity is always "1".
        if(listd.get(position).getGoods_spec_price()!=null&&listd.get(position).getGoods_spec_price().size()>0){
            CommonMethodBusinessUtils.doAddCart(this,listd.get(position).getGoods_id(),listd.get(position).getStore_id(),"1",listd.get(position).getGoods_spec_price().get(0).getSpec_item_id(),listd.get(position).getGoods_spec_price().get(0).getProm_type(),listd.get(position).getGoods_spec_price().get(0).getProm_id());

        }else{
            CommonMethodBusinessUtils.doAddCart(this,listd.get(position).getGoods_id(),listd.get(position).getStore_id(),"1","",listd.get(position).getProm_type(),listd.get(position).getProm_id());

        }
    }

    @Override
    public void onClick(int position) {//条目
        // Records the tapped comment, clears the input and opens the popup in comment mode with
        // the commenter's id.
        comment_pos = position;
        etInput.setText(null);
        showModePW(1,listcom.get(position).getUser_id());
    }

    @Override
    public void onLongClick(int position) {

    }

    @Override
    public void doChoseAction(int positionparent, int childpos) {
        // Records the parent comment and reply indexes, then opens the popup in reply mode with
        // the reply author's id.
        reply_parentpos=positionparent;
        reply_childpos=childpos;
        showModePW(2,listcom.get(positionparent).getTopicComment_reply().get(childpos).getUser_id());

    }

    @Override
    public void doChoseAction(String fromclick) {

    }

    private void delMyReply() {
        dialogShow();
        Map<String, String> p = MyApplication.getInstance().getPostParms();
        // The reply id comes from the stored positions. The success path removes the reply at
        // those same indexes.
        p.put("reply_id", listcom.get(reply_parentpos).getTopicComment_reply().get(reply_childpos).getId());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.del_reply, p, false, new ResponseLoginListener() {

            @Override
            public void onSuccess(String result) {
                // The reply is removed locally first so it disappears at once, then the list is
                // reloaded from page 1.
                listcom.get(reply_parentpos).getTopicComment_reply().remove(reply_childpos);
                communityDetailComentsAdapter.notifyDataSetChanged();
                dialogDismiss();
                page=1;
                mLoadForComment();

            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                PrivateDesignDetailActivity.this.displayMessage(msg);
            }
        });
    }

    private void delMyComment() {
        dialogShow();
        Map<String, String> p = MyApplication.getInstance().getPostParms();
        // The comment id comes from comment_pos. The success path removes the comment at that same
        // index.
        p.put("comment_id", listcom.get(comment_pos).getId());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.del_topic_comment, p, false, new ResponseLoginListener() {

            @Override
            public void onSuccess(String result) {
                // The comment is removed locally, the owning list is told to refresh (the comment
                // total may change there), and then the list is re-fetched from page 1.
                listcom.remove(comment_pos);
                communityDetailComentsAdapter.notifyDataSetChanged();
                dialogDismiss();
                postResfreshList();
                page=1;
                mLoadForComment();

            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                PrivateDesignDetailActivity.this.displayMessage(msg);
            }
        });

    }
    /**
     *发表评论
     */
    private void sendComment() {
        // The emptiness check runs on the trimmed text, and the trimmed text is what is sent.
        if(TextUtils.isEmpty(etInput.getText().toString().trim())){
            // Empty or whitespace-only input stops here, before the login check, so it never
            // starts a login.
            displayMessage("请输入评论内容");
            return;
        }
        if(!LoginHelper.isLogin()){
            ForReLogin();
            return;
        }
        dialogShow();
        Map<String, String> p = MyApplication.getInstance().getPostParms();
        p.put("topic_id", topc_id);
        // This posts a top-level comment on the topic. Replies to a comment go through sendReply
        // instead.
        p.put("content", etInput.getText().toString().trim());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.user_comments, p, false, new ResponseLoginListener() {

            @Override
            public void onSuccess(String result) {
                // The progress dialog is not dismissed here. The reload's callbacks close it. The
                // reload re-fetches page 1.
                page=1;
                mLoadForComment();
                // The input is cleared only on success. After a failure the typed text stays for a
                // retry.
                etInput.setText(null);
                displayMessage(getString(R.string.succeed_community));
                if(from==2){//健康社区在发表后需要刷新列表
                    postResfreshList();
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                PrivateDesignDetailActivity.this.displayMessage(msg);
            }
        });
    }

    /**
     * 回复评论
     */
    private  void sendReply(String comment)
    {
        // The reply goes to the comment at comment_pos, the comment row tapped last. Its text
        // comes from CommunityCommentActivity through onActivityResult.
        dialogShow();
        Map<String, String> p = MyApplication.getInstance().getPostParms();
        p.put("comment_id", listcom.get(comment_pos).getId());
        p.put("content", comment);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.user_comment_reply, p, false, new ResponseLoginListener() {

            @Override
            public void onSuccess(String result) {
                // As in sendComment, the dialog is left for the comment reload's callbacks to
                // close.
                page=1;
                mLoadForComment();
                displayMessage(getString(R.string.succeed));

            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                PrivateDesignDetailActivity.this.displayMessage(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the startActivityForResult call in doreply. If no data intent
        // comes back, no reply is sent.
        switch (requestCode) {
            case 0:
                if(data!=null){
                    sendReply(data.getStringExtra("contenttv"));
                }

                break;
        }
    }

    @Override
    public void doDel(int from) {//0,话题；1,评论；2，回复
        // The mode value comes from the popup. Modes 1 and 2 depend on the positions stored when
        // the row was tapped.
        if(from==0){
            showDelPop();
        }else if(from==2){
            showDelPopReply();
        }else if(from==1){
            showDelComment();
        }


    }

    @Override
    public void doReport(int from) {//0,话题；1,评论；2，回复
        // Reporting requires a login. The intent always carries topicid. Comment mode adds
        // commentid, reply mode adds replyid, and topic mode adds nothing else.
        if(!LoginHelper.isLogin()){
            ForReLogin();
            return;
        }
        Intent i=new Intent(this,CommunityReportActivity.class);
        i.putExtra("topicid",topc_id);
        switch (from){
            case 0:
                break;
            case 1:
                i.putExtra("commentid",listcom.get(comment_pos).getId());
                break;
            case 2:
                i.putExtra("replyid",listcom.get(reply_parentpos).getTopicComment_reply().get(reply_childpos).getId());
                break;
        }
        startActivity(i);
    }

    @Override
    public void doreply(int from) {//0键盘回复；1去发圈评论
        LogUtils.e("kkk", "...fromclick:" + from);
        // Mode 0 opens the keyboard on etInput, and the send button then posts through
        // sendComment. Mode 1 hides the keyboard and opens the compose screen for result 0, whose
        // text goes to sendReply.
        if (from == 0) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, 0);
            imm.showSoftInput(etInput, 0);
        }else if (from == 1) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(etInput.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            startActivityForResult(new Intent(PrivateDesignDetailActivity.this, CommunityCommentActivity.class), 0);

        }

    }
    /*
        分享
     */
    private void doSharePop() {
        // A popup that is already showing is dismissed first. A new SharePopupWindow is built on
        // every tap.
        if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
            sharePopupWindow = null;
        }
        sharePopupWindow = new SharePopupWindow(this,getWindow(),0);
        sharePopupWindow.showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation((PopupWindow) sharePopupWindow, llRoot, Gravity.BOTTOM, 0, 0);
        sharePopupWindow.setDoActionInterface(new SharePopupWindow.DoActionInterface() {
            @Override
            public void doChoseAction(int from) {

            }
        });
    }

    /**
     * Reports the share outcome as messages: a fixed text on success, nothing on start or cancel.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            displayMessage("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Two exact error messages get specific prompts. Every other message, including a null
            // one, gets the generic failure text, because equals is called on the literal.
            if ("QQ图片".equals(t.getMessage())) {
                displayMessage("QQ分享需设置读写权限，请前往设置");
            } else if ("安装应用".equals(t.getMessage())) {
                displayMessage("当前设备未检测到该应用");

            } else {
                displayMessage("分享失败");
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    /**
     * 帖子详情入口
     */
    public static void toCommunityActivity(Context context,String topicId) {
        // Opens the post detail in BrowserActivity, not this activity. Integer.valueOf throws
        // NumberFormatException for an id that is not numeric, and the overload below does the
        // same.
        BrowserActivity.toPostDetail(context,Integer.valueOf(topicId));
    }
    /**
     * 帖子详情入口
     */
    public static void toCommunityActivity(Context context,String topicId,String title) {
        BrowserActivity.toPostDetail(context,Integer.valueOf(topicId),title);
    }
    /**
     * 定制
     */
    public static void toCustomizationActivity(Context context,String topicId) {
        // Opens this activity with from=1 and the InteractiveTopic_detail title, so deletes, likes
        // and collects post refresh events.
        F.startActivity(context, new Intent(context,PrivateDesignDetailActivity.class).putExtra("topc_id",topicId)
                .putExtra("title",context.getString(R.string.InteractiveTopic_detail))
                .putExtra("from",1));
    }
    /**
     * 健康社区
     */
    public static void toHealthActivity(Context context,String topicId) {
        // Opens this activity with from=2. This value also makes sendComment post a refresh event
        // after a successful comment.
        F.startActivity(context, new Intent(context,PrivateDesignDetailActivity.class).putExtra("topc_id",topicId)
                .putExtra("title",context.getString(R.string.HealthCommunity_detail))
                .putExtra("from",2));
    }
}
