/*
 * Lists the user's gift cards of one status in a pull-to-refresh, load-more list, fetched from the
 * server one page at a time. getInstance stores the status in the arguments; onViewCreated reads
 * it, wires the views and adapter in initView, and then loads page 1 with a progress dialog.
 * Refresh, load-more and the activity's refreshData all go through mLoad and share the page and
 * totalpage counters. Callers set page before the request, and the response either confirms it
 * from the server or rolls it back.
 */
package com.valvavan.nybtc.activity.mine.giftcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.adapter.MineGiftCardRecyclerAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.vo.GiftcardListBean;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * @desc: 我的礼品卡子页面
 **/
public class GiftCardTypeFragment extends BaseFragment {
    private static final String TAG = "TradeRecordsFragment";

    TextView tvEmpty;
    ImageView ivEmpty;
    LinearLayout llEmpty;

    private int type;//可用:1；已过期：3；已关闭：2；已冻结：4；
    private int page = 1;
    /**
     * page holds the page requested or last loaded; totalpage starts very high, so load-more stays
     * allowed until the first response reports the real count.
     */
    private int totalpage = 1000000;

    private List<GiftcardListBean.DataBean.GiftCardListBean.ListBean> listd;
    private MineGiftCardRecyclerAdapter mineCouponsRecyclerAdapter;
    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;

    /**
     * The status is kept in the fragment arguments, so it survives the system recreating the
     * fragment.
     */
    public static GiftCardTypeFragment getInstance(int type) {
        GiftCardTypeFragment ff = new GiftCardTypeFragment();
        Bundle bd = new Bundle();
        bd.putInt("TYPE", type);
        ff.setArguments(bd);
        return ff;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // type must be set before initData, because mLoad puts it into the request URL.
        this.type = getArguments().getInt("TYPE");
        initView(view);
        initData();
    }

    private void initView(View view) {
        listd = new ArrayList<>();
        lfrv = view.findViewById(R.id.lfrv);
        tvEmpty = view.findViewById(R.id.tv_empty);
        ivEmpty = view.findViewById(R.id.iv_empty);
        llEmpty = view.findViewById(R.id.ll_empty);
        mineCouponsRecyclerAdapter = new MineGiftCardRecyclerAdapter(getActivity(), listd);
        lfrv.setAdapter(mineCouponsRecyclerAdapter);
        mineCouponsRecyclerAdapter.setDoActionInterface(new MineGiftCardRecyclerAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int posi) {
                //跳转到商城
                Intent intent = new Intent(getActivity(), ShopActivity.class);
                // Opens the shop with the same fixed shop id for every card and finishes the
                // hosting activity, so pressing back in the shop does not return to the gift card
                // screen.
                intent.putExtra("shop_id", "172");
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });
        //初始空布局的显示
        ivEmpty.setImageResource(R.mipmap.empty_mine_coupon);
        tvEmpty.setText("优惠券为空");
        lfrv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the success branch clear the old rows before adding
                // the new ones.
                page = 1;
                mLoad(false);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalpage 3 and page 3, load-more stops at once and shows the
                // no-more footer; with page 2 it requests page 3.
                if (page < totalpage) {
                    page++;
                    mLoad(false);
                } else {
                    lfrv.stopLoadMore();
                    lfrv.setFootText(getString(R.string.no_more));
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift_card;
    }


    private void initData() {
        mLoad(true);
    }

    /**
     * Sends the type, a page size of 30, the page number and the token in the URL. Within this
     * class, only the first load passes true; refreshes rely on the list's own indicators.
     */
    private void mLoad(boolean needDiaLog) {
        if (needDiaLog) {
            dialogShow();
        }
        HttpActionImpl.getInstance().get_ActionLogin(getActivity(),
                String.format(URLAPI.get_gift_card_list, type, 30, page, LoginHelper.getToken()),
                false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e("kkk", "...result:" + result);
                        dialogDismiss();
                        // Called before page is replaced by the server's value, so it stops the
                        // indicator that matches the request just sent: refresh for page 1,
                        // load-more otherwise.
                        stopForLFRV(true);
                        JsonUtil jsonUtil = JsonUtil.getInstance();
                        GiftcardListBean res = jsonUtil.jsonObj(result, GiftcardListBean.class);
                        if (res != null
                                && res.getData() != null
                                && res.getData().getGiftCardList() != null
                                && res.getData().getGiftCardList().getList() != null
                                && res.getData().getGiftCardList().getList().size() > 0) {
                            // The server's currPage and totalPage replace the local counters; when
                            // they are equal, the footer says there is nothing more.
                            page = res.getData().getGiftCardList().getCurrPage();
                            totalpage = res.getData().getGiftCardList().getTotalPage();
                            if (page == 1) {
                                if (listd != null && listd.size() > 0) {
                                    listd.clear();
                                }
                                lfrv.setLoadMore(true);
                            }
                            llEmpty.setVisibility(View.GONE);
                            if (totalpage == page) {
                                lfrv.setFootText(getString(R.string.no_more));
                            }
                            listd.addAll(res.getData().getGiftCardList().getList());
                            mineCouponsRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            // An empty first page clears the list, disables load-more and shows
                            // the empty layout. An empty later page keeps the rows and steps page
                            // back, for example from 4 to 3, so the next load-more asks for page 4
                            // again.
                            if (page == 1) {
                                listd.clear();
                                mineCouponsRecyclerAdapter.notifyDataSetChanged();
                                lfrv.setLoadMore(false);
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                llEmpty.setVisibility(View.GONE);
                                page--;
                            }
                        }
                    }

                    @Override
                    public void onLogin(String message) {
                        // An expired login sends the user to log in again and closes the host
                        // activity; the null check covers a response that arrives after the
                        // fragment is detached.
                        dialogDismiss();
                        stopForLFRV(false);
                        if (getActivity() == null) {
                            return;
                        }
                        MyApplication.getInstance().reLogin(getActivity());
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        dialogDismiss();
                        stopForLFRV(false);
                        displayMessage(message);
                        // On failure, the first page shows the empty layout and a later page is
                        // rolled back, so a retry repeats the failed page.
                        if (page == 1) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                        }
                    }
                });
    }

    public void refreshData() {
        // Reloads from page 1 without a dialog, so the list shows newly redeemed cards.
        try {
            page = 1;
            mLoad(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void stopForLFRV(boolean success) {
        if (page == 1) {
            lfrv.stopRefresh(success);
        } else {
            lfrv.stopLoadMore();
        }
    }
}
