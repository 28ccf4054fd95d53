/*
 * Shows a popup over a goods detail screen where the user either picks one of the saved addresses
 * passed in, or drills down through province, city and district lists fetched from the server.
 * When done, it reports the chosen address text and ids through DoActionInterface and closes.
 * initView builds both panes and dims the host window, and through styleShow it opens the
 * drill-down pane at once when ismyself is false. The field level tracks the pane: -1 while the
 * saved-address pane shows, and 1 to 3 while a province, city or district list is expected.
 * loadAreaData fetches the children of parent_id into areaData, and restoreLevel steps level back
 * when a fetch brings nothing.
 */
package com.valvavan.nybtc.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.adapter.GoodsDetailAddrAdapter;
import com.valvavan.nybtc.adapter.GoodsDetailAreaAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.GoodsDetailAddrBean;
import com.valvavan.nybtc.vo.GoodsDetailProvinceBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailAreaPopWindow extends PopupWindow {

    private Activity context;
    private Window window;
    private View myView;
    private ImageView ivClose, ivBack;
    private RecyclerView rvAddr, rvArea;
    private LinearLayout llBottom;
    private RelativeLayout rlAddr, rlArea;
    private GoodsDetailAddrAdapter addrAdapter;
    private GoodsDetailAreaAdapter areaAdapter;
    private WindowManager.LayoutParams lp;
    private DoActionInterface doActionInterface;
    /**
     * The constructor assigns the caller's list itself here; the same reference goes to
     * GoodsDetailAddrAdapter and is indexed by position on a click.
     */
    private List<GoodsDetailAddrBean.DataBean> addrData = new ArrayList<>();
    /**
     * Holds the current level's children; this one list object is shared with areaAdapter, so it
     * is cleared and refilled in place and never reassigned.
     */
    private List<GoodsDetailProvinceBean.DataBean> areaData = new ArrayList<>();
    private int level = -1;//1级是省份，2级是城市，3级是区县
    private TextView tvTitle, tvTitleLeft;
    private View vwDivider;
    private String TAG = "goodsDetailAreaPopWindow";
    /**
     * Names and ids of the chosen province, city and district; proStr is also what restoreLevel
     * puts back into addr.
     */
    private String proStr = "", cityStr = "", ditrictStr = "";
    private String proId = "", cityId = "", ditrictId = "";
    /**
     * parent_id is the id whose children the next request asks for, with "0" used for the province
     * request as loadAreaData sets it at level 1; addr builds the display text as each level is
     * picked.
     */
    private String parent_id = "0", addr = "";
    /**
     * When true the popup opens on the saved-address pane; when false it opens on the province
     * list, and the back arrow closes it.
     */
    private boolean ismyself;

    /**
     * window is the host window whose alpha is animated; when ismyself is false, the first request
     * is already sent here, before the caller can call setDoActionInterface.
     */
    public GoodsDetailAreaPopWindow(Activity context, Window window, List<GoodsDetailAddrBean.DataBean> addrData, boolean ismyself) {
        super(context);
        this.context = context;
        this.window = window;
        this.addrData = addrData;
        this.ismyself = ismyself;
        initView();
    }

    /**
     * Wires both lists and the buttons, then sets the popup options; lp has to be read from window
     * before changeLight2Show runs, because its animation listener writes into lp.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myView = inflater.inflate(R.layout.layout_goods_detail_area_pop_window, null);
        ivClose = (ImageView) myView.findViewById(R.id.iv_close);
        tvTitle = (TextView) myView.findViewById(R.id.tv_title);
        tvTitleLeft = (TextView) myView.findViewById(R.id.tv_title_left);
        ivBack = (ImageView) myView.findViewById(R.id.iv_back);
        vwDivider = myView.findViewById(R.id.vw_divider);
        llBottom = (LinearLayout) myView.findViewById(R.id.ll_bottom);
        rvAddr = (RecyclerView) myView.findViewById(R.id.rv_addr);
        rvArea = (RecyclerView) myView.findViewById(R.id.rv_area);
        rlAddr = (RelativeLayout) myView.findViewById(R.id.rl_addr);
        rlArea = (RelativeLayout) myView.findViewById(R.id.rl_area);
        //地址
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        rvAddr.setLayoutManager(gridLayoutManager);
        rvAddr.setNestedScrollingEnabled(false);
        addrAdapter = new GoodsDetailAddrAdapter(context, addrData);
        addrAdapter.setOnCommonInterface(new GoodsDetailAddrAdapter.OnDoItemInterface() {
            @Override
            public void doChooseItem(int position) {
                // The listener is null-checked because setDoActionInterface may not have been
                // called; the popup is dismissed either way.
                if (doActionInterface != null) {
                    doActionInterface.doReceiveItem(SomeUtil.getAddrStr(addrData.get(position).getProvinceName(), addrData.get(position).getCityName(), addrData.get(position).getCountyName(), addrData.get(position).getStreet())
                            , addrData.get(position).getProvinceId(), addrData.get(position).getCityId(), addrData.get(position).getCountyId());
                }
                dismiss();
            }
        });
        rvAddr.setAdapter(addrAdapter);
        //区域
        areaData.clear();
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(context, 1);
        rvArea.setLayoutManager(gridLayoutManager1);
        rvArea.setNestedScrollingEnabled(false);
        areaAdapter = new GoodsDetailAreaAdapter(context, areaData);
        areaAdapter.setOnCommonInterface(new GoodsDetailAreaAdapter.OnDoItemInterface() {
            @Override
            public void doChooseItem(int position) {
                // Each pick stores the item, advances level, makes the item's id the next
                // parent_id and requests its children; level 3 finishes instead of loading.
                if (level == 1) {//省级界面
                    proStr = areaData.get(position).getName();
                    proId = areaData.get(position).getId();
                    level = 2;
                    // parent_id is set before loadAreaData(2) so the request URL asks for this
                    // province's cities.
                    parent_id = areaData.get(position).getId();
                    addr = areaData.get(position).getName();
                    loadAreaData(2);

                } else if (level == 2) {//城市下拉界面
                    cityStr = areaData.get(position).getName();
                    cityId = areaData.get(position).getId();
                    level = 3;
                    parent_id = areaData.get(position).getId();
                    // If SomeUtil.isStrNormal holds for addr, the city name replaces it; otherwise
                    // the name is appended only when isStrNormal is false for the name.
                    if (SomeUtil.isStrNormal(addr)) {
                        addr = areaData.get(position).getName();
                    } else {
                        if (!SomeUtil.isStrNormal(areaData.get(position).getName())) {
                            addr += areaData.get(position).getName();
                        }
                    }
                    loadAreaData(3);

                } else if (level == 3) {//区县下拉界面
                    ditrictStr = areaData.get(position).getName();
                    ditrictId = areaData.get(position).getId();
                    // Setting level to -1 before dismissing means a late restoreLevel call cannot
                    // match it and step it back, and the back key treats the popup as out of the
                    // drill-down.
                    level = -1;
                    if (SomeUtil.isStrNormal(addr)) {
                        addr = areaData.get(position).getName();
                    } else {
                        if (!SomeUtil.isStrNormal(areaData.get(position).getName())) {
                            addr += areaData.get(position).getName();
                        }
                    }
                    // Only here, on the district pick, do the built address text and all three ids
                    // go to the caller.
                    if (doActionInterface != null) {
                        doActionInterface.doReceiveItem(addr, proId, cityId, ditrictId);
                    }
                    dismiss();
                }
            }
        });
        rvArea.setAdapter(areaAdapter);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        // The bottom bar switches from the saved-address pane to the drill-down and restarts at
        // provinces, clearing addr so the new path builds from empty.
        llBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                level = 1;
                addr = "";
                llBottom.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llBottom, View.GONE);
                tvTitleLeft.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvTitleLeft, View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle, View.VISIBLE);
                vwDivider.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vwDivider, View.VISIBLE);
                rlArea.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rlArea, View.VISIBLE);
                rlAddr.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rlAddr, View.GONE);
                // loadAreaData(1) resets parent_id to "0", so an earlier partial drill-down does
                // not carry over into the province request.
                loadAreaData(1);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // In both branches doBack returns to the saved-address pane and sets level to -1,
                // overriding the level = 1 just before; when ismyself is false the popup is
                // dismissed first.
                if (ismyself) {
                    level = 1;
                    doBack();
                } else {
                    dismiss();
                    level = 1;
                    doBack();
                }
            }
        });

        this.setContentView(myView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A background drawable, here fully transparent, together with setOutsideTouchable lets a
        // touch outside the popup dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setAnimationStyle(R.style.popwindow_anim_style);
        lp = window.getAttributes();
        changeLight2Show();
        // Every dismissal path, whether close button, pick, back key or outside touch, brightens
        // the window again through this listener.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
        myView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // ACTION_DOWN is consumed as well, so neither half of the press falls through;
                    // the action itself runs once, on ACTION_UP.
                    if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    LogUtils.e("kk", "...back:" + level);
                    // While drilling down (level 1 to 3), back returns to the saved-address pane
                    // in one step rather than going up a level; at -1 it closes the popup.
                    if (level > 0) {
                        doBack();
                    } else {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        styleShow();
    }

    /**
     * Shows the saved-address pane and hides the drill-down pane; areaData and the picked names
     * are left as they are.
     */
    private void doBack() {
        llBottom.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(llBottom, View.VISIBLE);
        tvTitleLeft.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvTitleLeft, View.VISIBLE);
        ivBack.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvTitle, View.GONE);
        vwDivider.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(vwDivider, View.GONE);
        rlAddr.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rlAddr, View.VISIBLE);
        rlArea.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rlArea, View.GONE);
        level = -1;
    }

    /**
     * The level parameter shadows the field: it names the list being requested, while the field
     * may change before the response arrives, which is why restoreLevel compares the two.
     */
    private void loadAreaData(final int level) {
        if (level == 1) {
            parent_id = "0";
        }
        // The loading dialog and error message are shown only when the host is GoodDetailActivity;
        // on other hosts the request runs without them.
        if (context instanceof GoodDetailActivity) {
            ((GoodDetailActivity) context).dialogShow();
        }
        LogUtils.e("kkk", "...url:" + URLAPI.area_province + "?parent_id=" + parent_id);
        // Example: after picking a province with id 11, the request goes to URLAPI.area_province +
        // "?parent_id=11".
        HttpActionImpl.getInstance().get_Action(context, URLAPI.area_province + "?parent_id=" + parent_id, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String response) {
                if (context instanceof GoodDetailActivity) {
                    ((GoodDetailActivity) context).dialogDismiss();
                }
                LogUtils.e(TAG, "...省市区:" + response);
                JsonUtil jsonUtil = JsonUtil.getInstance();
                GoodsDetailProvinceBean goodsDetailProvinceBean = jsonUtil.jsonObj(response, GoodsDetailProvinceBean.class);
                // A null or empty data list leaves the previous entries on screen, so level is
                // stepped back to match them.
                if (goodsDetailProvinceBean.getData() != null && goodsDetailProvinceBean.getData().size() > 0) {
                    // Clearing and refilling the shared list, then notifying, replaces the rows in
                    // place and keeps the adapter's reference valid.
                    areaData.clear();
                    areaData.addAll(goodsDetailProvinceBean.getData());
                    areaAdapter.notifyDataSetChanged();
                } else {
                    restoreLevel(level);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (context instanceof GoodDetailActivity) {
                    ((GoodDetailActivity) context).dialogDismiss();
                    ((GoodDetailActivity) context).displayMessage(errorMessage);
                }
                restoreLevel(level);
            }
        });
    }

    /**
     * Undoes the level advance made before a request that came back empty or failed, so the next
     * pick on the list still shown is handled at that list's level. Nothing changes for level 1,
     * or when level has moved on since the request. Example: a district request fails with level
     * 3, so level becomes 2 and addr is reset to proStr, dropping the city text added when the
     * city was picked.
     */
    private void restoreLevel(int failedLevel) {
        if (failedLevel > 1 && this.level == failedLevel) {
            this.level = failedLevel - 1;
            if (this.level == 2) {
                addr = proStr;
            }
        }
    }

    /**
     * 改变屏幕恢复的动画
     */
    public void changeLight2close() {
        // Animates the window alpha from 0.4 back to 1.0 over 300 ms, writing each value into the
        // shared lp and reapplying it; the listener is added right after start and receives the
        // frames that follow.
        ValueAnimator va = ValueAnimator.ofFloat(0.4f, 1.0f);
        va.setDuration(300);
        va.start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.alpha = (float) valueAnimator.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    /**
     * 改变屏幕变暗的动画
     */
    public void changeLight2Show() {
        // Dims the host window from full alpha to 0.4 over 300 ms; it is called from initView, so
        // dimming starts at construction rather than when the popup is shown.
        ValueAnimator va = ValueAnimator.ofFloat(1.0f, 0.4f);
        va.setDuration(300);
        va.start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.alpha = (float) valueAnimator.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    /**
     * Until this is set, picks still close the popup but report nothing.
     */
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    private void styleShow() {
        // With ismyself false, the popup opens straight on the province list, in the same state
        // the bottom bar sets up.
        if (!ismyself) {
            level = 1;
            addr = "";
            llBottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llBottom, View.GONE);
            tvTitleLeft.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvTitleLeft, View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvTitle, View.VISIBLE);
            vwDivider.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vwDivider, View.VISIBLE);
            rlArea.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rlArea, View.VISIBLE);
            rlAddr.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rlAddr, View.GONE);
            loadAreaData(1);
        }
    }

    /**
     * Receives the address text and the province, city and district ids; from the saved-address
     * pane the text comes from SomeUtil.getAddrStr with the street included.
     */
    public interface DoActionInterface {
        void doReceiveItem(String address, String proId, String cityId, String districtId);
    }

}
