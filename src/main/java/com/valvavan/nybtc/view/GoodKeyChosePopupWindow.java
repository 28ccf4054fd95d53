/*
 * Shows a bottom-style popup for picking one item (the toast calls it a size) from a grid, showing
 * the product image, a price and the chosen item's names. The constructor copies the caller's
 * current selection into fields and builds everything in initView. The grid adapter reports taps
 * back here, which overwrite the selection fields and refresh the labels. The action button hands
 * the selection to the registered DoActionInterface and closes the popup. The host window is
 * dimmed as soon as the popup is constructed and brightened again on dismiss.
 */
package com.valvavan.nybtc.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.adapter.GoodKeysGridViewAdapter;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.AppInfoHelper;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.ToastUtil;
import com.valvavan.nybtc.vo.GoodKeysBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选尺码的
 */
public class GoodKeyChosePopupWindow extends PopupWindow {
    /**
     * Used both as the inflater and resource source and as the context for the image loader,
     * toasts and adapter.
     */
    private Activity context;
    /**
     * Host activity window whose alpha is animated to dim the screen behind the popup.
     */
    private Window window;
    private View myView;
    private LinearLayout llChoseEd;
    private TextView tvChoseUn;
    private ImageView ivClose;
    private ImageView ivGood;
    private TextView tvPrice;
    private TextView tvKeyName;
    private TextView tvKeyName1;
    private GridView gv;
    private TextView tvAction;
    private String urlPro = "";
    private String price = "";//商品的价格
    private String keyPrice = "";
    private String keyName = "";
    private String keyName1 = "";
    /**
     * Current selection, seeded from the constructor and replaced on each grid tap; an empty id
     * means nothing is chosen and blocks the action button.
     */
    private String keyId = "";
    private String vendor_id = "";
    /**
     * The same list instance is given to the adapter and indexed by the tap callback, so the index
     * reported by the adapter maps straight into it.
     */
    private List<GoodKeysBean> list;
    private GoodKeysGridViewAdapter goodKeysGridViewAdapter;
    private DoActionInterface doActionInterface;
    /**
     * Attributes of the host window, captured once and mutated in place by both dimming
     * animations.
     */
    private WindowManager.LayoutParams lp;
    private int type = 0;//0.买,1.卖

    /**
     * Only assigns fields and calls initView, so the price and name labels reflect the values
     * passed in, before any grid tap.
     */
    public GoodKeyChosePopupWindow(Activity context, Window window, List<GoodKeysBean> list, String urlPro, String price, String keyId, String keyPrice, String keyName, String keyName1, String vendor_id, int type) {
        super(context);
        this.context = context;
        this.window = window;
        this.list = list;
        this.urlPro = urlPro;
        this.price = price;
        this.keyPrice = keyPrice;
        this.keyId = keyId;
        this.keyName = keyName;
        this.keyName1 = keyName1;
        this.vendor_id = vendor_id;
        this.type = type;
        initView();
    }

    /**
     * Binds views, fills labels from the current selection, wires the grid and buttons, then
     * configures the popup and starts dimming.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        myView = inflater.inflate(R.layout.popup_layout_good_keys_chose, null);
        ivClose = myView.findViewById(R.id.iv_close);
        ivGood = myView.findViewById(R.id.iv_good);
        tvPrice = myView.findViewById(R.id.tv_price);
        tvKeyName = myView.findViewById(R.id.tv_key_name);
        tvKeyName1 = myView.findViewById(R.id.tv_key_name1);
        llChoseEd = myView.findViewById(R.id.ll_chose_ed);
        tvChoseUn = myView.findViewById(R.id.tv_chose_un);
        gv = myView.findViewById(R.id.gv);
        tvAction = myView.findViewById(R.id.tv_action);
        // The image is loaded from urlPro through the project's Glide-based loader.
        GlideImageLoader.getInstance().displayImage(context, urlPro, ivGood, true, 0, 0);
        tvPrice.setText(String.format(context.getString(R.string.price_format), price));
        if (type == 0) {
            tvAction.setText("立即购买");
            tvPrice.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else {
            tvAction.setText("立即出售");
            tvPrice.setTextColor(context.getResources().getColor(R.color.word_color1));
        }

        // With no chosen id the chosen-names row is hidden and the "not chosen" hint shown;
        // otherwise the names and, if present, the item's own price replace the base price.
        if (SomeUtil.isStrNull(keyId)) {
            llChoseEd.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llChoseEd, View.GONE);
            tvChoseUn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvChoseUn, View.VISIBLE);
            tvKeyName.setText("");
            tvKeyName1.setText("");
        } else {
            tvChoseUn.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvChoseUn, View.GONE);
            llChoseEd.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llChoseEd, View.VISIBLE);
            tvKeyName.setText(keyName);
            tvKeyName1.setText(SomeUtil.isStrNull(keyName1) ? "" : keyName1);
            // A chosen item without a price greys the price; for buying the action text becomes a
            // quote request instead of buy, while selling keeps its sell text.
            if (SomeUtil.isStrNull(keyPrice)) {
                tvPrice.setTextColor(context.getResources().getColor(R.color.word_color1));
                if (type == 0) {
                    tvPrice.setText("暂无售价");
                    tvAction.setText("我要报价");
                } else {
                    tvPrice.setText("暂无求购价");
                }
            } else {
                tvPrice.setText(String.format(context.getString(R.string.price_format), keyPrice));
            }
        }
        // A null list becomes an empty list so the adapter and the tap callback never index into
        // null.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Each grid cell is square and a quarter of the screen width after subtracting
        // SomeUtil.convertToDp(context, 75); e.g. with a 1080 px screen and that call returning
        // 200, cells are 220 by 220.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((AppInfoHelper.getPhoneWidth(context) - SomeUtil.convertToDp(context, 75)) / 4, (AppInfoHelper.getPhoneWidth(context) - SomeUtil.convertToDp(context, 75)) / 4);
        goodKeysGridViewAdapter = new GoodKeysGridViewAdapter(context, list, layoutParams, type, keyId);
        goodKeysGridViewAdapter.setDoActionInterface(new GoodKeysGridViewAdapter.DoActionInterface() {
            @Override
            public void doChoseKeyAction(int index) {
                // Items with an empty item id ignore the tap and leave the previous selection
                // untouched.
                if (SomeUtil.isStrNull(list.get(index).getItem_id())) {
                    return;
                }
                keyId = list.get(index).getItem_id();
                keyPrice = list.get(index).getPrice();
                keyName = list.get(index).getItem_name();
                keyName1 = list.get(index).getItem_name1();
                vendor_id = list.get(index).getVendor_id();
                // The base price is written first but is always replaced below, either by a
                // no-price text or by the item's own price.
                tvPrice.setText(String.format(context.getString(R.string.price_format), price));
                tvChoseUn.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvChoseUn, View.GONE);
                llChoseEd.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(llChoseEd, View.VISIBLE);
                tvKeyName.setText(keyName);
                tvKeyName1.setText(SomeUtil.isStrNull(keyName1) ? "" : keyName1);
                // Colour and action text are reset to the type's default before the no-price
                // branch, so a previous quote-request label does not stick after picking a priced
                // item.
                if (type == 0) {
                    tvAction.setText("立即购买");
                    tvPrice.setTextColor(context.getResources().getColor(R.color.colorRed));
                } else {
                    tvAction.setText("立即出售");
                    tvPrice.setTextColor(context.getResources().getColor(R.color.word_color1));
                }
                if (SomeUtil.isStrNull(keyPrice)) {
                    tvPrice.setTextColor(context.getResources().getColor(R.color.word_color1));
                    if (type == 0) {
                        tvPrice.setText("暂无售价");
                        tvAction.setText("我要报价");
                    } else {
                        tvPrice.setText("暂无求购价");
                    }
                } else {
                    tvPrice.setText(String.format(context.getString(R.string.price_format), keyPrice));
                }
                // Reports the selection with isTrue false, meaning picked but not confirmed;
                // doActionInterface must already be set or this throws.
                doActionInterface.doChoseKeyItem(type, keyId, false, keyPrice, keyName, keyName1, vendor_id);
            }
        });
        gv.setAdapter(goodKeysGridViewAdapter);
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Confirming without a chosen id only shows a toast and keeps the popup open.
                if (SomeUtil.isStrNull(keyId)) {
                    ToastUtil.showShortToast(context, "请选择尺码");
                    return;
                }
                // Reports the selection with isTrue true and then dismisses, which in turn
                // triggers the brightening animation.
                doActionInterface.doChoseKeyItem(type, keyId, true, keyPrice, keyName, keyName1, vendor_id);
                GoodKeyChosePopupWindow.this.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                GoodKeyChosePopupWindow.this.dismiss();
            }
        });
        this.setContentView(myView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);// 宽度
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);// 高度
        // Focusable plus outside-touchable lets a tap outside close the popup; the transparent
        // background drawable set next goes with this.
        this.setFocusable(true);// 获取焦点
        this.setOutsideTouchable(true);// 点击其他地方消失
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setAnimationStyle(R.style.popwindow_anim_style);
        lp = window.getAttributes();
        // Dimming starts here, at construction time, not when the popup is shown.
        changeLight2Show();
        // Every dismissal path, whether close icon, action button or outside tap, restores the
        // host window brightness through this listener.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
    }

    // 颜色恢复
    public void changeLight2close() {
        // Animates host alpha from 0.4 back to 1 over 300 ms, writing each frame into lp and
        // reapplying it to the window.
        ValueAnimator animator = ValueAnimator.ofFloat(0.4f, 1f);
        animator.setDuration(300);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 改变透明度
                lp.alpha = (Float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });

    }

    // 颜色变暗
    public void changeLight2Show() {
        // Animates host alpha from 1 down to 0.4 over 300 ms; the listener is added right after
        // start, before the first frame update arrives.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.4f);
        animator.setDuration(300);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 改变透明度
                lp.alpha = (Float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });

    }

    /**
     * Must be called before the user taps a grid item or the action button, since both callbacks
     * call the listener directly.
     */
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Receives the type (0 buy, 1 sell), the chosen item's id, price, names and vendor id, plus
     * whether the user confirmed (true) or only picked in the grid (false).
     */
    public interface DoActionInterface {
        void doChoseKeyItem(int type, String keyId, boolean isTrue, String keyPrice, String keyName, String keyName1, String vendor_id);
    }
}
