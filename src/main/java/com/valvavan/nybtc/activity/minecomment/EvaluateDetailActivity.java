/*
 * Shows one review in detail: reviewer avatar and name, star rating, time, text, photos and any
 * seller replies. onCreate builds a header view placed above the photo list, then loadComment
 * requests the review by commentId. A usable response goes to updateUI, which fills the header,
 * swaps the photo URLs into evaluateData and shows the reply list only when replies exist. On a
 * request failure, updateUI(null) resets every field to empty defaults.
 */
package com.valvavan.nybtc.activity.minecomment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.adapter.EvaluateDetailAdapter;
import com.valvavan.nybtc.adapter.EvaluateDetailReplyAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.MListView;
import com.valvavan.nybtc.view.Star;
import com.valvavan.nybtc.vo.EvaluateDetailBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 评价详情
 */
public class EvaluateDetailActivity extends BaseActivity {
    private View headView;
    private ImageView ivHead;
    private TextView tvName;
    private Star tvStar;
    private TextView tvTime;
    private TextView tvContent;

    @BindView(R.id.rl_photo)
    LFRecyclerView lfrvPhoto;//评价图片
    //评价图片
    private EvaluateDetailAdapter evaluateDetailAdapter;
    /**
     * Photo URLs of the review; the adapter holds this same list, so it is cleared and refilled
     * before notifyDataSetChanged.
     */
    private List<String> evaluateData = new ArrayList<>();
    @BindView(R.id.mlv)
    MListView mlv;//已回复评价
    @BindView(R.id.ll_reply)
    LinearLayout llReply;

    //数据
    private String TAG = "evaluateDetailActivity";
    private String commentId = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_detail;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("评价详情");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    private void mInit() {
        commentId = getIntent().getStringExtra("comment_id");

        // Inflated without a parent and installed as the recycler's header, so the reviewer
        // details scroll together with the photos.
        headView = LayoutInflater.from(this).inflate(R.layout.head_evaluate_detail, null);
        ivHead = headView.findViewById(R.id.iv_head);
        tvName = headView.findViewById(R.id.tv_name);
        tvStar = headView.findViewById(R.id.tv_star);
        tvTime = headView.findViewById(R.id.tv_time);
        tvContent = headView.findViewById(R.id.tv_content);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfrvPhoto.setLayoutManager(gridLayoutManager);
        lfrvPhoto.setLoadMore(false);
        lfrvPhoto.setRefresh(false);
        evaluateDetailAdapter = new EvaluateDetailAdapter(EvaluateDetailActivity.this, evaluateData);
        lfrvPhoto.setAdapter(evaluateDetailAdapter);
        lfrvPhoto.setHeaderView(headView);
    }

    private void mLoad() {
        loadComment();
    }

    private void mListener() {

    }

    /**
     * 初始化数据
     */
    private void loadComment() {
        // Token, type=1 and the comment id travel in the query string of a GET request.
        final String actionHttp = URLAPI.comment_detail + "?token=" + LoginHelper.getToken()
                + "&type=1" + "&id=" + commentId;
        dialogShow();
        HttpActionImpl.getInstance().get_ActionLogin(EvaluateDetailActivity.this, actionHttp,
                false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        LogUtils.e(TAG, "...评价详情:" + result);
                        JsonUtil jsonUtil = JsonUtil.getInstance();
                        EvaluateDetailBean evaluateDetailBean = jsonUtil.jsonObj(result, EvaluateDetailBean.class);
                        // A null bean or missing data shows the no-data message but leaves the
                        // screen as it was.
                        if (evaluateDetailBean != null &&  evaluateDetailBean.getData() != null) {
                            updateUI(evaluateDetailBean.getData());
                        } else {
                            displayMessage(getString(R.string.display_no_data));
                        }

                    }

                    @Override
                    public void onLogin(String msg) {
                        dialogDismiss();
                        HYHUtil.initLoginSDKAndGoLogin(mContext);
                    }

                    @Override
                    public void onFailure(String msg) {
                        dialogDismiss();
                        displayMessage(msg);
                        // Resets the header and hides replies so no stale or partial data stays on
                        // screen.
                        updateUI(null);
                    }
                });
    }

    /**
     * 更新数据
     */
    private void updateUI(EvaluateDetailBean.DataBean dataBean) {

        if (dataBean != null) {
            // Loads the avatar URL only when SomeUtil.isStrNormal returns false for it; otherwise
            // the default head icon is shown.
            if (!SomeUtil.isStrNormal(dataBean.getAvatar())) {
                //设置参数
                GlideImageLoader.getInstance().displayImage(EvaluateDetailActivity.this,
                        dataBean.getAvatar(), ivHead, true, 1, 1);
            } else {
                ivHead.setImageResource(R.mipmap.icon_head);
            }
            // With anonymous "1", the displayed name (nickname or mobile) is masked by strToHide.
            if ("1".equals(dataBean.getAnonymous())) {
                tvName.setText(strToHide(SomeUtil.isStrNormal(dataBean.getNickname()) ? dataBean.getMobile() : dataBean.getNickname()));
            } else {
                // The mobile number is shown whenever SomeUtil.isStrNormal returns true for the
                // nickname.
                tvName.setText(SomeUtil.isStrNormal(dataBean.getNickname()) ? dataBean.getMobile() : dataBean.getNickname());
            }
            // A stars value that cannot be parsed falls back to 0.
            tvStar.setMark(SomeUtil.strToInt(dataBean.getStars(), 0));
            tvTime.setText(dataBean.getCreated_time());
            tvContent.setText(dataBean.getContent());

            evaluateData.clear();
            // The image field is split into a list of URLs by SomeUtil.getPicSrcStrToList.
            List<String> tempPic = SomeUtil.getPicSrcStrToList(dataBean.getImg_url());
            if (tempPic != null && tempPic.size() > 0)
                evaluateData.addAll(tempPic);
            evaluateDetailAdapter.notifyDataSetChanged();

            // The reply block is shown only for a non-empty seller reply list, with a new adapter
            // for each update.
            if (dataBean.getSeller_replay() != null && dataBean.getSeller_replay().size() > 0) {
                llReply.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) llReply, View.VISIBLE);
                EvaluateDetailReplyAdapter evaluateDetailReplyAdapter = new EvaluateDetailReplyAdapter(EvaluateDetailActivity.this,
                        dataBean.getSeller_replay());
                mlv.setAdapter(evaluateDetailReplyAdapter);
            } else {
                llReply.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) llReply, View.GONE);
            }
        } else {

            ivHead.setImageResource(R.mipmap.icon_head);
            tvName.setText("");
            tvStar.setMark(0);
            tvTime.setText("");
            tvContent.setText("");

            evaluateData.clear();
            evaluateDetailAdapter.notifyDataSetChanged();

            llReply.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) llReply, View.GONE);
        }
    }

    // 保留首尾各一个字符，中间以 *** 隐藏
    private String strToHide(String str) {
        String hideStr = "";
        // For example "Alice" becomes "A***e"; a one-character string, or one for which
        // isStrNormal returns true, becomes just "***".
        if (!SomeUtil.isStrNormal(str) && str.length() >= 2) {
            hideStr = str.substring(0, 1) + "***" + str.substring(str.length() - 1);
        } else {
            hideStr = "***";
        }
        return hideStr;
    }
}
