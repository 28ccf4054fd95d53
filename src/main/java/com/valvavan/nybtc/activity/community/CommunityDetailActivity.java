/*
 * Shows one community topic: a header with the topic, its images, a linked product and like and
 * collect counts, then a list of related goods and a paged list of comments. From here the user
 * can like, collect, share, comment, reply, report and delete. onCreate runs mInit to build the
 * header and adapters, then mListener to wire clicks, then mLoad. The first successful mLoad
 * response fills the header through FitData and starts mLoadForCustom and mLoadForComment. Comment
 * paging is kept in page and totalpage, which onRefresh, onLoadMore and each write action reset or
 * advance before calling mLoadForComment. The action popup reports back through doDel, doReport
 * and doreply, which act on the item whose positions were stored earlier in comment_pos or in
 * reply_parentpos and reply_childpos.
 */
package com.valvavan.nybtc.activity.community;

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
 * Description: 话题详情
 */
public class CommunityDetailActivity extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, CommunityGoodsForMLVAdapter.DoActionInterface
        , CommunityDetailComentsAdapter.DoActionInterface, OnItemClickListener, CommunityCommentPopupWindow.DoActionInterface, CommunityModePW.DoActionInterface {
    /**
     * Comment list. mInit turns pull-to-refresh off and load-more on, gives it a one-column
     * GridLayoutManager and installs the topic header as its header view.
     */
    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    private MListView mlv_img;
    private MListView mlv_custom;
    private TextView tv_title;
    private TextView tv_name_time;
    private TextView tv_content;
    private TextView tv_commentnum;
    private TextView tv_type;
    private TextView tv_from;
    private RelativeLayout rl_product;
    private ImageView iv_product;
    private TextView tv_product_des;
    private RelativeLayout rl_parise;
    private TextView tv_parise;
    private RelativeLayout rl_collect;
    private TextView tv_collect;
    private TextView iv_share;
    private TextView tv_prompt;
    private LinearLayout ll_custom;
    private TextView tv_custom_product;
    /**
     * Goods for the custom-product section. It is created with its adapter on the first non-empty
     * mLoadForCustom response, so it stays null until then; doChoseAction(int) and doAddAction
     * index into it.
     */
    private List<CommunityDetailGoodsBean.DataBean.ListBean> listd;

    /**
     * Comment rows behind the list adapter. mLoadForComment clears it only when the server reports
     * page 1 and otherwise appends; the delete, reply and report paths index into it with the
     * stored positions.
     */
    private List<CommunityDetailCommentsBean.DataBean.TopicCommentBean.ListBean> listcom;
    private List<String> listimg;
    private CommunityDetailImgsAdapter communityDetailImgsAdapter;
    private CommunityGoodsForMLVAdapter communityGoodsAdapter;
    private CommunityDetailComentsAdapter communityDetailComentsAdapter;
    /**
     * Topic id from the intent extra "topc_id". It is sent as topc_id or topic_id with every
     * request and is appended to the share URL.
     */
    private String topc_id;
    /**
     * Level id of the topic. It is captured by the first FitData call and sent in the event posted
     * by postResfreshList.
     */
    private String topictype2id;
    private String topicuserid;//发帖人id
    /**
     * Current comment page, counting from 1. Each non-empty response sets it from the server's
     * currPage, onLoadMore increments it, and a failed load past page 1 rolls it back by one.
     * Example: at page 2 of totalpage 3, onLoadMore asks for page 3; if that fails, page returns
     * to 2, so the next load-more asks for page 3 again.
     */
    private int page = 1;
    private int totalpage = 1;

    /**
     * Confirmation dialogs for deleting the topic, a reply and a comment. Each is created lazily
     * once and reused, and onDestroy dismisses and clears them.
     */
    private HintWindowDialog hintWindowDialog;
    private HintWindowDialog hintWindowDialog2;
    private HintWindowDialog hintWindowDialog3;

    /**
     * Positions of the reply chosen through doChoseAction(int, int): the index of its comment in
     * listcom and the index of the reply in that comment's reply list. delMyReply and doReport
     * with type 2 read both later.
     */
    private int reply_parentpos = 0;
    private int reply_childpos = 0;
    /**
     * Index in listcom of the comment chosen through onClick(int). delMyComment, sendReply and
     * doReport with type 1 all read it.
     */
    private int comment_pos = 0;
    /**
     * Set by ForReLogin before the user is sent to log in, and checked and cleared in onRestart.
     * The page therefore reloads only when a login was requested from here.
     */
    private boolean relogin;

    /**
     * Share payload built in mInit from shareUrl, with a fixed title, a fixed description and the
     * logo thumbnail.
     */
    private UMWeb web;
    private SharePopupWindow sharePopupWindow;

    private String shareUrl = "";
    private String productid;
    /**
     * Stays 0 when the intent has no "from" extra. postResfreshList posts only when it is
     * non-zero, and sendComment posts only when it is 2.
     */
    private int from = 0;//1：定制话题 2：健康社区
    private CommunityModePW communityModePW;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_input)
    EditText etInput;

    /**
     * Turns share results into messages. onError shows a specific prompt when the exception
     * message equals one of two known texts, and a generic failure message otherwise; cancel and
     * start are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            displayMessage("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if ("QQ图片".equals(t.getMessage())) {
                displayMessage("QQ分享需设置读写权限，请前往设置");
                return;
            }
            if ("安装应用".equals(t.getMessage())) {
                displayMessage("当前设备未检测到该应用");
                return;
            }
            displayMessage("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    @Override
    public void initTitle() {
        super.initTitle();
        // The title comes from the intent extra "title", which toCustomizationActivity and
        // toHealthActivity set. The right-hand title button becomes the 更多 menu.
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
        // Hides the keyboard, then opens the action popup in mode 0, the topic itself. topicuserid
        // is still null if the topic has not loaded yet.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        showModePW(0,topicuserid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_communitydetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. mInit creates the views and adapters that mListener attaches to, and
        // mLoad(false) then takes the first-load path, which fills the header and starts the goods
        // and comment requests.
        mInit();
        mListener();
        mLoad(false);
    }

    private void mInit() {
        topc_id = getIntent().getStringExtra("topc_id");
        from = getIntent().getIntExtra("from", 0);
        // Pull-to-refresh is off, so comments are reloaded only from code; load-more drives paging
        // through onLoadMore.
        lfrv.setRefresh(false);
        lfrv.setLoadMore(true);
        lfrv.setFootText(getString(R.string.commounity_detail_nomore_comment));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfrv.setLayoutManager(gridLayoutManager);
        // Header layout holding the topic itself. Its views are looked up once here and kept in
        // fields, because FitData and the click handlers update them for the life of the page.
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
        // The count reads 0 until a comment response replaces it.
        tv_commentnum.setText(getString(R.string.commounity_comment_num, "0"));
        lfrv.setHeaderView(headView);

        listcom = new ArrayList<>();
        communityDetailComentsAdapter = new CommunityDetailComentsAdapter(this, listcom);
        lfrv.setAdapter(communityDetailComentsAdapter);

        // The share link is the share base URL followed by the topic id.
        shareUrl = URLAPI.WEB_share_goodsInfo + topc_id;
        web = new UMWeb(shareUrl);
        web.setTitle("文章详情");
        web.setThumb(new UMImage(this, R.mipmap.icon_logo_share));
        web.setDescription("示例商城b2c");
    }

    private void mListener() {
        lfrv.setLFRecyclerViewListener(this);
        lfrv.setOnItemClickListener(this);
        // Any touch on the list hides the keyboard. Returning false leaves the event unconsumed,
        // so the list still receives it.
        lfrv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });
        communityDetailComentsAdapter.setDoActionInterface(this);
        // The product row is not wired here; FitData attaches its listener only when the topic has
        // a linked product.
        rl_parise.setOnClickListener(this);
        rl_collect.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_custom_product.setOnClickListener(this);
        tvSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // After the base class handles the click, ids without a case here do nothing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_collect://收藏
                collectTopic();
                break;
            case R.id.rl_parise://点赞
                PariseTopic();
                break;
            case R.id.iv_share://分享
                doSharePop();
                break;
            case R.id.tv_send:
                sendComment();
                break;
            case R.id.rl_product:
                // productid was set by FitData at the same time it made this row clickable.
                Intent intent2 = new Intent(this, GoodDetailActivity.class);
                intent2.putExtra("good_id", productid);
                startActivity(intent2);
                break;
            case R.id.tv_custom_product:
                Intent intent3 = new Intent(this, CommunityCustomGoodsActvity.class);
                intent3.putExtra("topc_id", topc_id);
                startActivity(intent3);
                break;
        }
    }

    /**
     * Loads the topic. refresh=false is the first load: the loading dialog stays up until
     * mLoadForCustom or mLoadForComment dismisses it, and those two start only if the topic
     * parsed. refresh=true dismisses the dialog at once and updates only the changeable parts of
     * the header.
     */
    private void mLoad(final boolean refresh) {
        dialogShow();
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("release_token", "0");
        map.put("topc_id", topc_id);
        HttpActionImpl.getInstance().post_Action(this, URLAPI.topic_details, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String res) {
                LogUtils.e("kkk", "...话题详情:" + res);
                if (refresh) dialogDismiss();
                CommunityDetailBean bean = JsonUtil.getInstance().jsonObj(res, CommunityDetailBean.class);
                if (bean != null && bean.getData() != null && bean.getData().getTopic() != null) {
                    FitData(bean.getData().getTopic(), refresh);
                    if (!refresh) {//首次
                        mLoadForCustom();
                        mLoadForComment();
                    }
                } else if (!refresh) {
                    // On a first load whose response has no topic, no follow-up request starts, so
                    // the dialog must be dismissed here.
                    dialogDismiss();
                }
            }

            @Override
            public void onFailure(String reason) {
                dialogDismiss();
                displayMessage(reason);
            }
        });
    }

    /**
     * Fetches at most five goods linked to the topic (page 1, page size 5). The section is shown
     * only when at least one item comes back; an empty result or a failure hides it.
     */
    private void mLoadForCustom() {
        Map<String, String> map = new HashMap<>();
        map.put("topic_id", topc_id);
        map.put("page", "1");
        map.put("pagesize", "5");
        HttpActionImpl.getInstance().post_Action(this, URLAPI.select_topic_goods, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String res) {
                dialogDismiss();
                CommunityDetailGoodsBean bean = JsonUtil.getInstance().jsonObj(res, CommunityDetailGoodsBean.class);
                if (bean != null && bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                    ll_custom.setVisibility(View.VISIBLE);
                    // The adapter and its list are made on the first non-empty result; later
                    // results refill the same list in place.
                    if (communityGoodsAdapter == null) {
                        listd = new ArrayList<>();
                        communityGoodsAdapter = new CommunityGoodsForMLVAdapter(CommunityDetailActivity.this, listd);
                        communityGoodsAdapter.setDoActionInterface(CommunityDetailActivity.this);
                        mlv_custom.setAdapter(communityGoodsAdapter);
                    }
                    if (listd.size() > 0) listd.clear();
                    listd.addAll(bean.getData().getList());
                    communityGoodsAdapter.notifyDataSetChanged();
                } else {
                    ll_custom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String reason) {
                dialogDismiss();
                ll_custom.setVisibility(View.GONE);
                displayMessage(reason);
            }
        });
    }

    /**
     * Requests the comment page held in page, 30 comments per page, and merges the result into
     * listcom.
     */
    private void mLoadForComment() {
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("topic_id", topc_id);
        map.put("page", page + "");
        map.put("pagesize", "30");
        HttpActionImpl.getInstance().post_Action(this, URLAPI.select_topic_comment, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String res) {
                dialogDismiss();
                // This runs before page is overwritten below, because stopForLFRV chooses between
                // stopping refresh and stopping load-more from the page that was requested.
                stopForLFRV(true);
                CommunityDetailCommentsBean bean = JsonUtil.getInstance().jsonObj(res, CommunityDetailCommentsBean.class);
                if (bean != null && bean.getData() != null && bean.getData().getTopicComment() != null && bean.getData().getTopicComment().getList().size() > 0) {
                    tv_commentnum.setText(getString(R.string.commounity_comment_num, bean.getData().getTopicComment().getTotalCount()));
                    page = bean.getData().getTopicComment().getCurrPage();
                    totalpage = bean.getData().getTopicComment().getTotalPage();
                    // Page 1 replaces the list, which covers a refresh, a write action and a
                    // deletion; later pages append. Example: currPage 2 adds up to 30 rows under
                    // the existing 30.
                    if (page == 1 && listcom != null && listcom.size() > 0) listcom.clear();
                    // Fewer than 30 rows means this is the last page, so the footer shows the
                    // no-more text.
                    if (bean.getData().getTopicComment().getList().size() < 30) {
                        lfrv.setFootText(getString(R.string.commounity_detail_nomore_comment));
                    }
                    listcom.addAll(bean.getData().getTopicComment().getList());
                    communityDetailComentsAdapter.notifyDataSetChanged();
                } else {
                    // An empty or missing list only resets the count to 0; listcom keeps its rows.
                    tv_commentnum.setText(getString(R.string.commounity_comment_num, "0"));
                }
            }

            @Override
            public void onFailure(String reason) {
                // stopForLFRV reads page before the rollback below, so a failed load-more stops
                // the load-more indicator rather than the refresh one.
                stopForLFRV(false);
                if (page > 1) page--;
                dialogDismiss();
                displayMessage(reason);
            }
        });
    }

    /**
     * Builds a new action popup on each call. i selects the target: 0 for the topic, 1 for a
     * comment, 2 for a reply. The same numbers come back as the type in doDel and doReport, and
     * userid is the author of that target.
     */
    private void showModePW(int i, String userid) {
        communityModePW = new CommunityModePW(this, getWindow());
        communityModePW.setDoActionInterface(this);
        communityModePW.showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
        communityModePW.controlShow(i, userid);
    }

    private void showDelPop() {
        // Built once with callDo bound to the topic delete; later calls only show it again and
        // reset its texts. The reply and comment dialogs below follow the same pattern.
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
     * Deletes the topic with the login-aware request. On success, list pages are notified and this
     * page closes; onLogin sends the user to log in.
     */
    private void delTopic() {
        dialogShow();
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("topic_id", topc_id);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.del_topic, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String res) {
                dialogDismiss();
                displayMessage(getString(R.string.succeed_del));
                postResfreshList();
                finish();
            }

            @Override
            public void onLogin(String str) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String reason) {
                dialogDismiss();
                displayMessage(reason);
            }
        });
    }

    /**
     * Posts a MessageEvent on the default EventBus carrying from as a string and the topic's level
     * id. Nothing is posted when the page was opened without a from extra.
     */
    private void postResfreshList() {
        if (from != 0) {
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setCommunityType(from + "");
            messageEvent.setCommunityType2id(topictype2id);
            EventBus.getDefault().post(messageEvent);
        }
    }

    /**
     * Toggles the like. The server's status sets the new state: 0 turns the like off, any other
     * value turns it on. The count in tv_parise is then adjusted locally instead of reloading the
     * topic.
     */
    private void PariseTopic() {
        if (!LoginHelper.isLogin()) {
            ForReLogin();
            return;
        }
        dialogShow();
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("topic_id", topc_id);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.topic_like, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String res) {
                dialogDismiss();
                BaseDataBean bean = JsonUtil.getInstance().jsonObj(res, BaseDataBean.class);
                if (bean != null) {
                    if (bean.getStatus() == 0) {
                        rl_parise.setSelected(false);
                        // The count text, written by FitData, is parsed as a number and lowered by
                        // 1 only when it is at least 1, so it never goes below zero. Example: "3"
                        // becomes "2", while "0" stays "0".
                        BigDecimal bigDecimal = new BigDecimal(tv_parise.getText().toString());
                        BigDecimal bigDecimal2 = new BigDecimal("1");
                        if (bigDecimal.compareTo(bigDecimal2) != -1)
                            tv_parise.setText(bigDecimal.subtract(bigDecimal2).toString());
                    } else {
                        rl_parise.setSelected(true);
                        BigDecimal bigDecimal = new BigDecimal(tv_parise.getText().toString());
                        BigDecimal bigDecimal2 = new BigDecimal("1");
                        tv_parise.setText(bigDecimal.add(bigDecimal2).toString());
                    }
                    postResfreshList();
                }
            }

            @Override
            public void onLogin(String str) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String reason) {
                dialogDismiss();
                displayMessage(reason);
            }
        });
    }

    /**
     * Same flow as PariseTopic, but for collecting: topic_type is fixed to 1 and the count is kept
     * in tv_collect.
     */
    private void collectTopic() {
        if (!LoginHelper.isLogin()) {
            ForReLogin();
            return;
        }
        dialogShow();
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("topic_id", topc_id);
        map.put("topic_type", "1");
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.topic_collect, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String res) {
                dialogDismiss();
                BaseDataBean bean = JsonUtil.getInstance().jsonObj(res, BaseDataBean.class);
                if (bean != null) {
                    if (bean.getStatus() == 0) {
                        rl_collect.setSelected(false);
                        BigDecimal bigDecimal = new BigDecimal(tv_collect.getText().toString());
                        BigDecimal bigDecimal2 = new BigDecimal("1");
                        if (bigDecimal.compareTo(bigDecimal2) != -1)
                            tv_collect.setText(bigDecimal.subtract(bigDecimal2).toString());
                    } else {
                        rl_collect.setSelected(true);
                        BigDecimal bigDecimal = new BigDecimal(tv_collect.getText().toString());
                        BigDecimal bigDecimal2 = new BigDecimal("1");
                        tv_collect.setText(bigDecimal.add(bigDecimal2).toString());
                    }
                    postResfreshList();
                }
            }

            @Override
            public void onLogin(String str) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String reason) {
                dialogDismiss();
                displayMessage(reason);
            }
        });
    }

    /**
     * Fills the header from a topic. freshtop=false writes everything. freshtop=true skips the
     * parts that stay the same, such as title, author, images and product, and rewrites only the
     * content, the like and collect state and counts, and the prompt. A null bean changes nothing.
     */
    private void FitData(CommunityDetailBean.DataBean.TopicBean bean, boolean freshtop) {
        if (bean != null) {
            if (!freshtop) {
                // topicuserid and topictype2id are captured only here, on the first load.
                topicuserid = bean.getUserId();
                topictype2id = bean.getLevel_id();
                tv_title.setText(bean.getTitle());
                // When the user name is empty, the author shown is the mobile number passed
                // through SomeUtil.anonymousMoble.
                tv_name_time.setText(getString(R.string.commounity_detail_name_time, TextUtils.isEmpty(bean.getUserName()) ? SomeUtil.anonymousMoble(bean.getMobile()) : bean.getUserName(), CommonUtil.getFormatStr(bean.getCreated_time(), "")));
                tv_type.setText(bean.getLeve_name());
                if (TextUtils.isEmpty(bean.getOrigin())) {
                    tv_from.setVisibility(View.GONE);
                } else {
                    tv_from.setVisibility(View.VISIBLE);
                    tv_from.setText((bean.getOrigin()));
                }
                if (bean.getGoods_topic() != null) {
                    rl_product.setVisibility(View.VISIBLE);
                } else {
                    rl_product.setVisibility(View.GONE);
                }

                // The image list is cleared and refilled, so the adapter matches this response.
                if (bean.getPicturestr() != null && bean.getPicturestr().size() > 0) {
                    mlv_img.setVisibility(View.VISIBLE);
                    if (listimg != null && listimg.size() > 0) listimg.clear();
                    listimg.addAll(bean.getPicturestr());
                    communityDetailImgsAdapter.notifyDataSetChanged();
                } else {
                    mlv_img.setVisibility(View.GONE);
                }
                if (bean.getGoods_topic() != null) {
                    rl_product.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().displayImage(this, bean.getGoods_topic().getGoodsThumb(), iv_product, true, 0, 0);
                    tv_product_des.setText(bean.getGoods_topic().getGoods_name());
                    productid = bean.getGoods_topic().getGoods_id();
                    // The listener is attached only in this branch, so the rl_product case in
                    // onClick can fire only for topics with a product.
                    rl_product.setOnClickListener(this);
                } else {
                    rl_product.setVisibility(View.GONE);
                }
            }
            tv_content.setText(bean.getContent());
            // The selected state shows collected or liked; only the exact value "1" counts as set.
            if (!TextUtils.isEmpty(bean.getIs_collect()) && bean.getIs_collect().equals("1")) {
                rl_collect.setSelected(true);
            } else {
                rl_collect.setSelected(false);
            }
            if (!TextUtils.isEmpty(bean.getIs_like()) && bean.getIs_like().equals("1")) {
                rl_parise.setSelected(true);
            } else {
                rl_parise.setSelected(false);
            }
            // PariseTopic and collectTopic later parse these texts as numbers.
            tv_parise.setText(CommonUtil.getFormatStr(bean.getLike(), "0"));
            tv_collect.setText(CommonUtil.getFormatStr(bean.getCollect(), "0"));
            // Arrival_standard equal to "1" picks the second prompt string; any other value, null
            // included, picks the first.
            if ("1".equals(bean.getArrival_standard())) {
                tv_prompt.setText(getString(R.string.commounity_detail_prompt2));
            } else {
                tv_prompt.setText(getString(R.string.commounity_detail_prompt1));
            }
        }
    }

    /**
     * Dialogs and popups are dismissed with the activity. Otherwise their windows would
     * outlive it and leak.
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
            if (sharePopupWindow.isShowing()) sharePopupWindow.dismiss();
            sharePopupWindow = null;
        }
        if (communityModePW != null) {
            if (communityModePW.isShowing()) communityModePW.dismiss();
            communityModePW = null;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, and that response replaces listcom.
        page = 1;
        mLoadForComment();
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page only while one exists. Example: at page 3 of totalpage 3,
        // load-more stops at once and shows the no-more footer.
        if (page < totalpage) {
            page++;
            mLoadForComment();
        } else {
            lfrv.stopLoadMore();
            lfrv.setFootText(getString(R.string.commounity_detail_nomore_comment));
        }
    }

    @Override
    public void onLongClick(int position) {
    }

    /**
     * page 1 means the request came from a refresh or from a reset after a write; any later page
     * came from load-more. The flag is passed to stopRefresh.
     */
    private void stopForLFRV(boolean needrefreshview) {
        if (page == 1) {
            lfrv.stopRefresh(needrefreshview);
        } else {
            lfrv.stopLoadMore();
        }
    }

    /**
     * Acts only if the login succeeded. mLoad(true) then refreshes the like and collect state for
     * the new session without repeating the goods and comment loads.
     */
    private void reFreshViewForLogin() {
        if (LoginHelper.isLogin()) {
            FitData(null, true);
            mLoad(true);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //重新加载页面
        if (relogin) {
            // The flag is cleared after use, so an ordinary return from another screen does not
            // reload the page.
            reFreshViewForLogin();
            relogin = false;
        }
    }

    /**
     * Records that a login was requested, so onRestart reloads this page when the user comes back.
     */
    private void ForReLogin() {
        relogin = true;
        MyApplication.getInstance().reLogin(this);
    }

    /**
     * Opens the goods detail for a row of the custom-goods list.
     */
    @Override
    public void doChoseAction(int position) {
        Intent intent2 = new Intent(this, GoodDetailActivity.class);
        intent2.putExtra("good_id", listd.get(position).getGoods_id());
        startActivity(intent2);
    }

    @Override
    public void doAddAction(int position) {
        // Adds one unit to the cart. Goods with spec prices use the first spec's item id and that
        // spec's promotion type and id; goods without specs pass an empty spec id and the
        // goods-level promotion.
        if (listd.get(position).getGoods_spec_price() != null && listd.get(position).getGoods_spec_price().size() > 0) {//有规格
            CommonMethodBusinessUtils.doAddCart(this, listd.get(position).getGoods_id(), listd.get(position).getStore_id(), "1", listd.get(position).getGoods_spec_price().get(0).getSpec_item_id(), listd.get(position).getGoods_spec_price().get(0).getProm_type(), listd.get(position).getGoods_spec_price().get(0).getProm_id());
        } else {
            CommonMethodBusinessUtils.doAddCart(this, listd.get(position).getGoods_id(), listd.get(position).getStore_id(), "1", "", listd.get(position).getProm_type(), listd.get(position).getProm_id());
        }
    }

    /**
     * Called when a reply is tapped. It stores both positions for a later delete or report, then
     * opens the popup in reply mode with the reply author's id.
     */
    @Override
    public void doChoseAction(int parentpos, int childpos) {
        reply_parentpos = parentpos;
        reply_childpos = childpos;
        showModePW(2, listcom.get(parentpos).getTopicComment_reply().get(childpos).getUser_id());
    }

    /**
     * Called when a comment is tapped. It stores the comment's position, clears the input and
     * opens the popup in comment mode with the comment author's id.
     */
    @Override
    public void onClick(int pos) {
        //回复
        comment_pos = pos;
        etInput.setText(null);
        showModePW(1, listcom.get(comment_pos).getUser_id());
    }


    /**
     * The reply id is read from listcom at the positions stored by doChoseAction(int, int), and
     * onSuccess removes the reply at those same positions.
     */
    private void delMyReply() {
        dialogShow();
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("reply_id", listcom.get(reply_parentpos).getTopicComment_reply().get(reply_childpos).getId());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.del_reply, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String res) {
                // The reply is removed locally first, so it disappears at once, and then the
                // comments are reloaded from the first page.
                listcom.get(reply_parentpos).getTopicComment_reply().remove(reply_childpos);
                communityDetailComentsAdapter.notifyDataSetChanged();
                dialogDismiss();
                page = 1;
                mLoadForComment();
            }

            @Override
            public void onLogin(String str) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String reason) {
                dialogDismiss();
                displayMessage(reason);
            }
        });
    }

    /**
     * Deletes the comment at comment_pos. On success it is dropped from listcom at once, the
     * EventBus event is posted, and the comments reload from page 1.
     */
    private void delMyComment() {
        dialogShow();
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("comment_id", listcom.get(comment_pos).getId());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.del_topic_comment, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String res) {
                listcom.remove(comment_pos);
                communityDetailComentsAdapter.notifyDataSetChanged();
                dialogDismiss();
                postResfreshList();
                page = 1;
                mLoadForComment();
            }

            @Override
            public void onLogin(String str) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String reason) {
                dialogDismiss();
                displayMessage(reason);
            }
        });
    }

    /**
     * Posts a new top-level comment from the input. Empty or whitespace-only text is rejected
     * before the login check, and the trimmed text is what gets sent.
     */
    private void sendComment() {
        if (TextUtils.isEmpty(etInput.getText().toString().trim())){
            displayMessage("请输入评论内容");
            return;
        }
        if (!LoginHelper.isLogin()) {
            ForReLogin();
            return;
        }
        dialogShow();
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("topic_id", topc_id);
        map.put("content", etInput.getText().toString().trim());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.user_comments, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String res) {
                // The dialog is not dismissed here; the page 1 reload dismisses it when it
                // answers. The input is then cleared, and only entries opened with from=2 post the
                // refresh event.
                page = 1;
                mLoadForComment();
                etInput.setText(null);
                displayMessage(getString(R.string.succeed_community));
                if (from == 2) postResfreshList();
            }

            @Override
            public void onLogin(String str) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String reason) {
                dialogDismiss();
                displayMessage(reason);
            }
        });
    }

    /**
     * Sends a reply to the comment at comment_pos, using text returned from
     * CommunityCommentActivity. On success, page 1 reloads and its response dismisses the dialog.
     */
    private void sendReply(String con) {
        dialogShow();
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("comment_id", listcom.get(comment_pos).getId());
        map.put("content", con);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.user_comment_reply, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String res) {
                page = 1;
                mLoadForComment();
                displayMessage(getString(R.string.succeed));
            }

            @Override
            public void onLogin(String str) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String reason) {
                dialogDismiss();
                displayMessage(reason);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one doreply uses for CommunityCommentActivity. The reply text
        // comes back in the extra "contenttv", and a result without data sends nothing.
        if (requestCode == 0 && data != null) {//评论回调
            sendReply(data.getStringExtra("contenttv"));
        }
    }

    /**
     * Maps the popup's type to a confirmation dialog: 0 is the topic, 1 the stored comment and 2
     * the stored reply. Other values do nothing.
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
     * Needs a login. It opens the report screen for the topic and adds the stored comment id for
     * type 1 or the stored reply id for type 2; type 0 sends only the topic id.
     */
    @Override
    public void doReport(int type) {
        if (!LoginHelper.isLogin()) {
            ForReLogin();
            return;
        }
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
     * fromclick 0 raises the keyboard on the bottom input, and tv_send then posts it as a
     * top-level comment. fromclick 1 hides the keyboard and opens CommunityCommentActivity with
     * request code 0; onActivityResult sends its result as a reply.
     */
    @Override
    public void doreply(int fromclick) {
        LogUtils.e("kkk", "...fromclick:" + fromclick);
        if (fromclick == 0) {//评论
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, 0);
            imm.showSoftInput(etInput, 0);
        } else if (fromclick == 1) {//回复
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            startActivityForResult(new Intent(this, CommunityCommentActivity.class), 0);
        }
    }

    /**
     * A share popup that is still showing is dismissed first. The new one is kept in
     * sharePopupWindow so that onDestroy can close it.
     */
    private void doSharePop() {
        if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
            sharePopupWindow = null;
        }
        sharePopupWindow = new SharePopupWindow(this, getWindow(), 0);
        sharePopupWindow.showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
        sharePopupWindow.setDoActionInterface(new SharePopupWindow.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
            }
        });
    }

    /**
     * 文章详情
     */
    public static void toCommunityActivity(Context context, String topc_id) {
        // Routes to the browser post page instead of this activity. topc_id must be a decimal
        // integer string, because Integer.valueOf throws NumberFormatException otherwise.
        BrowserActivity.toPostDetail(context, Integer.valueOf(topc_id));
    }
    /**
     * 文章详情
     */
    public static void toCommunityActivity(Context context, String topc_id, String level_id) {
        // Same route as above, also passing the level id.
        BrowserActivity.toPostDetail(context, Integer.valueOf(topc_id),level_id);
    }
    /**
     * 定制话题文章详情
     */
    public static void toCustomizationActivity(Context context, String topc_id) {
        // Opens this activity for a custom topic, with from=1 and the custom-topic title.
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra("topc_id", topc_id);
        intent.putExtra("title", context.getString(R.string.InteractiveTopic_detail));
        intent.putExtra("from", 1);
        F.startActivity(context, intent);
    }

    /**
     * 健康社区
     */
    public static void toHealthActivity(Context context, String topc_id) {
        // from=2 marks the health community; it is the only entry for which sendComment posts a
        // refresh event.
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra("topc_id", topc_id);
        intent.putExtra("title", context.getString(R.string.HealthCommunity_detail));
        intent.putExtra("from", 2);
        F.startActivity(context, intent);
    }

    /**
     * Selection callback from the action popup; this class does nothing with it.
     */
    @Override
    public void doChoseAction(String str) {
    }
}
