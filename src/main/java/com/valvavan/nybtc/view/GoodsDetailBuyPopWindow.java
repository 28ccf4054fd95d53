/*
 * Shows a purchase popup where the user picks one item per specification group, sets a quantity
 * and then chooses add-to-cart, buy or pre-sale. The constructor stores what it is given and
 * builds everything in initView. After that, each spec tap joins the chosen item ids into a key,
 * finds the matching price entry, and resets the price, stock, quantity and visible action rows.
 * Quantity changes from the plus and minus buttons and from the text field are clamped against the
 * current stock and reported through DoActionInterface. Showing the popup dims the host window to
 * 0.4 alpha, and dismissing it animates the alpha back to 1.
 */
package com.valvavan.nybtc.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.adapter.GoodsDetailSecAllAdapter;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.ETFilterUtils;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.GoodsDetailBean;
import com.valvavan.nybtc.vo.HomeLimitTimeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * PopupWindow whose fields hold the live selection state: price, stock (goodsnum), quantity
 * (proNum), the availability flag and the activity type. The spec callback and the quantity
 * listeners all rewrite this state.
 */
public class GoodsDetailBuyPopWindow extends PopupWindow {
    private List<GoodsDetailBean.DataBean.GoodsSpecListBean> goodsSecAllData = new ArrayList<>();
    private GoodsDetailSecAllAdapter goodsSecAllAdapter;
    private Activity context;
    private View myView;
    private ImageView ivPro, ivClose;
    private MTextView tvChose;
    private TextView tvPrice,tvStock;
    private RecyclerView recycler_view;
    private TextView tvAdd, tvReduce,tvEmty;
    private EditText tvNum;
    private TextView tvAddcart, tvBuy;
    private LinearLayout ll_addcart;
    private String headUrl = "", item_id = "", price = "",titleStr="";
    private int flag = 0;
    private int secPosition = -1;
    private int proNum = 0;
    private List<GoodsDetailBean.DataBean.GoodsSpecPriceBean> goodsSpecPriceData = new ArrayList<>();
    /**
     * Kept index-aligned with goodsSpecPriceData, so indexOf on a joined id string gives the
     * position of the matching price entry.
     */
    private List<String> goodsSpecPriceStrData = new ArrayList<>();//下面的id组合
    /**
     * Current stock for the selected spec; the plus button and the text watcher never let proNum
     * go above it.
     */
    private int goodsnum = 0;
    private int goodsActType = 0;//商品的活动类型，1电商活动，2预售
    private String defaultPrice = "";//商品原价
    private GoodsDetailBean.DataBean.PreSaleBean preSaleDataBean;//预售活动实体

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    private DoActionInterface doActionInterface;

    /**
     * Every field that initView reads is assigned before initView runs. The flag starts at 1 when
     * goodsnum is above zero and at 2 otherwise, so 0 or a negative stock shows the flag-2 row.
     */
    public GoodsDetailBuyPopWindow(Activity context, Window window, List<GoodsDetailBean.DataBean.GoodsSpecPriceBean> goodsSpecPriceData, List<GoodsDetailBean.DataBean.GoodsSpecListBean> goodsSecAllData
            , int secPosition, String headUrl, String price, boolean secking, String titleStr, int proNum, int goodsnum, int goodsActType, GoodsDetailBean.DataBean.PreSaleBean preSaleDataBean, String defaultPrice,boolean xuanpei_goods) {
        super(context);
        this.context = context;
        this.window = window;
        this.headUrl = headUrl;
        this.price = price;
        this.secking = secking;
        this.titleStr = titleStr;
        this.goodsnum = goodsnum;
        this.xuanpei_goods=xuanpei_goods;
        if (goodsnum > 0) {
            flag = 1;
        } else {
            flag = 2;
        }
        this.secPosition = secPosition;
        this.goodsSpecPriceData = goodsSpecPriceData;
        this.proNum = proNum;
        this.goodsSecAllData = goodsSecAllData;
        this.goodsActType = goodsActType;
        this.preSaleDataBean = preSaleDataBean;
        this.defaultPrice = defaultPrice;
        initView();
    }
private final boolean xuanpei_goods;
    private void initView() {
        // Inflated with no parent; the popup gets its size from setWidth and setHeight further
        // down.
        myView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_goods_detail_buy_pop_window, null);
        ivPro = myView.findViewById(R.id.iv_pro);
        tvChose = myView.findViewById(R.id.tv_chose);
        tvPrice = myView.findViewById(R.id.tv_price);
        recycler_view = myView.findViewById(R.id.recycler_view);
        tvEmty = myView.findViewById(R.id.tv_emty);
        tvReduce = myView.findViewById(R.id.tv_reduce);
        tvNum = myView.findViewById(R.id.tv_num);
        tvAdd = myView.findViewById(R.id.tv_add);
        tvAddcart = myView.findViewById(R.id.tv_addcart);
        tvBuy = myView.findViewById(R.id.tv_buy);
        ivClose = myView.findViewById(R.id.iv_close);
        ll_goods_1 = myView.findViewById(R.id.ll_goods_1);
        ll_goods_2 = myView.findViewById(R.id.ll_goods_2);
        ll_goods_3 = myView.findViewById(R.id.ll_goods_3);
        tvPreSale = myView.findViewById(R.id.tv_pre_sale);
        ll_addcart = myView.findViewById(R.id.ll_addcart);
        tvStock = myView.findViewById(R.id.tv_stock);
        //选贝不能购买
        if(xuanpei_goods){
            tvBuy.setVisibility(View.GONE);
        }
        // Runs before the TextWatcher is attached, so writing proNum into tvNum here sends no
        // doGoodsNumItem callback.
        haveGoodsStyle();
        goodsSpecPriceStrData.clear();
        // Builds the lookup keys in the same order as the price list. A null or empty list leaves
        // the keys empty, and every later spec tap then takes the not-found branch.
        if (goodsSpecPriceData != null && goodsSpecPriceData.size() > 0) {
            for (int i = 0; i < goodsSpecPriceData.size(); i++) {
                goodsSpecPriceStrData.add(goodsSpecPriceData.get(i).getSpec_item_id());
            }
        }
        GlideImageLoader.getInstance().displayImage(context, headUrl, ivPro, true, 0, 0);
        // A true secking hides the add-to-cart row from the start; the spec callback can show it
        // again for a plain spec.
        if (secking) {
            ll_addcart.setVisibility(View.GONE);
        } else {
            ll_addcart.setVisibility(View.VISIBLE);
        }
        tvPrice.setText(String.format(context.getString(R.string.price_format), price));
        tvChose.setText(titleStr);
        tvNum.setText(String.valueOf(proNum));
        // Moves the cursor to the end of the number; the same step follows every programmatic
        // setText on tvNum.
        if(!TextUtils.isEmpty(tvNum.getText().toString())) {
            tvNum.setSelection(tvNum.getText().toString().length());
        }
        addAndJianStyle();
        if(goodsnum>0) {
            tvStock.setText("库存" + goodsnum + "件");
        }else
        {
            tvStock.setText("库存" + 0 + "件");
        }
        // A one-span grid lays the spec groups out as a single column. Nested scrolling is off so
        // the list does not scroll on its own inside the popup.
        GridLayoutManager manager = new GridLayoutManager(context,1);
        recycler_view.setLayoutManager(manager);
        recycler_view.setNestedScrollingEnabled(false);
        goodsSecAllAdapter = new GoodsDetailSecAllAdapter(context, goodsSecAllData);
        goodsSecAllAdapter.setOnCommonInterface(new GoodsDetailSecAllAdapter.OnDoItemInterface() {
            @Override
            public void doChooseItem(int position, int childPosition) {
                GoodsDetailBuyPopWindow.this.position = position;
                GoodsDetailBuyPopWindow.this.childPosition = childPosition;
                // Records the tapped child index on its group. The loop below reads each group's
                // stored index to pick that group's current item.
                goodsSecAllData.get(position).setSpec_item(childPosition);
                goodsSecAllAdapter.notifyDataSetChanged();
                String item_id = "", spec_names = "";
                // Joins every group's selected item id with "_" and every name with a space. For
                // example, ids 12 and 34 give "_12_34", and the substring below trims that to
                // "12_34".
                for (int i = 0; i < goodsSecAllData.size(); i++) {
                    item_id = item_id + "_" + goodsSecAllData.get(i).getSpec_list().get(goodsSecAllData.get(i).getSpec_item()).getItem_id();
                    spec_names = spec_names + " " + goodsSecAllData.get(i).getSpec_list().get(goodsSecAllData.get(i).getSpec_item()).getItem_name();
                }
                // item_id is empty only when there are no groups; otherwise both strings begin
                // with one separator, which is removed.
                if (!TextUtils.isEmpty(item_id)) {
                    item_id = item_id.substring(1);
                    spec_names = spec_names.substring(1);
                }
                LogUtils.e("kkk", "...规格选择:" + item_id + "...specname:" + spec_names);
                if (goodsSpecPriceStrData.size() > 0 && goodsSpecPriceStrData.contains(item_id)) {
                    int goodsPricePosition = goodsSpecPriceStrData.indexOf(item_id);
                    LogUtils.e("kkk", "...规格选择:" + item_id
                            + "...goodsPricePosition:" + goodsPricePosition
                            + "...spec:" + goodsSpecPriceData.get(goodsPricePosition).getStore_count());

                    // goods_prom "1" takes the promotion price and the promotion's remaining count
                    // as stock, hides add-to-cart and sets activity type 1.
                    if ("1".equals(goodsSpecPriceData.get(goodsPricePosition).getGoods_prom())) {
                        price = goodsSpecPriceData.get(goodsPricePosition).getProm_price();
                        ll_addcart.setVisibility(View.GONE);
                        goodsnum = goodsSpecPriceData.get(goodsPricePosition).getProm_surplus();
                        goodsActType = 1;
                    } else {
                        //goods_prom=2;预售
                        if ("2".equals(goodsSpecPriceData.get(goodsPricePosition).getGoods_prom())) {
                            price = goodsSpecPriceData.get(goodsPricePosition).getProm_price();
                            ll_addcart.setVisibility(View.GONE);
                            goodsActType = 2;
                            // For pre-sale, the pre-sale entity's price and goods_num (parsed with
                            // SomeUtil.strToInt) take the place of the spec's promotion price and
                            // store count when that entity exists.
                            if (preSaleDataBean != null) {
                                price = preSaleDataBean.getPrice();
                                goodsnum = SomeUtil.strToInt(preSaleDataBean.getGoods_num(), 0);
                            } else {
                                goodsnum = goodsSpecPriceData.get(goodsPricePosition).getStore_count();
                            }
                        } else {
                            price = goodsSpecPriceData.get(goodsPricePosition).getSpec_price();
                            ll_addcart.setVisibility(View.VISIBLE);
                            //普通商品的库存。
                            goodsnum = goodsSpecPriceData.get(goodsPricePosition).getStore_count();
                            goodsActType = 0;
                        }
                    }
                    // Any spec change resets the quantity to 1 when there is stock and to 0 when
                    // there is none; flag 2 marks the spec as not purchasable.
                    if (goodsnum > 0) {
                        flag = 1;
                        proNum = 1;
                    } else {
                        flag = 2;
                        proNum = 0;
                    }
                    if(goodsnum>0) {
                        tvStock.setText("库存" + goodsnum + "件");
                    }else
                    {
                        tvStock.setText("库存" + 0 + "件");
                    }
                    // An empty price falls back to defaultPrice, shown raw without price_format.
                    // The spec is marked unavailable and reported with the joined names and a null
                    // item id.
                    if (TextUtils.isEmpty(price)) {
                        flag = 2;
                        price = defaultPrice;
                        tvPrice.setText(price);
                        proNum = 0;
                        if (doActionInterface != null) {
                            doActionInterface.doPriceItem(price, spec_names
                                    , null, proNum,goodsnum,goodsSpecPriceData.get(goodsPricePosition)
                            );
                        }
                    } else {
                        tvPrice.setText(String.format(context.getString(R.string.price_format), price));
                        if (doActionInterface != null) {
                            // Unlike the fallback branches, this passes the price entry's own spec
                            // item name, not the joined spec_names.
                            doActionInterface.doPriceItem(price, goodsSpecPriceData.get(goodsPricePosition).getSpec_item_name()
                                    , item_id, proNum,goodsnum,goodsSpecPriceData.get(goodsPricePosition));
                        }
                    }
                } else {
                    // No price entry matches this combination, so stock and quantity are set to 0
                    // and the listener gets a null entry.
                    flag = 2;
                    proNum = 0;
                    goodsnum=0;
                    price = defaultPrice;
                    tvPrice.setText(price);
                    if (doActionInterface != null) {
                        doActionInterface.doPriceItem(price, spec_names, null, proNum,goodsnum,null);
                    }
                }
                addAndJianStyle();
                // haveGoodsStyle writes proNum into tvNum, and the watcher now fires. It sends
                // doGoodsNumItem with the reset quantity because that quantity never exceeds
                // goodsnum.
                haveGoodsStyle();
            }
        });
        recycler_view.setAdapter(goodsSecAllAdapter);
        tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minus button never takes the quantity below 1.
                if (proNum > 1) {
                    proNum = proNum - 1;
                    tvNum.setText(String.valueOf(proNum));
                    if(!TextUtils.isEmpty(tvNum.getText().toString())) {
                        tvNum.setSelection(tvNum.getText().toString().length());
                    }
                    addAndJianStyle();
                    if (doActionInterface != null) {
                        doActionInterface.doGoodsNumItem(proNum);
                    }
                }

            }
        });

        tvNum.setFilters(ETFilterUtils.forAnalogInputChannelUnit(1, 999));
        tvNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field sets proNum to 1 and reports it, but the text stays empty.
                if (TextUtils.isEmpty(editable.toString())) {
                    proNum=1;
                    addAndJianStyle();
                    if (doActionInterface != null) {
                        doActionInterface.doGoodsNumItem(proNum);
                    }
                } else {
                    // An entry above stock is replaced with the stock value. Setting that text
                    // re-enters this method, which then takes the within-stock branch. For
                    // example, with stock 5, typing 8 rewrites the field to "5" and reports 5.
                    proNum = Integer.parseInt(editable.toString());
                    if(proNum<=goodsnum) {
                        addAndJianStyle();
                        if (doActionInterface != null) {
                            doActionInterface.doGoodsNumItem(proNum);
                        }
                    }else
                    {
                        proNum=goodsnum;
                        tvNum.setText(String.valueOf(proNum));
                        if(!TextUtils.isEmpty(tvNum.getText().toString())) {
                            tvNum.setSelection(tvNum.getText().toString().length());
                        }
                    }
                }
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plus button stops at the current stock. At 0 stock it does nothing.
                if (proNum < goodsnum) {
                    proNum = proNum + 1;
                    tvNum.setText(String.valueOf(proNum));
                    if(!TextUtils.isEmpty(tvNum.getText().toString())) {
                        tvNum.setSelection(tvNum.getText().toString().length());
                    }
                    addAndJianStyle();
                    if (doActionInterface != null) {
                        doActionInterface.doGoodsNumItem(proNum);
                    }
                }
            }
        });
        // The three action buttons pass "add", "buy" or "pre" to the listener and then dismiss,
        // which starts the brightness restore.
        tvAddcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (doActionInterface != null) {
                    doActionInterface.doAddCartItem("add");
                }
                dismiss();
            }
        });
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (doActionInterface != null) {
                    doActionInterface.doAddCartItem("buy");
                }
                dismiss();
            }
        });
        tvPreSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (doActionInterface != null) {
                    doActionInterface.doAddCartItem("pre");
                }
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        this.setContentView(myView);
        // Full width with wrapped height. Focusable lets the EditText take keyboard input. Outside
        // touches with the transparent background let a tap outside close the popup.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setAnimationStyle(R.style.popwindow_anim_style);
        // lp must be read from the host window before changeLight2Show runs, because both fade
        // animators write their alpha into it.
        lp = window.getAttributes();
        changeLight2Show();
        // Every way of closing, including an outside tap, runs this listener, so the window is
        // always brought back from the dimmed alpha.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
    }

    private void checkItem(int type) {
        if (type == 1) {
            doActionInterface.doChoseItem("精品富士", secPosition, proNum, goodsSecAllData.get(position).getSpec_list().get(childPosition).getItem_name(), "" + goodsSecAllData.get(position).getSpec_list().get(childPosition).getItem_id(), 1);
        } else {
            doActionInterface.doChoseItem("精品富士", secPosition, proNum, goodsSecAllData.get(position).getSpec_list().get(childPosition).getItem_name(), "" + goodsSecAllData.get(position).getSpec_list().get(childPosition).getItem_id(), 2);
        }
    }

    /**
     * 设置添加屏幕的背景透明度渐变
     */
    public void changeLight2close() {
        // Animates the host window's alpha from 0.4 back to 1 over 300 ms, writing each frame's
        // value through lp.
        ValueAnimator animator = ValueAnimator.ofFloat(0.4f, 1f);
        animator.setDuration(300);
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
     * 设置添加屏幕的背景透明度渐变
     */
    public void changeLight2Show() {
        // Mirror of changeLight2close: fades the host window from full alpha down to 0.4 over 300
        // ms.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.4f);
        animator.setDuration(300);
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
     * Group and child index of the most recent spec tap; both are set only inside the spec
     * callback.
     */
    private int position = 0;
    private int childPosition = 0;

    private WindowManager.LayoutParams lp;
    private Window window;

    private boolean secking;
    private LinearLayout ll_goods_1, ll_goods_2, ll_goods_3;
    private TextView tvPreSale;

    /**
     * Host-side callbacks. doPriceItem reports each spec selection, doGoodsNumItem reports each
     * quantity change, and doAddCartItem reports the chosen action string.
     */
    public interface DoActionInterface {
        void doChoseItem(String item_name, int position, int num, String content, String item_id, int type);
        void doChoseItem(Map<String, HomeLimitTimeBean> goodsActivityBeanMap, String item_name, boolean secondKind, String brand_name, int timelimit, String startTime, String endTime, String note);
        void doPriceItem(String price, String item_name, String item_id, int num,int goodsNum,GoodsDetailBean.DataBean.GoodsSpecPriceBean goodsSpecPriceBean);
        void doGoodsNumItem(int num);

        void doAddCartItem(String type);
    }

    /**
     * Chooses the visible row: flag 2 shows ll_goods_1 only; otherwise pre-sale (type 2) shows
     * ll_goods_3 and any other type shows ll_goods_2. It also writes proNum into tvNum first.
     */
    private void haveGoodsStyle() {
        tvNum.setText("" + proNum);
        if(!TextUtils.isEmpty(tvNum.getText().toString())) {
            tvNum.setSelection(tvNum.getText().toString().length());
        }
        if (flag == 2) {
            ll_goods_1.setVisibility(View.VISIBLE);
            ll_goods_2.setVisibility(View.GONE);
            ll_goods_3.setVisibility(View.GONE);
        } else {
            ll_goods_1.setVisibility(View.GONE);
            if (goodsActType == 2) {
                ll_goods_2.setVisibility(View.GONE);
                ll_goods_3.setVisibility(View.VISIBLE);
            } else {
                ll_goods_2.setVisibility(View.VISIBLE);
                ll_goods_3.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 添加和减少按钮样式
     */
    private void addAndJianStyle() {
        // The minus button is drawn in its selected state whenever the quantity is 1 or less,
        // which matches the range where the minus button does nothing.
        if (proNum > 1) {
            tvReduce.setSelected(false);
        } else {
            tvReduce.setSelected(true);
        }
    }
}
