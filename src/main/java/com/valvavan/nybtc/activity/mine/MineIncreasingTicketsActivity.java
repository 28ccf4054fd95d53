/*
 * Lists the user's aptitude records from URLAPI.mine_aptitude_list, ten per page, in a refreshable
 * list; the right title button opens MineIncreasingTicketsDetailActivity to add one. mLoad fetches
 * the page held in the page field. Refresh sets page to 1 and load-more increments it, and each
 * result is appended to list, which the adapter shares and which is cleared on page 1. Deleting
 * goes through a confirm dialog, posts the row's id, then reloads page 1. onRestart reloads when
 * AppConfig.isMineTickets has been set and then clears that flag.
 */
package com.valvavan.nybtc.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.adapter.MineIncreasingTicketsRecyclerAdapter;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.photoview.HintWindowDialog;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.vo.MineTicketsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MineIncreasingTicketsActivity extends BaseActivity implements MineIncreasingTicketsRecyclerAdapter.DoActionInterface {

    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private int page = 1;
    /**
     * Fixed page size sent with every list request.
     */
    private int pagesize = 10;

    private MineTicketsBean mineCollectsBean;
    private MineIncreasingTicketsRecyclerAdapter mineCollectsRecyclerAdapter;
    private String TAG = "mineIncreasingTicketsActivity";
    private HintWindowDialog hintWindowDialog;
    // position of the item the confirm dialog currently refers to
    private int deletePosition;
    /**
     * The adapter holds this same list object, so the code updates it in place and then calls
     * notifyDataSetChanged.
     */
    private List<MineTicketsBean.DataBean.ListBean> list;

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.mine_AptitudeForIncreasingTickets));
        mTvRight.setText(getString(R.string.mine_NewlyAdded));
        mTvRight.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mTvRight, View.VISIBLE);
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        startActivity(new Intent(this, MineIncreasingTicketsDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    private void mInit() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(gridLayoutManager);
        // Load-more stays off until a response reports that more pages remain.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        list = new ArrayList<>();
        mineCollectsRecyclerAdapter = new MineIncreasingTicketsRecyclerAdapter(this, list);
        mineCollectsRecyclerAdapter.setDoActionInterface(this);
        rlv.setAdapter(mineCollectsRecyclerAdapter);
    }

    private void mLoad() {
        dialogShow();
        String url = URLAPI.mine_aptitude_list + "?token=" + LoginHelper.getToken()
                + "&page=" + page + "&pagesize=" + pagesize;
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                LogUtils.e(TAG, "...result:" + result);
                mineCollectsBean = JsonUtil.getInstance().jsonObj(result, MineTicketsBean.class);
                // A response with no data stops here and leaves the shown rows unchanged; the
                // indicators above have already been stopped.
                if (mineCollectsBean.getData() == null) {
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }
                List<MineTicketsBean.DataBean.ListBean> temp = mineCollectsBean.getData().getList();
                // An empty page shows the empty view only on page 1; an empty later page adds
                // nothing and keeps the current rows.
                if (temp == null || temp.size() == 0) {
                    temp = new ArrayList<>();
                    if (page == 1) {
                        emptyStyle(View.VISIBLE);
                    } else {
                        emptyStyle(View.GONE);
                    }
                } else {
                    emptyStyle(View.GONE);
                }
                if (page == 1) {
                    list.clear();
                }
                list.addAll(temp);
                mineCollectsRecyclerAdapter.notifyDataSetChanged();

                // For example, currPage 2 with totalPage 2 turns load-more off, while currPage 1
                // of 2 turns it on.
                if (mineCollectsBean.getData().getTotalPage() == mineCollectsBean.getData().getCurrPage()) {
                    rlv.setLoadMore(false);
                } else {
                    rlv.setLoadMore(true);
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);
                // Sends the user to log in and closes this screen.
                HYHUtil.initLoginSDKAndGoLogin(mContext);
                finish();
            }

            @Override
            public void onFailure(String result) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);
                // A failure turns load-more off and shows the empty view only for page 1; rows
                // from earlier pages stay visible.
                if (page == 1) {
                    emptyStyle(View.VISIBLE);
                }
            }
        });
    }

    private void mListener() {
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // The page is incremented before the request, so the success handler appends this
                // page's rows to the list.
                page++;
                mLoad();
            }
        });
    }


    //    增票资质删除
    @Override
    public void doDeleteAction(int position) {

        deletePosition = position;
        // The dialog is built once and reused; callDo reads deletePosition when the user confirms,
        // so it deletes the row tapped most recently.
        if (hintWindowDialog == null) {
            hintWindowDialog = new HintWindowDialog(MineIncreasingTicketsActivity.this) {
                @Override
                public void callDo() {
                    doDelete(deletePosition);
                }
            };
        }
        // The prompt and button texts are set after show on every call, so they are set again each
        // time the dialog is reused.
        hintWindowDialog.show();
        VdsAgent.showDialog((Dialog) hintWindowDialog);
        hintWindowDialog.setPrompt(getString(R.string.mine_prompt_delete_ticket));
        hintWindowDialog.setPromptContent(getString(R.string.mine_prompt_delete_ticketcontent));
        hintWindowDialog.setCancelStr(getString(R.string.cancel));
        hintWindowDialog.setCallstr(getString(R.string.mine_prompt_delete_confige));

    }

    private void doDelete(int position) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        // The id is read from the row at the confirmed position in the current list.
        params.put("id", list.get(position).getId());
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(MineIncreasingTicketsActivity.this, URLAPI.mine_aptitude_delete, params,
                false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        // Reloads from page 1 so the deleted row disappears and paging starts
                        // again.
                        page = 1;
                        mLoad();
                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                        HYHUtil.initLoginSDKAndGoLogin(mContext);
                    }

                    @Override
                    public void onFailure(String result) {
                        dialogDismiss();
                        displayMessage(result);
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before reloading, so one set of the flag causes only one refresh.
        if (AppConfig.isMineTickets) {
            LogUtils.e("kkk", "...增票刷新");
            AppConfig.isMineTickets = false;
            page = 1;
            mLoad();
        }
    }

    private void emptyStyle(int style) {
        llEmpty.setVisibility(style);
        VdsAgent.onSetViewVisibility(llEmpty, style);
    }
}
