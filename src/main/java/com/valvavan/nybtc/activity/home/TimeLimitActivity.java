/*
 * Runs the flash-sale screen: it loads the list of sale sessions, marks one as selected and shows
 * that session's goods with a countdown. loadFieldData fetches the sessions, records the live
 * session's index in rushposition, selects it or the intent's "position", and then calls getGoods.
 * Taps on either session strip change position and refetch goods, and updateCenterUI compares
 * position with rushposition to choose the upcoming, live or past wording and the goods adapter
 * type. getGoods replaces goodsData and restarts a single TimeLimitDownTimer from the server's
 * remaining seconds, and onDestroy cancels it. The isPregnant flag read at creation is added to
 * every session and goods request.
 */
package com.valvavan.nybtc.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.adapter.TimeLimitAdapter;
import com.valvavan.nybtc.adapter.TimeLimitGoodsRecyclerAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhelper.TimeLimitDownTimer;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.HorizontalListViewQ;
import com.valvavan.nybtc.view.MGridView;
import com.valvavan.nybtc.vo.SecKillFieldBean;
import com.valvavan.nybtc.vo.SecKillGoodsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Function:限时抢购
 */

public class TimeLimitActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.hlvq)
    HorizontalListViewQ hlvq;
    @BindView(R.id.mgv)
    MGridView mgv;
    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    ImageView ivEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_statusdes)
    TextView tvStatusdes;
    @BindView(R.id.ll_calculationtime)
    LinearLayout llCalculationtime;
    @BindView(R.id.tv_calculationtime)
    TextView tvCalculationtime;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_second)
    TextView tvSecond;

    private TimeLimitAdapter timeLimitAdapter;
    private TimeLimitGoodsRecyclerAdapter timeLimitGoodsRecyclerAdapter;
    private List<SecKillFieldBean.DataBean.SessionListBean> timeData = new ArrayList<>();
    private List<SecKillGoodsBean.DataBean.GoodsListBean> goodsData = new ArrayList<>();
    /**
     * Index into timeData of the session currently shown, and it must stay within timeData's
     * bounds because it is used with get() directly.
     */
    private int position = 0;
    /**
     * Index of the session the server reports as running now, and it stays fixed after loading
     * while position follows user taps.
     */
    private int rushposition = 0;
    /**
     * Session keys in the same order as timeData, kept so that now_session can be found with
     * indexOf.
     */
    private List<String> sessionData = new ArrayList<>();
    private String TAG = "timeLimitActivity";
    private TimeLimitDownTimer timeLimitDownTimer;
    /**
     * Remaining seconds for the countdown, overwritten by each goods response before it is used.
     */
    private int downTime = 4500;
    /**
     * Only the value 1 sends is_pregnant=1, and any other value sends is_pregnant=0.
     */
    private int isPregnant = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_timelimit;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.timelimit));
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
        mListener();
        mLoad();
    }

    private void mInit() {
        isPregnant = getIntent().getIntExtra("is_pregnant", 0);
        timeLimitAdapter = new TimeLimitAdapter(this, timeData);
        mgv.setAdapter(timeLimitAdapter);

        // Pull-to-refresh and load-more are turned off, so goods change only through getGoods.
        lfrv.setRefresh(false);
        lfrv.setLoadMore(false);
        // A single-column grid makes the goods appear as a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        lfrv.setLayoutManager(layoutManager);
        timeLimitGoodsRecyclerAdapter = new TimeLimitGoodsRecyclerAdapter(this, goodsData);
        lfrv.setAdapter(timeLimitGoodsRecyclerAdapter);
        tvEmpty.setText("暂无商品");
    }

    private void mListener() {
        hlvq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // A tap on the already selected session is ignored. Otherwise the old flag is
                // cleared before position moves, so exactly one session stays marked, and the
                // header and goods are then refreshed for the new index.
                if (TimeLimitActivity.this.position != position) {
                    //改变选中状态
                    timeData.get(TimeLimitActivity.this.position).setSelect(false);
                    TimeLimitActivity.this.position = position;
                    timeData.get(TimeLimitActivity.this.position).setSelect(true);
                    timeLimitAdapter.notifyDataSetChanged();
                    updateCenterUI(rushposition, TimeLimitActivity.this.position);
                    getGoods(timeData.get(position).getSession());

                }
            }
        });
        timeLimitGoodsRecyclerAdapter.setDoActionInterface(new TimeLimitGoodsRecyclerAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int positionn) {
                Intent intent = new Intent(TimeLimitActivity.this, GoodDetailActivity.class);
                intent.putExtra("good_id", goodsData.get(positionn).getGoods_id());
                intent.putExtra("store_id", goodsData.get(positionn).getStore_id());
                intent.putExtra("isSecKill", 1);
                startActivity(intent);
            }

            @Override
            public void doMindAction(int positionn) {
                doMind(positionn);
            }
        });
        mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // This handler matches the horizontal strip's handler, so both session views keep
                // position, the selection flags and the goods in step.
                if (TimeLimitActivity.this.position != position) {
                    //改变选中状态
                    timeData.get(TimeLimitActivity.this.position).setSelect(false);
                    TimeLimitActivity.this.position = position;
                    timeData.get(TimeLimitActivity.this.position).setSelect(true);
                    timeLimitAdapter.notifyDataSetChanged();
                    updateCenterUI(rushposition, TimeLimitActivity.this.position);
                    getGoods(timeData.get(position).getSession());

                }
            }
        });
    }

    private void mLoad() {
        // This is only the fallback selection, because loadFieldData replaces it with the live
        // session's index when the server's list contains now_session.
        position = getIntent().getIntExtra("position", 0);
        loadFieldData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int positionn, long id) {
        VdsAgent.onItemClick(this, parent, view, positionn, id);
        // Same selection sequence as the two anonymous handlers above: deselect the old index,
        // select the new one, update the header and fetch the goods.
        if (position != positionn) {
            //改变选中状态
            timeData.get(position).setSelect(false);
            position = positionn;
            timeData.get(position).setSelect(true);
            timeLimitAdapter.notifyDataSetChanged();
            updateCenterUI(rushposition, position);
            getGoods(timeData.get(positionn).getSession());

        }
    }


    private void getGoods(String session) {
        String token = "";
        // The token parameter is added only when SomeUtil.isStrNormal returns false for it, and
        // otherwise the request goes without it.
        if (!SomeUtil.isStrNormal(LoginHelper.getToken())) {
            token = "&token=" + LoginHelper.getToken();
        }
        String url;
        if (isPregnant == 1) {
            // The sec_kill_goods format string takes the session key, and the flag and token are
            // then appended as extra query parameters.
            url = String.format(URLAPI.sec_kill_goods, session) + "&is_pregnant=1" + token;
        } else {
            url = String.format(URLAPI.sec_kill_goods, session) + "&is_pregnant=0" + token;
        }
        dialogShow();
        HttpActionImpl.getInstance().get_Action(this, url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...限时商品:" + result);
                SecKillGoodsBean secKillGoodsBean = JsonUtil.getInstance().jsonObj(result, SecKillGoodsBean.class);
                // With no data, the previous goods are cleared and the empty view is shown; the timer is left as it was.
                if (secKillGoodsBean.getData() == null) {//暂无数据
                    goodsData.clear();
                    timeLimitGoodsRecyclerAdapter.notifyDataSetChanged();
                    llEmpty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }
                // The list is cleared before refilling, so goods from the previously selected
                // session never remain mixed in.
                goodsData.clear();
                if (secKillGoodsBean.getData().getGoods_list() != null && secKillGoodsBean.getData().getGoods_list().size() > 0) {
                    goodsData.addAll(secKillGoodsBean.getData().getGoods_list());

                    if (llEmpty.getVisibility() == View.VISIBLE) {
                        llEmpty.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(llEmpty, View.GONE);
                    }
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
                }
                //计时
                downTime = secKillGoodsBean.getData().getTime();
                // The old timer is cancelled first so that only one countdown writes to the hour,
                // minute and second views after a session switch.
                if (timeLimitDownTimer != null) {
                    timeLimitDownTimer.cancel();
                    timeLimitDownTimer = null;
                }
                if (downTime > 0) {
                    // Seconds become milliseconds, ticking once a second. The 1000L literal makes
                    // the multiplication long, so a large value cannot overflow int; for example,
                    // 3600 gives 3,600,000 ms.
                    TimeLimitActivity.this.timeLimitDownTimer = new TimeLimitDownTimer(TimeLimitActivity.this.downTime * 1000L,
                            1000L, TimeLimitActivity.this, tvHour, tvMinute, tvSecond);
                    timeLimitDownTimer.setDoActionInterface(new TimeLimitDownTimer.DoActionInterface() {
                        @Override
                        public void doRefreshAction() {

                        }
                    });
                    timeLimitDownTimer.start();
                } else {
                    tvHour.setText("00");
                    tvMinute.setText("00");
                    tvSecond.setText("00");
                }
                // The adapter is notified last so that the type set by updateCenterUI and the new
                // goods are drawn together.
                timeLimitGoodsRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String failureMsg) {
                dialogDismiss();
                // On failure the goods list is left unchanged while the empty view is shown over
                // it.
                displayMessage(failureMsg);
                llEmpty.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(llEmpty, View.VISIBLE);
            }
        });
    }

    private void loadFieldData() {
        String url;
        if (isPregnant == 1) {
            // Sessions use a plain query string, unlike the goods URL, which is built with
            // String.format.
            url = URLAPI.sec_kill_field + "?is_pregnant=1";
        } else {
            url = URLAPI.sec_kill_field + "?is_pregnant=0";
        }
        dialogShow();
        HttpActionImpl.getInstance().get_Action(this, url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...限时时间:" + result);
                SecKillFieldBean secKillFieldBean = JsonUtil.getInstance().jsonObj(result, SecKillFieldBean.class);
                SecKillFieldBean.DataBean data = secKillFieldBean.getData();
                if (secKillFieldBean.getData() == null) {//暂无数据
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }
                timeData.clear();
                sessionData.clear();
                if (data.getSession_list() != null && data.getSession_list().size() > 0) {
                    timeData.addAll(data.getSession_list());
                    for (int i = 0; i < data.getSession_list().size(); i++) {
                        sessionData.add(data.getSession_list().get(i).getSession());
                    }
                    // When now_session is missing from the list, indexOf returns -1 and the
                    // intent's position is kept. For example, with sessions [a, b, c] and
                    // now_session "b", position becomes 1.
                    int index = sessionData.indexOf(data.getNow_session());
                    if (index >= 0) {
                        position = index;
                    }
                    timeData.get(position).setSelect(true);
                    // rushposition starts equal to position, so the first header always shows the
                    // live state with the time-to-end countdown.
                    rushposition = position;
                    updateCenterUI(rushposition, position);
                    // Goods are requested for the selected session, which is now_session when
                    // the list holds it.
                    getGoods(timeData.get(position).getSession());
                    // One column per session places every session in a single row; for example, 5
                    // sessions give 5 columns.
                    mgv.setNumColumns(data.getSession_list().size());
                } else {
                    // With no sessions the grid gets one column and no goods request is made.
                    mgv.setNumColumns(1);
                }
                timeLimitAdapter.notifyDataSetChanged();

                // The banner is loaded only when SomeUtil.isStrNormal returns false for its URL.
                if (!SomeUtil.isStrNormal(data.getBanner())) {
                    GlideImageLoader.getInstance().displayImage(TimeLimitActivity.this, data.getBanner(), iv, true, 0, 0);
                }
            }

            @Override
            public void onFailure(String failureMsg) {
                dialogDismiss();
                displayMessage(failureMsg);
            }
        });

    }

    private void updateCenterUI(int rushPosition, int pos) {
        // Sessions after the live one are upcoming and count down to their start, and they use
        // adapter type 2. For example, with rushPosition 1, pos 2 is upcoming, pos 0 is past and
        // pos 1 is live.
        if (rushPosition < pos) {
            tvStatusdes.setText("即将开抢");
            llCalculationtime.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llCalculationtime, View.VISIBLE);
            tvCalculationtime.setText("距离开始");
            timeLimitGoodsRecyclerAdapter.setType(2);
        } else if (rushPosition > pos) {
            tvStatusdes.setText("还有剩余好货，赶紧抢购");
            llCalculationtime.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llCalculationtime, View.GONE);
            timeLimitGoodsRecyclerAdapter.setType(1);
        } else {
            tvStatusdes.setText("正在疯抢");
            llCalculationtime.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llCalculationtime, View.VISIBLE);
            tvCalculationtime.setText("距离结束");
            timeLimitGoodsRecyclerAdapter.setType(1);
        }
    }

    private void doMind(int position) {
        Map<String, String> map = new HashMap<>();
        // The reminder is keyed by the item's flash_id, and the request is sent through the
        // login-aware post, which can call onLogin.
        map.put("flash_id", goodsData.get(position).getFlash_id());
        map.put("token", LoginHelper.getToken());
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.sec_kill_remind, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...提醒:" + result);
                // Goods for the selected session are fetched again after success, so the list
                // shows the server's state after the reminder.
                getGoods(timeData.get(TimeLimitActivity.this.position).getSession());
            }

            @Override
            public void onLogin(String failureMsg) {
                dialogDismiss();
                // A response that needs login opens the login flow instead of showing a message.
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String failureMsg) {
                dialogDismiss();
                displayMessage(failureMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled when the screen is destroyed so that it stops ticking and
        // updating views that are gone.
        if (timeLimitDownTimer != null) {
            timeLimitDownTimer.cancel();
            timeLimitDownTimer = null;
        }
    }
}
