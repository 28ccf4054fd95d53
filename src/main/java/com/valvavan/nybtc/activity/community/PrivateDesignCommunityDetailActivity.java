/*
 * Shows one topic, found by the "topc_id" extra, with its text, pictures, related products, the
 * users with the same need and a paged list of comments and replies. onCreate wires the views and
 * calls mLoad, and only the success of that first mLoad(false) starts the product and comment
 * requests, while the same-need request runs alongside it. Clicks on a comment, a reply or the
 * title bar's right button store the target in comment_pos or reply_parentpos and reply_childpos,
 * then open a CommunityModePW; its delete, report and reply callbacks read those positions back.
 * Actions that hit a login requirement set relogin, so onRestart reloads the topic state once the
 * user comes back. Static helpers open this screen with an origin code, or pass the post id to
 * BrowserActivity.toPostDetail.
 */
package com.valvavan.nybtc.activity.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.privatedesign.FindMoreActivity;
import com.valvavan.nybtc.adapter.CommunityDetailComentsAdapter;
import com.valvavan.nybtc.adapter.CommunityDetailImgsAdapter;
import com.valvavan.nybtc.adapter.CommunityGoodsForMLVAdapter;
import com.valvavan.nybtc.adapter.PrivateDesignDetailsListAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.newpage.CommonUtils;
import com.valvavan.nybtc.newpage.module.common.SoftKeyBoardListener;
import com.valvavan.nybtc.photoview.HintWindowDialog;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.HYHUtil;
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
import com.valvavan.nybtc.vo.PrivateDesignListItemBean;
import com.valvavan.nybtc.vo.PrivateDesignSameRequireBean;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

/**
 * Acts as the listener for the comment list, the goods and comment adapters and both popups, so
 * their callbacks all land here. The doChoseAction and onClick overloads are told apart only by
 * their parameters: one int is a goods index, two ints are a comment and reply index, and a View
 * is a plain click.
 */
public class PrivateDesignCommunityDetailActivity extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, CommunityGoodsForMLVAdapter.DoActionInterface, CommunityDetailComentsAdapter.DoActionInterface, OnItemClickListener, CommunityCommentPopupWindow.DoActionInterface, CommunityModePW.DoActionInterface {
    /**
     * Topic id from the launching intent. It goes into every topic, comment, collect, like and
     * delete request, and it is appended to the share URL.
     */
    private String topc_id;
    private MListView mlv_img;
    private CommunityDetailImgsAdapter communityDetailImgsAdapter;
    private List<String> listimg;

    /**
     * Comments now on screen. A page-1 response replaces the list and later pages append to it, so
     * positions kept in comment_pos and reply_parentpos only point at the right item until the
     * next reload.
     */
    private List<CommunityDetailCommentsBean.DataBean.TopicCommentBean.ListBean> listcom;
    private CommunityDetailComentsAdapter communityDetailComentsAdapter;
    /**
     * Page of the last request. A successful response sets it to the server's current page, and a
     * failed load-more moves it back by one.
     */
    private int page = 1;//开始页
    /**
     * Total taken from the last successful response. It starts at 1, so onLoadMore fetches nothing
     * more before the first answer arrives.
     */
    private int totalpage = 1;//总页数
    private SharePopupWindow sharePopupWindow;
    /**
     * Raw flags copied from the topic by FitData; only the value "1" selects the matching bottom
     * button.
     */
    private String is_collect;
    private String is_like;
    /**
     * Written by doChoseAction(int, int) just before the mode popup opens, and read back by
     * delMyReply and doReport, so another click in between changes which reply they act on.
     */
    private int reply_parentpos = 0;//回复评论的位置索引
    private int reply_childpos = 0;//回复回复的位置索引
    /**
     * Written by onClick(int) and read by delMyComment, doReport and sendReply to find the
     * comment's id.
     */
    private int comment_pos = 0;//评论的位置索引
    /**
     * Built in mInit from the share base address and topc_id.
     */
    private String shareUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_design_communitydetail;
    }

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_find_more;
    private LinearLayout ll_plan;
    private TextView iv_help;
    private TextView tv_name_time;
    private TextView tv_common_people;
    /**
     * 评论液总内容
     */
    LFRecyclerView lfrv;
    /**
     * 底部栏
     */
    LinearLayout llMenu;
    /**
     * 最底下的输入框
     */
    LinearLayout llCommit;
    Space sBottom;
    LinearLayout llInput;
    LinearLayout llShare;
    LinearLayout llCollect;
    LinearLayout llUp;
    /**
     * Shared input for top-level comments; the keyboard listener empties it each time the keyboard
     * hides.
     */
    AppCompatEditText etInput;
    AppCompatTextView tvSend;
    LinearLayout llRoot;
    /**
     * Each confirmation dialog is created on first use, reused after that and dismissed in
     * onDestroy.
     */
    private HintWindowDialog hintWindowDialog;
    private HintWindowDialog hintWindowDialog2;
    /**
     * A new popup is built on every showModePW call.
     */
    private CommunityModePW communityModePW;

    private int from = 0;//来自 0社区 1个性定制 2健康社区

    private String TAG = "PrivateDesignCommunityDetailActivity";
    private PrivateDesignDetailsListAdapter youPinProductCommonAdapter;
    /**
     * Backing list of the two-column product grid; loadYouPinTop10 never leaves more than four
     * entries in it.
     */
    List<PrivateDesignListItemBean.DataBean.ListBean> productList = new ArrayList<>();
    private RecyclerView rv_product;
    /**
     * Topic title set on the first FitData and passed on to FindMoreActivity.
     */
    private String mTitle = "";
    /**
     * Author id of the topic, given to the mode popup for topic-level actions; it stays null until
     * the topic has loaded.
     */
    private String topicuserid;
    private String productid;
    private String topictype2id;
    private HintWindowDialog hintWindowDialog3;

    /**
     * Takes the screen title from the "title" extra and turns the right title button into a "更多"
     * button with a message icon; tapping it lands in onImgRClick.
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
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * Hides the keyboard, then opens the mode popup with type 0, which covers the topic-level
     * actions for the topic's author.
     */
    @Override
    protected void onImgRClick() {
        super.onImgRClick();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        showModePW(0, topicuserid);
    }

    /**
     * Order matters: mInit creates the adapters and the header views, mListener then registers on
     * the comment adapter, and only after that may mLoad run, because its callbacks write into
     * those header views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        initBottomBar();
        mListener();
        mLoad(false);
        getSameTopicUserAndSameRequire();
    }

    /**
     * The input row opens the keyboard, share opens the share popup, and collect and like each
     * send a toggle request whose answer sets the button state.
     */
    private void initBottomBar() {
        llInput.setOnClickListener(v -> KeyboardUtils.showSoftInput(etInput));
        llShare.setOnClickListener(v -> doSharePop());
        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectTopic();
            }
        });
        llUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PariseTopic();
            }
        });

        // Swaps the action bar for the comment bar. While the keyboard is up only llCommit shows,
        // and hiding the keyboard throws away the typed text and any tag on llCommit.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                llCommit.setVisibility(View.VISIBLE);
                etInput.requestFocus();
                llMenu.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                llCommit.setVisibility(View.GONE);
                llCommit.setTag(null);
                etInput.setText(null);
                llMenu.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads the topic id and origin, then builds the comment list with the topic header above it,
     * the product grid and the share content.
     */
    private void mInit() {
        topc_id = getIntent().getStringExtra("topc_id");
        from = getIntent().getIntExtra("from", 0);
        //lfrv
        lfrv.setRefresh(false);//禁止下拉刷新
        // Load-more stays on, and it drives onLoadMore for the later comment pages.
        lfrv.setLoadMore(true);
        lfrv.setFootText(getString(R.string.commounity_detail_nomore_comment));
        // A GridLayoutManager with one span lays the comments out as a single column.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        lfrv.setLayoutManager(manager);
        //header
        View view = getLayoutInflater().inflate(R.layout.private_design_header_topicdetail_item, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_find_more = (TextView) view.findViewById(R.id.tv_find_more);
        ll_plan = (LinearLayout) view.findViewById(R.id.ll_plan);
        tv_common_people = (TextView) view.findViewById(R.id.tv_common_people);
        iv_help = (TextView) view.findViewById(R.id.iv_help);
        tv_name_time = (TextView) view.findViewById(R.id.tv_name_time);

        rv_product = (RecyclerView) view.findViewById(R.id.rv_product);
        mlv_img = (MListView) view.findViewById(R.id.mlv_img);

        // Passes this topic's title and id on to FindMoreActivity.
        tv_find_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrivateDesignCommunityDetailActivity.this, FindMoreActivity.class);
                intent.putExtra("title", mTitle);
                intent.putExtra("topc_id", topc_id);
                startActivity(intent);
            }
        });
        listimg = new ArrayList<>();
        communityDetailImgsAdapter = new CommunityDetailImgsAdapter(this, listimg);
        mlv_img.setAdapter(communityDetailImgsAdapter);
        tv_content = (TextView) view.findViewById(R.id.tv_content);

        lfrv.setHeaderView(view);
        //listview
        listcom = new ArrayList<>();
        // The adapter holds listcom itself, so later changes to the list only show after
        // notifyDataSetChanged.
        communityDetailComentsAdapter = new CommunityDetailComentsAdapter(this, listcom);
        lfrv.setAdapter(communityDetailComentsAdapter);


        // Products are laid out two per row, so the four shown at most fill two rows.
        rv_product.setLayoutManager(new GridLayoutManager(this, 2));
        youPinProductCommonAdapter = new PrivateDesignDetailsListAdapter(R.layout.item_plan_products, productList);
        // Opens the tapped product. The + "" turns the goods and store ids into strings, whatever
        // type the bean uses.
        youPinProductCommonAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Intent intent = new Intent(mContext, GoodDetailActivity.class);
            intent.putExtra("good_id", productList.get(position).getGoods_id() + "");
            intent.putExtra("store_id", productList.get(position).getStore_id() + "");
            startActivity(intent);
        });
        rv_product.setAdapter(youPinProductCommonAdapter);

        //分享链接设置
        shareUrl = URLAPI.WEB_share_goodsInfo + topc_id;
        // The share object is built once, with a fixed title, the logo as thumbnail and a fixed
        // description; shareUrl is the base address followed directly by the topic id.
        web = new UMWeb(shareUrl);
        web.setTitle("文章详情");//标题
        UMImage image = new UMImage(this, R.mipmap.icon_logo_share);
        web.setThumb(image);  //缩略图
        web.setDescription("示例商城b2c");//描述
    }

    /**
     * Routes the list's load callbacks and item clicks to this activity.
     */
    private void mListener() {
        lfrv.setLFRecyclerViewListener(this);
        lfrv.setOnItemClickListener(this);
        // Any touch on the list hides the keyboard. Returning false leaves the touch to the list,
        // so scrolling and item clicks still work.
        lfrv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });

        // The comment adapter reports comment and reply clicks through onClick(int) and
        // doChoseAction(int, int).
        communityDetailComentsAdapter.setDoActionInterface(this);
    }

    /**
     * Dispatches clicks by view id after the base handling: the send button posts a top-level
     * comment, and rl_product opens the product with productid.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvCommit:
                sendComment();
                break;
            case R.id.rl_product:
                Intent intent = new Intent(this, GoodDetailActivity.class);
                intent.putExtra("good_id", productid);
                startActivity(intent);
                break;
        }
    }

    /**
     * With rfrshBase false (the first load) the loading dialog stays up until mLoadForComment
     * answers, and success also starts the product and comment requests. With rfrshBase true (the
     * refresh after login) the dialog is dismissed at once and FitData only updates collect, like
     * and content. A response without a topic dismisses the dialog only on the first load, because
     * a refresh has already done so.
     */
    private void mLoad(boolean rfrshBase) {
        dialogShow();
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("release_token", "0");
        map.put("topc_id", topc_id);
        HttpActionImpl.getInstance().post_Action(this, URLAPI.topic_details, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...话题详情:" + result);
                if (rfrshBase)
                    dialogDismiss();
                CommunityDetailBean c = JsonUtil.getInstance().jsonObj(result, CommunityDetailBean.class);
                if (c != null && c.getData() != null && c.getData().getTopic() != null) {
                    FitData(c.getData().getTopic(), rfrshBase);
                    if (!rfrshBase) {
                        loadYouPinTop10();
                        mLoadForComment();
                    }
                } else if (!rfrshBase) {
                    dialogDismiss();
                }

            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }

    /**
     * Asks for up to ten products of page 1 but keeps at most the first four: seven returned gives
     * four shown, three gives all three. An empty or missing list hides the whole ll_plan block,
     * and a failure leaves the block as it was.
     */
    private void loadYouPinTop10() {
        HttpActionImpl.getInstance().get_Action(mContext, URLAPI.private_custom_more + "?page=1&pagesize=10&topic_id=" + topc_id, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...get_youpin_top10:" + result);
                PrivateDesignListItemBean c = JsonUtil.getInstance().jsonObj(result, PrivateDesignListItemBean.class);
                if (null != c && null != c.getData() && null != c.getData().getList() && c.getData().getList().size() > 0) {
                    ll_plan.setVisibility(View.VISIBLE);
                    List<PrivateDesignListItemBean.DataBean.ListBean> listBeans = c.getData().getList();
                    PrivateDesignCommunityDetailActivity.this.productList.clear();
                    if (listBeans.size() <= 4) {
                        PrivateDesignCommunityDetailActivity.this.productList.addAll(listBeans);
                    } else {
                        productList.add(listBeans.get(0));
                        productList.add(listBeans.get(1));
                        productList.add(listBeans.get(2));
                        productList.add(listBeans.get(3));
                    }
                    PrivateDesignCommunityDetailActivity.this.youPinProductCommonAdapter.notifyDataSetChanged();
                } else {
                    ll_plan.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }


    /**
     * Loads page `page`, 30 comments per page. stopForLFRV runs before page is overwritten from
     * the response, so it ends the refresh or load-more indicator that belongs to the page that
     * was asked for.
     */
    private void mLoadForComment() {
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("topic_id", topc_id);
        map.put("page", page + "");
        map.put("pagesize", "30");
        HttpActionImpl.getInstance().post_Action(this, URLAPI.select_topic_comment, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                stopForLFRV(true);
                CommunityDetailCommentsBean c = JsonUtil.getInstance().jsonObj(result, CommunityDetailCommentsBean.class);
                // An empty or missing list leaves listcom, page and totalpage unchanged.
                if (c != null && c.getData() != null && c.getData().getTopicComment() != null && c.getData().getTopicComment().getList().size() > 0) {
                    //第几页
                    page = c.getData().getTopicComment().getCurrPage();
                    //总页数
                    totalpage = c.getData().getTopicComment().getTotalPage();
                    // A first page replaces the list, as after posting or deleting. With three
                    // pages of 30 on screen, reloading page 1 leaves only the first 30.
                    if (page == 1) {
                        if (listcom != null && listcom.size() > 0)
                            listcom.clear();
                    }
                    // Fewer than 30 items marks the last page, for example 12 comments on page 2.
                    if (c.getData().getTopicComment().getList().size() < 30) {//没有更多
                        lfrv.setFootText(getString(R.string.commounity_detail_nomore_comment));
                    }
                    listcom.addAll(c.getData().getTopicComment().getList());
                    communityDetailComentsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String error) {
                stopForLFRV(false);
                // Undoes the step made by onLoadMore, so the next load-more asks for the same page
                // again: page 3 failing falls back to 2, and the next onLoadMore requests 3 once
                // more.
                if (page > 1) page--;
                dialogDismiss();
                displayMessage(error);
            }
        });
    }

    /**
     * Type 0 is the topic, 1 a comment and 2 a reply, the same codes that doDel and doReport get
     * back. A new popup is shown at the bottom of llRoot, then controlShow receives the type and
     * the clicked item's user id.
     */
    private void showModePW(int type, String clickuserid) {
        communityModePW = new CommunityModePW(this, getWindow());
        communityModePW.setDoActionInterface(this);
        communityModePW.showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
        communityModePW.controlShow(type, clickuserid);
    }

    /**
     * The confirm button of this dialog calls delTopic; the prompt and button texts are set again
     * after each show.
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

    /**
     * The confirm button calls delMyReply, which acts on the reply stored in reply_parentpos and
     * reply_childpos.
     */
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
    /**
     * The confirm button calls delMyComment, which acts on the comment at comment_pos.
     */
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
     * Deletes the whole topic, and success closes the screen. onLogin means the server wants a
     * login, so the relogin flow starts.
     */
    private void delTopic() {
        dialogShow();
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("topic_id", topc_id);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.del_topic, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                displayMessage(getString(R.string.succeed_del));
                finish();
            }

            @Override
            public void onLogin(String status) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }

    /**
     * With rfrshcollect false it fills the title, the author line and the pictures. In both cases
     * it updates the collect and like state and the content text. A null topic changes nothing.
     */
    private void FitData(final CommunityDetailBean.DataBean.TopicBean d, boolean rfrshcollect) {
        if (d != null) {
            if (!rfrshcollect) {
                topicuserid = d.getUserId();
                topictype2id = d.getLevel_id();
                mTitle = d.getTitle();
                tv_title.setText(mTitle);
                // The author is the user name, or, when that is empty, the mobile number passed
                // through SomeUtil.anonymousMoble; it is placed with the formatted creation time
                // into the name/time string.
                String string = getString(R.string.commounity_detail_name_time, TextUtils.isEmpty(d.getUserName()) ? SomeUtil.anonymousMoble(d.getMobile()) : d.getUserName(), CommonUtil.getFormatStr(d.getCreated_time(), ""));
                tv_name_time.setText(string);
                if (d.getPicturestr() != null && d.getPicturestr().size() > 0) {
                    mlv_img.setVisibility(View.VISIBLE);
                    // Clearing before addAll stops the pictures from appearing twice when FitData
                    // runs again.
                    if (listimg != null && listimg.size() > 0) {
                        listimg.clear();
                    }
                    listimg.addAll(d.getPicturestr());
                    communityDetailImgsAdapter.notifyDataSetChanged();
                } else {
                    mlv_img.setVisibility(View.GONE);
                }

            }
            is_collect = d.getIs_collect();
            is_like = d.getIs_like();
            // Only "1" changes the button; any other value leaves its current selection as it is.
            if ("1".equals(is_collect)) {
                llCollect.setSelected(true);
            }
            if ("1".equals(is_like)) {
                llUp.setSelected(true);
            }
            tv_content.setText(d.getContent());

        }
    }


    /**
     * Dismisses the dialogs and the share popup when the activity goes away, so none of them stays
     * attached to the finished window.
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
     * Starts again at page 1, whose response replaces the list.
     */
    @Override
    public void onRefresh() {
        page = 1;
        mLoadForComment();
    }

    /**
     * Page 2 of 3 moves to 3 and loads it. At page 3 of 3 no request is sent; the indicator stops
     * and the no-more footer shows.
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

    /**
     * Page 1 belongs to refresh, later pages to load-more. ismust is passed to stopRefresh: true
     * after a successful answer, false after a failure.
     */
    private void stopForLFRV(boolean ismust) {
        if (page == 1) {
            lfrv.stopRefresh(ismust);
        } else {
            lfrv.stopLoadMore();
        }
    }

    /**
     * 刷新页面（登陆后数据状态转换）
     */
    private void reFreshViewForLogin() {
        // Runs only when the user is logged in; mLoad(true) then fetches the collect and like
        // state for that user.
        if (LoginHelper.isLogin()) {
            FitData(null, true);
            mLoad(true);
        }
    }

    /**
     * Set by ForReLogin before the login flow starts, and read once by onRestart. It is cleared
     * even if the user is still logged out, so the refresh happens only on the first return.
     */
    private boolean relogin;

    @Override
    protected void onRestart() {
        super.onRestart();
        if (relogin) {
            reFreshViewForLogin();
            relogin = false;
        }
    }

    private void ForReLogin() {
        relogin = true;
        MyApplication.getInstance().reLogin(this);
    }

    /**
     * Opens the product page for the goods item at that index in listd.
     */
    @Override
    public void doChoseAction(int position) {
        Intent intent = new Intent(this, GoodDetailActivity.class);
        intent.putExtra("good_id", listd.get(position).getGoods_id());
        startActivity(intent);
    }

    /**
     * Adds one unit to the cart. When spec prices exist, the first spec entry gives the spec item
     * and promotion; otherwise the spec id is empty and the goods-level promotion is used.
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
     * Stores both indexes, then opens the popup with type 2 for the reply's author, so the later
     * delete, report or reply knows which reply was picked.
     */
    @Override
    public void doChoseAction(int reply_parentpos, int reply_childpos) {
        /**
         * 回复回复
         */
        this.reply_parentpos = reply_parentpos;
        this.reply_childpos = reply_childpos;
        showModePW(2, listcom.get(reply_parentpos).getTopicComment_reply().get(reply_childpos).getUser_id());
    }

    /**
     * Stores the comment index, clears the input and opens the popup with type 1 for the comment's
     * author.
     */
    @Override
    public void onClick(int position) {
        /**
         * 回复评论
         */
        this.comment_pos = position;
        etInput.setText(null);
        showModePW(1, listcom.get(position).getUser_id());
    }

    @Override
    public void onLongClick(int position) {

    }


    private void delMyReply() {
        dialogShow();
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        // The reply id is read when the request is built, so the indexes must still point at the
        // reply picked in the popup.
        map.put("reply_id", listcom.get(reply_parentpos).getTopicComment_reply().get(reply_childpos).getId());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.del_reply, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // The reply is removed locally so the list updates at once. The first page is
                // then reloaded from the server.
                listcom.get(reply_parentpos).getTopicComment_reply().remove(reply_childpos);
                communityDetailComentsAdapter.notifyDataSetChanged();
                dialogDismiss();
                page = 1;
                mLoadForComment();
            }

            @Override
            public void onLogin(String status) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }

    /**
     * Deletes the comment at comment_pos, removes it from the list at once, then reloads page 1
     * from the server.
     */
    private void delMyComment() {
        dialogShow();
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("comment_id", listcom.get(comment_pos).getId());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.del_topic_comment, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                listcom.remove(comment_pos);
                communityDetailComentsAdapter.notifyDataSetChanged();
                dialogDismiss();
                page = 1;
                mLoadForComment();
            }

            @Override
            public void onLogin(String status) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }

    /**
     * Goods list read by doChoseAction(int) and doAddAction, using indexes that come from the
     * goods adapter.
     */
    private List<CommunityDetailGoodsBean.DataBean.ListBean> listd;

    private void getSameTopicUserAndSameRequire() {
        // The topic id and the current login token both go into the query string.
        HttpActionImpl.getInstance().get_Action(this, URLAPI.same_topic_user + "?topicId=" + topc_id + "&token=" + LoginHelper.getToken(), false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                PrivateDesignSameRequireBean sameRequireBean = JsonUtil.getInstance().jsonObj(result, PrivateDesignSameRequireBean.class);
                if (!TextUtils.isEmpty(sameRequireBean.getData().getUserNames())) {
                    // Strips the square brackets from the names, so "[a, b]" becomes "a, b".
                    String content = sameRequireBean.getData().getUserNames().replaceAll("\\[", "").replaceAll("]", "");

                    SpannableString spannableString = new SpannableString("同类需求的用户:" + content);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
                    // The span covers characters 0 to 8, which is exactly the eight-character
                    // label before the names, and colours it #333333 while the names keep the
                    // default colour.
                    spannableString.setSpan(span, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_common_people.setText(spannableString);
                }
                // canClick decides both the icon and whether a tap does anything. The listener is
                // set again on every response, so it always reads the latest bean.
                if (sameRequireBean.getData().isCanClick()) {
                    iv_help.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_has_help, 0, 0, 0);
                } else {
                    iv_help.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_gray_help, 0, 0, 0);
                }

                iv_help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sameRequireBean.getData().isCanClick()) {
                            ClickSameRequireButton();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Without a login it shows a message and opens login. After a successful request it runs the
     * same-need query again, so the icon and the names update.
     */
    private void ClickSameRequireButton() {
        if (!LoginHelper.isLogin()) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            HYHUtil.initLoginSDKAndGoLogin(mContext);
            return;
        }

        dialogShow();
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("topicId", topc_id);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.have_same_requirement, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                getSameTopicUserAndSameRequire();
            }

            @Override
            public void onLogin(String status) {
                dialogDismiss();
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendComment() {
        // The empty check comes before the login check, so empty input only shows a message.
        if (TextUtils.isEmpty(etInput.getText().toString().trim())) {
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
        // The content is trimmed before it is sent, as in the empty check above.
        map.put("content", etInput.getText().toString().trim());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.user_comments, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // Hiding the keyboard fires keyBoardHide, which also clears the input and brings
                // the menu back. The page-1 reload then dismisses the loading dialog in its own
                // callback.
                KeyboardUtils.hideSoftInput(etInput);
                page = 1;
                mLoadForComment();
                etInput.setText(null);
                displayMessage(getString(R.string.succeed_community));
            }

            @Override
            public void onLogin(String status) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }


    /**
     * Posts a reply to the comment at comment_pos. The content is not checked here; success
     * reloads page 1, and that callback dismisses the dialog.
     */
    private void sendReply(String content) {
        dialogShow();
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("comment_id", listcom.get(comment_pos).getId());
        map.put("content", content);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.user_comment_reply, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                page = 1;
                mLoadForComment();
                displayMessage(getString(R.string.succeed));
            }

            @Override
            public void onLogin(String status) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from doreply type 1. The "contenttv" extra holds the reply text,
        // and with no data returned nothing is sent.
        if (requestCode == 0) {
            if (data != null) {
                sendReply(data.getStringExtra("contenttv"));
            }
        }

    }

    @Override
    public void doChoseAction(String content) {

    }

    /**
     * Maps the popup's type to its confirmation dialog: 0 topic, 1 comment, 2 reply.
     */
    @Override
    public void doDel(int type) {
        if (type == 0) {
            showDelPop();
        } else if (type == 2) {
            showDelPopReply();
        }else if(type==1){
            showDelComment();
        }
    }

    @Override
    public void doReport(int type) {
        // Reporting needs a login. The topic id is always sent; type 1 adds the id of the comment
        // at comment_pos, type 2 the id of the stored reply, and type 0 sends the topic id alone.
        if (!LoginHelper.isLogin()) {
            ForReLogin();
            return;
        }
        Intent intent = new Intent(this, CommunityReportActivity.class);
        intent.putExtra("topicid", topc_id);
        switch (type) {
            case 1:
                intent.putExtra("commentid", listcom.get(comment_pos).getId());
                break;
            case 2:
                intent.putExtra("replyid", listcom.get(reply_parentpos).getTopicComment_reply().get(reply_childpos).getId());
                break;
        }
        startActivity(intent);
    }

    /**
     * Type 0 brings up the keyboard on etInput for a top-level comment, and the keyboard listener
     * then shows the comment bar. Type 1 hides the keyboard and opens CommunityCommentActivity for
     * request 0, whose text comes back through onActivityResult.
     */
    @Override
    public void doreply(int type) {
        LogUtils.e("kkk", "...fromclick:" + type);
        switch (type) {
            case 0:
                InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                m.toggleSoftInput(0, 0);
                m.showSoftInput(etInput, 0);
                break;
            case 1:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                Intent intent = new Intent(this, CommunityCommentActivity.class);
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * Any earlier popup is dismissed and dropped, then a fresh one is shown at the bottom of
     * llRoot.
     */
    private void doSharePop() {
        if (sharePopupWindow != null) {
            if (sharePopupWindow.isShowing()) {
                sharePopupWindow.dismiss();
            }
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


    //友盟用户第三方分享
    private UMWeb web;
    /**
     * Reports the share outcome as a short message; start and cancel show nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            displayMessage("分享成功");

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error is matched on its exact message. Only these two messages get specific
            // advice, and everything else shows the generic failure.
            if ("QQ图片".equals(t.getMessage())) {
                displayMessage("QQ分享需设置读写权限，请前往设置");
            } else if ("安装应用".equals(t.getMessage())) {
                displayMessage("当前设备未检测到该应用");
            } else {
                displayMessage("分享失败");
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * 收藏话题
     */
    private void collectTopic() {
        // Toggles the collect state on the server, with topic_type fixed at "1". The returned
        // status sets the button: 0 deselects it and any other value selects it, while a response
        // that cannot be parsed leaves it unchanged.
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
            public void onSuccess(String result) {
                dialogDismiss();
                BaseDataBean b = JsonUtil.getInstance().jsonObj(result, BaseDataBean.class);
                if (b != null) {
                    if (b.getStatus() == 0) {
                        llCollect.setSelected(false);
                    } else {
                        llCollect.setSelected(true);
                    }
                }
            }

            @Override
            public void onLogin(String status) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }

    /**
     * 喜欢话题
     */
    private void PariseTopic() {
        // Toggles the like state in the same way: status 0 deselects llUp, any other value selects
        // it, and an unparsed response changes nothing.
        if (!LoginHelper.isLogin()) {
            ForReLogin();
            return;
        }

        dialogShow();
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("topic_id", topc_id);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.topic_like, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                BaseDataBean b = JsonUtil.getInstance().jsonObj(result, BaseDataBean.class);
                if (b != null) {
                    if (b.getStatus() == 0) {
                        llUp.setSelected(false);
                    } else {
                        llUp.setSelected(true);
                    }
                }
            }

            @Override
            public void onLogin(String status) {
                dialogDismiss();
                ForReLogin();
            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }


    /**
     * 跳到社区详情
     *
     * @param context
     * @param postId
     */
    public static void toCommunityActivity(Context context, String postId) {
        // The post id is parsed with Integer.valueOf, so a non-numeric id throws
        // NumberFormatException. The post opens through BrowserActivity instead of this screen.
        BrowserActivity.toPostDetail(context, Integer.valueOf(postId));
    }

    public static void toCommunityActivity(Context context, String postId, String isReply) {
        // Same as the two-argument version, with isReply passed along.
        BrowserActivity.toPostDetail(context, Integer.valueOf(postId), isReply);
    }


    /**
     * 跳到个性定制详情
     *
     * @param context
     * @param postId
     */
    public static void toCustomizationActivity(Context context, String postId) {
        // Opens this screen with origin code 1 and the customization detail title.
        Intent intent = new Intent(context, PrivateDesignCommunityDetailActivity.class);
        intent.putExtra("topc_id", postId);
        intent.putExtra("title", context.getString(R.string.InteractiveTopic_detail));
        intent.putExtra("from", 1);
        CommonUtils.startActivity(context, intent);
    }

    /**
     * 跳到健康社区详情
     *
     * @param context
     * @param postId
     */
    public static void toHealthActivity(Context context, String postId) {
        // Opens this screen with origin code 2 and the health community detail title.
        Intent intent = new Intent(context, PrivateDesignCommunityDetailActivity.class);
        intent.putExtra("topc_id", postId);
        intent.putExtra("title", context.getString(R.string.HealthCommunity_detail));
        intent.putExtra("from", 2);
        CommonUtils.startActivity(context, intent);
    }
}
