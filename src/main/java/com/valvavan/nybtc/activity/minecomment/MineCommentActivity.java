/*
 * Shows the user's order reviews in two tabs, orders still waiting for a review and reviews
 * already written, and both tabs use one paged request whose type parameter picks the tab. Tab
 * clicks and pull-to-refresh reset the shared page counter and call loadComment. loadComment tags
 * each request with a sequence number, so only the newest response changes the screen. That
 * response is parsed into the tab's bean and handed to updateWaitUI or updateEvaluateUI, which
 * replace the tab's list and toggle the shared empty view. Adapter callbacks open EvaluateActivity
 * with an order's goods, or EvaluateDetailActivity for a written review.
 */
package com.valvavan.nybtc.activity.minecomment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.adapter.EvaluateWaitAdapter;
import com.valvavan.nybtc.adapter.EvaluateWaitItemAdapter;
import com.valvavan.nybtc.adapter.EvaluatedAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.vo.EvaluateGoodsBean;
import com.valvavan.nybtc.vo.MineCommentEvaluateBean;
import com.valvavan.nybtc.vo.MineCommentWaitBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Both tabs live in this one activity: commentType decides which list a response fills and which
 * views a tab click toggles.
 */
public class MineCommentActivity extends BaseActivity {
    @BindView(R.id.rl_comment_wait)
    RelativeLayout rlCommentWait;
    @BindView(R.id.rl_comment_ed)
    RelativeLayout rlCommentEd;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    /**
     * One empty view serves both tabs, and each update method shows or hides it from that tab's
     * data alone.
     */
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.lf_comment_wait)
    LFRecyclerView lfCommentWait;
    @BindView(R.id.lf_comment_ed)
    LFRecyclerView lfCommentEd;
    @BindView(R.id.tv_comment_wait)
    TextView tvCommentWait;
    @BindView(R.id.view_wait_indicator)
    View viewWaitIndicator;
    @BindView(R.id.tv_comment_ed)
    TextView tvCommentEd;
    @BindView(R.id.view_ed_indicator)
    View viewEdIndicator;

    /**
     * The page number is 1-based and shared by both tabs, so every tab switch and refresh sets it
     * back to 1; a wait-tab page of 2 would otherwise carry over into the evaluated tab's first
     * request.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Each loadComment call increments this counter, and each callback compares its captured value
     * against it to drop stale responses.
     */
    private int requestSeq = 0;
    /**
     * The value 1 means the waiting tab and 2 means the evaluated tab; loadComment sends them to
     * the server as type 0 and 1.
     */
    private int commentType = 1;
    private EvaluateWaitAdapter waitAdapter;
    private EvaluatedAdapter evaluatedAdapter;
    private String TAG="mineCommentActivity";
    /**
     * The adapters get these lists by reference, so the update methods change them in place with
     * clear and addAll, then call notifyDataSetChanged.
     */
    private List<MineCommentWaitBean.DataBean> waitData=new ArrayList<>();
    private List<MineCommentEvaluateBean.DataBean> evaluatedData=new ArrayList<>();
    /**
     * Rebuilt from scratch on every evaluate click and sent as JSON to EvaluateActivity.
     */
    private List<EvaluateGoodsBean> evaluateGoodsData=new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_comment;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("评价中心");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mInit must run first, because it creates the adapters that mListener registers callbacks
        // on and that loadComment's callbacks refresh.
        mInit();
        mLoad();
        mListener();
    }


    private void mInit() {
        viewWaitIndicator.setSelected(true);
        GridLayoutManager waitManager=new GridLayoutManager(this,1);
        lfCommentWait.setLayoutManager(waitManager);
        // Load more is switched off, and the update methods replace rows rather than append them,
        // so any later page would replace the rows shown instead of adding to them.
        lfCommentWait.setLoadMore(false);
        lfCommentWait.setRefresh(true);
        waitAdapter = new EvaluateWaitAdapter(this,waitData);
        lfCommentWait.setAdapter(waitAdapter);

        GridLayoutManager evaluatedManager=new GridLayoutManager(this,1);
        lfCommentEd.setLayoutManager(evaluatedManager);
        lfCommentEd.setLoadMore(false);
        lfCommentEd.setRefresh(true);
        evaluatedAdapter = new EvaluatedAdapter(this,evaluatedData);
        lfCommentEd.setAdapter(evaluatedAdapter);
        // The evaluated list starts hidden, matching the default commentType of 1 and the selected
        // wait indicator.
        lfCommentEd.setVisibility(View.GONE);
    }

    private void mLoad() {
        loadComment();
    }

    private void mListener() {
        rlCommentWait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already active returns early, so it sends no duplicate
                // request.
                if (commentType==1){
                    return;
                }
                commentType=1;
                tvCommentWait.setTextColor(getResources().getColor(R.color.main));
                tvCommentEd.setTextColor(getResources().getColor(R.color.word_color1));
                viewWaitIndicator.setSelected(true);
                viewEdIndicator.setSelected(false);
                page=1;
                // This click is what makes the wait list visible again; the update methods only
                // hide the other tab's list.
                lfCommentWait.setVisibility(View.VISIBLE);
                lfCommentEd.setVisibility(View.GONE);
                loadComment();
            }
        });

        rlCommentEd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentType==2){
                    return;
                }
                commentType=2;
                tvCommentWait.setTextColor(getResources().getColor(R.color.word_color1));
                tvCommentEd.setTextColor(getResources().getColor(R.color.main));
                viewWaitIndicator.setSelected(false);
                viewEdIndicator.setSelected(true);
                page=1;
                lfCommentWait.setVisibility(View.GONE);
                lfCommentEd.setVisibility(View.VISIBLE);
                loadComment();
            }
        });

        lfCommentWait.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // The list's refresh header is closed at once; the progress dialog that
                // loadComment shows stands in for the pending load.
                lfCommentWait.stopRefresh(true);
                loadComment();
            }

            @Override
            public void onLoadMore() {
                // Advances the shared page before loading, and the response then replaces the list
                // contents.
                page++;
                lfCommentWait.stopLoadMore();
                loadComment();
            }
        });

        lfCommentEd.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                lfCommentEd.stopRefresh(true);
                loadComment();
            }

            @Override
            public void onLoadMore() {
                page++;
                lfCommentEd.stopLoadMore();
                loadComment();
            }
        });

        waitAdapter.setDoActionInterface(new EvaluateWaitAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {

            }

            @Override
            public void doEvaluateAction(int position) {
                //点击去评价
                evaluateGoodsData.clear();
                // An order with no goods shows the no-data message instead of opening the review
                // screen.
                if (waitData.get(position).getOrder_goods()!=null&&waitData.get(position).getOrder_goods().size()>0){
                    for (int i=0;i<waitData.get(position).getOrder_goods().size();i++){
                        String goods_id=waitData.get(position).getOrder_goods().get(i).getGoods_id();
                        String goods_name=waitData.get(position).getOrder_goods().get(i).getGoods_name();
                        String goods_thumb=waitData.get(position).getOrder_goods().get(i).getGoods_thumb();
                        String goods_type=waitData.get(position).getOrder_goods().get(i).getGoods_type();
                        // The constructor takes name before id, which differs from the order of
                        // the getters above.
                        evaluateGoodsData.add(new EvaluateGoodsBean(goods_name,goods_id,goods_thumb,goods_type));
                    }

                    Intent intent=new Intent(MineCommentActivity.this,EvaluateActivity.class);
                    intent.putExtra("from",1);
                    // The list of goods travels as one Gson JSON string extra, together with
                    // from=1 and the order and store ids.
                    intent.putExtra("goods",new Gson().toJson(evaluateGoodsData));
                    intent.putExtra("order_id",waitData.get(position).getOrder_id());
                    intent.putExtra("store_id",waitData.get(position).getStore_id());
                    startActivity(intent);
                }else {

                    displayMessage(getString(R.string.display_no_data));
                }
            }
        });

        waitAdapter.setDoActionItemInterface(new EvaluateWaitItemAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int groupPosition, int childPosition) {

            }
        });

        evaluatedAdapter.setDoActionInterface(new EvaluatedAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {

            }

            @Override
            public void doLookAction(int position) {
                Intent intent=new Intent(MineCommentActivity.this,EvaluateDetailActivity.class);
                // Passes the id of the chosen written review to the detail screen.
                intent.putExtra("comment_id",evaluatedData.get(position).getId());
                startActivity(intent);
            }


        });
    }

    private void loadComment() {
        int type;
        if (commentType==1){
            type=0;
        }else {
            type=1;
        }
        // the login token is masked in the log output
        LogUtils.e("kkk","...评价:"+String.format(URLAPI.mine_comment_list,Integer.valueOf(page),Integer.valueOf(pageSize),Integer.valueOf(type), "***"));
        // Only the callback of the newest request dismisses this dialog; a stale callback returns
        // first and leaves it to the newer request.
        dialogShow();
        // Only the response to the latest request is used; earlier responses are ignored.
        final int seq = ++requestSeq;
        // seq is captured per call for the listener. Example: request 2 is pending when a tab
        // switch sends request 3, so requestSeq becomes 3 and request 2's response returns without
        // touching the UI.
        HttpActionImpl.getInstance().get_ActionLogin(this, String.format(URLAPI.mine_comment_list,Integer.valueOf(page),Integer.valueOf(pageSize),Integer.valueOf(type),LoginHelper.getToken()), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String str) {
                if (seq != requestSeq) {
                    return;
                }
                dialogDismiss();
                LogUtils.e(TAG,"...评价中心:"+str);
                // commentType is read when the response arrives; every tab switch issues a new
                // request, so a response for the other tab is discarded by the seq check before it
                // gets here.
                if (commentType==1){
                    // 待评价
                    MineCommentWaitBean waitBean= JsonUtil.getInstance().jsonObj(str,MineCommentWaitBean.class);
                    // When parsing fails, the message is shown and the list is left as it was,
                    // with no change to the empty view.
                    if (waitBean==null){
                        displayMessage(getString(R.string.display_no_data));
                        return;
                    }
                    updateWaitUI(waitBean.getData());
                }else {
                    // 已评价
                    MineCommentEvaluateBean evaluateBean=JsonUtil.getInstance().jsonObj(str,MineCommentEvaluateBean.class);
                    if (evaluateBean==null){
                        displayMessage(getString(R.string.display_no_data));
                        return;
                    }
                    updateEvaluateUI(evaluateBean.getData());
                }
            }

            @Override
            public void onLogin(String str) {
                if (seq != requestSeq) {
                    return;
                }
                dialogDismiss();

                // When the server asks for login, the current tab is emptied before the login flow
                // starts, so the earlier data does not stay on screen.
                if (commentType==1){
                    updateWaitUI(null);
                }else {
                    updateEvaluateUI(null);
                }

                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String str) {
                if (seq != requestSeq) {
                    return;
                }
                dialogDismiss();
                // The failure text is shown and the current tab is cleared, which brings up the
                // empty view.
                displayMessage(str);
                if (commentType==1){
                    updateWaitUI(null);
                }else {
                    updateEvaluateUI(null);
                }
            }
        });
    }

    /**
     * Hides the waiting list and swaps in the new review rows; it never makes the evaluated list
     * visible, which the tab click does.
     */
    private void updateEvaluateUI(List<MineCommentEvaluateBean.DataBean> dataBeans) {
        lfCommentWait.setVisibility(View.GONE);
        evaluatedData.clear();
        // Null and empty input are treated the same way: the list stays cleared and the empty view
        // appears.
        if (dataBeans!=null&&dataBeans.size()>0){
            evaluatedData.addAll(dataBeans);
            llEmpty.setVisibility(View.GONE);
        }else {
            llEmpty.setVisibility(View.VISIBLE);
        }
        evaluatedAdapter.notifyDataSetChanged();
    }

    /**
     * Mirrors updateEvaluateUI for the waiting tab, hiding the evaluated list and replacing the
     * waiting orders.
     */
    private void updateWaitUI(List<MineCommentWaitBean.DataBean> dataBeans) {
        lfCommentEd.setVisibility(View.GONE);
        waitData.clear();
        if (dataBeans!=null&&dataBeans.size()>0){
            waitData.addAll(dataBeans);
            llEmpty.setVisibility(View.GONE);
        }else {
            llEmpty.setVisibility(View.VISIBLE);
        }
        waitAdapter.notifyDataSetChanged();
    }

}
