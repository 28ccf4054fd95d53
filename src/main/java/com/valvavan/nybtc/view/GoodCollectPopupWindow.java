/*
 * Shows a product's picture and name in a popup, loads the product's spec list from the server and
 * hands back the item ids of the specs marked as collected. initView attaches an adapter to one
 * list, calls mLoad to fill that list in place, and starts fading the host window's alpha from 1.0
 * to 0.40; dismissing fades it back. Confirming with tv_sure collects the item_id of every spec
 * whose is_collect is "1", passes the ids to DoActionInterface.doActionItem and then closes. If
 * the list is empty, confirming only closes. A response that asks for login, or a failed request,
 * starts the login flow or shows a toast and closes the popup.
 */
package com.valvavan.nybtc.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.adapter.PopupGoodCollectRecyclerAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.ToastUtil;
import com.valvavan.nybtc.vo.GoodKeyCollectBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class GoodCollectPopupWindow extends PopupWindow {

    private Activity context;
    private View myView;
    private WindowManager.LayoutParams lp;
    private Window window;
    private ImageView iv_good;
    private TextView tv_name;
    private LFRecyclerView rlv;
    private ImageView ivEmpty;
    private TextView tvEmpty;
    private LinearLayout llEmpty;
    private TextView tv_sure;
    private GoodKeyCollectBean keyCollectBean;
    /**
     * A single list object shared with the adapter; mLoad clears and refills it rather than
     * replacing it, so the adapter keeps showing the current data.
     */
    private List<GoodKeyCollectBean.ResultBean.SpecListBean> list;
    private PopupGoodCollectRecyclerAdapter goodCollectRecyclerAdapter;

    private String good_id;
    private String good_pic;
    private String good_name;

    /**
     * Reused on every confirm, cleared and then refilled, so the listener gets the same ArrayList
     * object each time.
     */
    private ArrayList<String> key_items;

    private DoActionInterface doActionInterface;

    /**
     * good_id is used to build the load request, while good_pic and good_name are shown directly
     * in the header.
     */
    public GoodCollectPopupWindow(Activity context, Window window, String good_id, String good_pic,
                                  String good_name) {
        super(context);
        this.context = context;
        this.window = window;
        this.good_id = good_id;
        this.good_pic = good_pic;
        this.good_name = good_name;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myView = inflater.inflate(R.layout.popup_layout_collect_item, null);

        iv_good = myView.findViewById(R.id.iv_good);
        tv_name = myView.findViewById(R.id.tv_name);
        rlv = myView.findViewById(R.id.rlv);
        tv_sure = myView.findViewById(R.id.tv_sure);

        GridLayoutManager gridManager = new GridLayoutManager(context, 1);
        rlv.setLayoutManager(gridManager);
        // Pull-to-refresh and load-more are both off, so mLoad is the only thing that fills the
        // list.
        rlv.setLoadMore(false);
        rlv.setRefresh(false);

        GlideImageLoader.getInstance().displayImage(context, good_pic, iv_good, true, 0, 0);
        tv_name.setText(good_name);

        key_items = new ArrayList<>();
        list = new ArrayList<>();
        goodCollectRecyclerAdapter = new PopupGoodCollectRecyclerAdapter(context, list);
        rlv.setAdapter(goodCollectRecyclerAdapter);
        // Runs before the popup's content view is set; its callbacks may dismiss the popup or show
        // a toast.
        mLoad();

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // When nothing has been loaded, the button only closes the popup and does not call
                // the listener.
                if (list == null || list.size() == 0) {
                    dismiss();
                } else {
                    // Example: specs A with is_collect "1", B with "0" and C with "1" give
                    // key_items [A's item_id, C's item_id]. This path needs setDoActionInterface
                    // to have been called.
                    key_items.clear();
                    for (GoodKeyCollectBean.ResultBean.SpecListBean bean : list) {
                        if ("1".equals(bean.getIs_collect())) {
                            key_items.add(bean.getItem_id());
                        }
                    }
                    doActionInterface.doActionItem(key_items);
                    dismiss();
                }
            }
        });


        setContentView(myView);
        // Takes the full height and only as much width as the content needs, unlike the two order
        // popups, which are full-width and wrap their height.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.popwindow_anim_style_right);
        lp = window.getAttributes();
        changeLight2Show();
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
    }

    private void mLoad() {
        // The request carries the product id and the token from LoginHelper as query parameters.
        String urlGoodKey = URLAPI.collectGoodsInfo
                + "&goods_id=" + good_id
                + "&token=" + LoginHelper.getToken();
        HttpActionImpl.getInstance().get_ActionLogin(context, urlGoodKey, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String response) {
                keyCollectBean = JsonUtil.getInstance().jsonObj(response, GoodKeyCollectBean.class);
                // A body without a result shows a toast and leaves the popup open with its current
                // list, which starts out empty.
                if (keyCollectBean.getResult() == null) {
                    ToastUtil.showShortToast(context, "网络繁忙，请稍后");
                    return;
                }else {
                    List<GoodKeyCollectBean.ResultBean.SpecListBean> spec_list =
                            keyCollectBean.getResult().getSpec_list();
                    // A missing or empty spec list is replaced by an empty list, so the clear
                    // below still removes rows that were shown before.
                    if (spec_list == null || spec_list.size() == 0) {
                        spec_list = new ArrayList<>();
                    }
                    list.clear();
                    list.addAll(spec_list);
                    goodCollectRecyclerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLogin(String response) {
                HYHUtil.initLoginSDKAndGoLogin(context);
                dismiss();
            }

            @Override
            public void onFailure(String response) {
                ToastUtil.showShortToast(context, "网络繁忙，请稍后");
                dismiss();
            }
        });
    }

    /**
     * Same fade as the order popups but over 400 ms, taking alpha from 0.40 back to 1.0; the
     * dismiss listener runs it.
     */
    public void changeLight2close() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.40f, 1.0f);
        animator.setDuration(400);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    /**
     * Dims alpha from 1.0 to 0.40 over 400 ms, writing lp back to window on every frame; initView
     * calls it once.
     */
    public void changeLight2Show() {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.40f);
        animator.setDuration(400);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }


    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doActionItem(ArrayList<String> key_items);
    }
}
