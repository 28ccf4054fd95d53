/*
 * Side popup for filtering products by a price range and by four grids: category, area, weight and
 * send. The constructor stores the caller's state and `initView` builds the views, adapters and
 * listeners, then dims the host window. Category is single choice and is tracked by
 * `catePosition`. The other three grids toggle entries in one `select_map` that all adapters and
 * the caller share. The reset button only marks `isreset`, so the map is cleared on the next grid
 * tap or on confirm. Confirm reports everything through `DoActionInterface` and closes, and
 * dismissing restores the window brightness.
 */
package com.valvavan.nybtc.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.adapter.CateProductFilterAdapter;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.CateProductFilterBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;


/**
 * 产品筛选
 */
public class CateProductFilterWindow extends PopupWindow {
    /**
     * Root of the inflated filter layout; it becomes the popup's content view.
     */
    private View myView;
    private Activity context;
    /**
     * Attributes of the host window, read once in `initView`; both brightness animations write
     * their alpha into this same object.
     */
    private WindowManager.LayoutParams lp;
    /**
     * Host Activity window whose brightness is animated while the popup is open.
     */
    private Window window;
    private EditText etMinprice, etMaxprice;
    private ExpandableListView exlv;
    private TextView tv_emty, tvSure,tvCancel;
    private LinearLayout llCateAll,llAreaAll,llWeightAll,llSendAll;
    private LFRecyclerView gvCate,gvArea,gvWeight,gvSend;
    private ImageView ivCateAll,ivAreaAll,ivWeightAll,ivSendAll;
    private List<CateProductFilterBean.DataBean.CategoriesBean> cateData = new ArrayList<>();
    private List<CateProductFilterBean.DataBean.ProvinceCitiesBean> areaData = new ArrayList<>();
    private List<CateProductFilterBean.DataBean.WeightBean> weightData = new ArrayList<>();
    private List<CateProductFilterBean.DataBean.ProvinceCitiesBean> sendData = new ArrayList<>();
    /**
     * Seeded from the constructor, overwritten with the trimmed field text on confirm, and set to
     * "" by reset.
     */
    private String minPrice = "", maxPrice = "";
    /**
     * Whether each grid is in its "all" state; each flag drives `setIsall` and the header icon,
     * and all four are reported together through `doExpandItem`.
     */
    private boolean isCate=false,isArea=false,isWeight=false,isSend=false;
    private CateProductFilterAdapter cateAdapter,areaAdapter,weightAdapter,sendAdapter;
    private DoActionInterface doActionInterface;
    private int expandCount = 3;
    private int catePosition=-1;//-1代表没选择
    /**
     * The caller's own map object, not a copy, so every put, remove or clear here changes the
     * caller's map directly. Keys are "prefix,position,id-or-name" and values are true for
     * selected entries.
     */
    private Map<String,Boolean> select_map=new HashMap<>();
    /**
     * Set by any grid tap, price edit or reset; confirm only reports to the listener when this is
     * true.
     */
    private boolean isEdit=false;
    /**
     * Set by the reset button and not cleared by confirm. The next area, weight or send tap clears
     * the whole map and then clears this flag.
     */
    private boolean isreset;

    /**
     * Fields must all be assigned before `initView` runs, because it reads every one of them to
     * prefill views and build adapters.
     */
    public CateProductFilterWindow(Activity context, Window window, String minPrice, String maxPrice,
                                   List<CateProductFilterBean.DataBean.CategoriesBean> cateData,
                                   List<CateProductFilterBean.DataBean.ProvinceCitiesBean> areaData,
                                   List<CateProductFilterBean.DataBean.WeightBean> weightData,
                                   List<CateProductFilterBean.DataBean.ProvinceCitiesBean> sendData,
                                   int catePosition,boolean isCate,boolean isArea,boolean isWeight,boolean isSend,Map<String,Boolean> select_map) {
        super(context);
        this.context = context;
        this.window = window;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.cateData = cateData;
        this.areaData = areaData;
        this.weightData = weightData;
        this.catePosition=catePosition;
        this.isCate=isCate;
        this.isArea=isArea;
        this.isWeight=isWeight;
        this.sendData=sendData;
        this.isSend=isSend;
        this.select_map=select_map;
        initView();
    }

    /**
     * Builds and wires the whole panel. It must run after the fields are set and before the popup
     * is shown, because it also starts dimming the window.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myView = inflater.inflate(R.layout.layout_cate_product_filter, null);
        etMinprice = myView.findViewById(R.id.et_minprice);
        etMaxprice = myView.findViewById(R.id.et_maxprice);
        exlv = myView.findViewById(R.id.exlv);
        tv_emty = myView.findViewById(R.id.tv_emty);
        tvSure = myView.findViewById(R.id.tv_sure);
        tvCancel=myView.findViewById(R.id.tv_cancel);
        ivCateAll=myView.findViewById(R.id.iv_cate_all);
        llCateAll=myView.findViewById(R.id.ll_cate_all);
        gvCate=myView.findViewById(R.id.gv_cate);
        ivAreaAll=myView.findViewById(R.id.iv_area_all);
        llAreaAll=myView.findViewById(R.id.ll_area_all);
        gvArea=myView.findViewById(R.id.gv_area);
        ivWeightAll=myView.findViewById(R.id.iv_weight_all);
        llWeightAll=myView.findViewById(R.id.ll_weight_all);
        gvWeight=myView.findViewById(R.id.gv_weight);
        ivSendAll=myView.findViewById(R.id.iv_send_all);
        llSendAll=myView.findViewById(R.id.ll_send_all);
        gvSend=myView.findViewById(R.id.gv_send);
        etMinprice.setText(minPrice);
        etMaxprice.setText(maxPrice);
        // Moves the cursor to the end of the prefilled price only when `SomeUtil.isStrNormal`
        // returns false for it.
        if(!SomeUtil.isStrNormal(minPrice)){
            etMinprice.setSelection(minPrice.length());
        }
        if(!SomeUtil.isStrNormal(maxPrice)){
            etMaxprice.setSelection(maxPrice.length());
        }
        tv_emty.setVisibility(View.GONE);
        // Each grid gets its own three-column `GridLayoutManager`, with paging and pull-to-refresh
        // turned off, since the lists are shown whole.
        GridLayoutManager manager=new GridLayoutManager(context,3);
        gvCate.setLayoutManager(manager);
        gvCate.setLoadMore(false);
        gvCate.setRefresh(false);
        GridLayoutManager manager1=new GridLayoutManager(context,3);
        gvArea.setLayoutManager(manager1);
        gvArea.setLoadMore(false);
        gvArea.setRefresh(false);
        GridLayoutManager manager2=new GridLayoutManager(context,3);
        gvWeight.setLayoutManager(manager2);
        gvWeight.setLoadMore(false);
        gvWeight.setRefresh(false);
        GridLayoutManager manager3=new GridLayoutManager(context,3);
        gvSend.setLayoutManager(manager3);
        gvSend.setLoadMore(false);
        gvSend.setRefresh(false);
        // Type codes are category 1, area 2, weight 3 and send 4. Each adapter receives only its
        // own list, with null for the others, plus the shared `select_map`.
        cateAdapter=new CateProductFilterAdapter(context,cateData,null,null,1,select_map);
        // Restores the grid's "all" state from the constructor flag, keeping the adapter and the
        // header icon in step.
        if(isCate){
            cateAdapter.setIsall(true);
            ivCateAll.setImageResource(R.mipmap.cate_product_all_u);
        }else{
            ivCateAll.setImageResource(R.mipmap.cate_product_all_d);
            cateAdapter.setIsall(false);
        }
        gvCate.setAdapter(cateAdapter);
        areaAdapter=new CateProductFilterAdapter(context,null,areaData,null,2,select_map);
        if(isArea){
            areaAdapter.setIsall(true);
            ivAreaAll.setImageResource(R.mipmap.cate_product_all_u);
        }else{
            areaAdapter.setIsall(false);
            ivAreaAll.setImageResource(R.mipmap.cate_product_all_d);
        }
        gvArea.setAdapter(areaAdapter);
        weightAdapter=new CateProductFilterAdapter(context,null,null,weightData,3,select_map);
        if(isWeight){
            weightAdapter.setIsall(true);
            ivWeightAll.setImageResource(R.mipmap.cate_product_all_u);
        }else{
            weightAdapter.setIsall(false);
            ivWeightAll.setImageResource(R.mipmap.cate_product_all_d);
        }
        gvWeight.setAdapter(weightAdapter);
        sendAdapter=new CateProductFilterAdapter(context,null,sendData,null,4,select_map);
        if(isSend){
            sendAdapter.setIsall(true);
            ivSendAll.setImageResource(R.mipmap.cate_product_all_u);
        }else{
            sendAdapter.setIsall(false);
            ivSendAll.setImageResource(R.mipmap.cate_product_all_d);
        }
        gvSend.setAdapter(sendAdapter);
        // Highlights the category passed in; -1 leaves none highlighted.
        cateAdapter.setCurrPosition(catePosition);
        // Category is single choice: a tap replaces `catePosition` and re-highlights. It is
        // forwarded at once through `doChoseItem` and is never stored in `select_map`.
        cateAdapter.setOnCommonInterface(new CateProductFilterAdapter.OnDoItemInterface() {
            @Override
            public void doChooseItem(int position) {
                catePosition=position;
                cateAdapter.setCurrPosition(catePosition);
                isEdit=true;
                if (doActionInterface != null) {
                    doActionInterface.doChoseItem(position);
                }
            }
        });
        // Area entries toggle in the map under the prefix "2". Tapping position 0 the first time
        // puts "2,0,<id>"=true, and tapping it again removes that key. A pending reset first
        // clears the whole map, which also drops weight and send selections.
        areaAdapter.setOnCommonInterface(new CateProductFilterAdapter.OnDoItemInterface() {
            @Override
            public void doChooseItem(int position) {
                if (isreset){
                    select_map.clear();
                    isreset=false;
                }
                // a missing key unboxes to null and throws; the catch then selects the item
                try {
                    if(select_map.get("2"+","+position+","+areaData.get(position).getId())){
                        select_map.remove("2"+","+position+","+areaData.get(position).getId());
                    }else{
                        select_map.put("2"+","+position+","+areaData.get(position).getId(),true);
                    }
                }catch (Exception e){
                    select_map.put("2"+","+position+","+areaData.get(position).getId(),true);
                }
                areaAdapter.notifyDataSetChanged();
                isEdit=true;
            }
        });
        // Weight entries use the prefix "4" and the entry's name rather than an id. For example,
        // position 1 becomes "4,1,<name>".
        weightAdapter.setOnCommonInterface(new CateProductFilterAdapter.OnDoItemInterface() {
            @Override
            public void doChooseItem(int position) {
                if (isreset){
                    select_map.clear();
                    isreset=false;
                }
                try {
                    if(select_map.get("4"+","+position+","+weightData.get(position).getName())){
                        select_map.remove("4"+","+position+","+weightData.get(position).getName());
                    }else{
                        select_map.put("4"+","+position+","+weightData.get(position).getName(),true);
                    }
                }catch (Exception e){
                    select_map.put("4"+","+position+","+weightData.get(position).getName(),true);
                }
                weightAdapter.notifyDataSetChanged();
                isEdit=true;
            }
        });
        // Send entries read from `sendData` and use the prefix "3" with the entry id. The toggle
        // and reset handling are the same as for area.
        sendAdapter.setOnCommonInterface(new CateProductFilterAdapter.OnDoItemInterface() {
            @Override
            public void doChooseItem(int position) {
                if (isreset){
                    select_map.clear();
                    isreset=false;
                }
                try {
                    if(select_map.get("3"+","+position+","+sendData.get(position).getId())){
                        select_map.remove("3"+","+position+","+sendData.get(position).getId());
                    }else{
                        select_map.put("3"+","+position+","+sendData.get(position).getId(),true);
                    }
                }catch (Exception e){
                    select_map.put("3"+","+position+","+sendData.get(position).getId(),true);
                }
                sendAdapter.notifyDataSetChanged();
                isEdit=true;
            }
        });
        // Closing always happens, but the listener is only called if something was edited, so an
        // untouched panel closes silently. A pending reset clears the map just before reporting,
        // and `isreset` is passed on still true so the caller can tell a reset happened.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEdit){
                    try {
                        // Prices are trimmed text, so an empty field becomes "".
                        minPrice = etMinprice.getText().toString().trim();
                    } catch (Exception e) {
                        minPrice = "";
                    }
                    try {
                        maxPrice = etMaxprice.getText().toString().trim();
                    } catch (Exception e) {
                        maxPrice = "";
                    }
                    if (doActionInterface != null) {
                        if (isreset){
                            select_map.clear();
                        }
                        doActionInterface.doSureItem(minPrice, maxPrice,catePosition,select_map,isEdit,isreset);
                    }
                }
                dismiss();
            }
        });
        // Flips the category "all" state together with its icon, redraws, and reports all four
        // flags, not just this one.
        llCateAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCate){
                    cateAdapter.setIsall(false);
                    ivCateAll.setImageResource(R.mipmap.cate_product_all_d);
                    isCate=false;
                }else{
                    cateAdapter.setIsall(true);
                    ivCateAll.setImageResource(R.mipmap.cate_product_all_u);
                    isCate=true;
                }
                cateAdapter.notifyDataSetChanged();
                if (doActionInterface != null) {
                    doActionInterface.doExpandItem(isCate,isArea,isWeight,isSend);
                }
            }
        });
        // Same toggle for the area grid.
        llAreaAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isArea){
                    areaAdapter.setIsall(false);
                    ivAreaAll.setImageResource(R.mipmap.cate_product_all_d);
                    isArea=false;
                }else{
                    areaAdapter.setIsall(true);
                    ivAreaAll.setImageResource(R.mipmap.cate_product_all_u);
                    isArea=true;
                }
                areaAdapter.notifyDataSetChanged();
                if (doActionInterface != null) {
                    doActionInterface.doExpandItem(isCate,isArea,isWeight,isSend);
                }
            }
        });
        // Same toggle for the weight grid.
        llWeightAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isWeight){
                    weightAdapter.setIsall(false);
                    ivWeightAll.setImageResource(R.mipmap.cate_product_all_d);
                    isWeight=false;
                }else{
                    weightAdapter.setIsall(true);
                    ivWeightAll.setImageResource(R.mipmap.cate_product_all_u);
                    isWeight=true;
                }
                weightAdapter.notifyDataSetChanged();
                if (doActionInterface != null) {
                    doActionInterface.doExpandItem(isCate,isArea,isWeight,isSend);
                }
            }
        });
        // Same toggle for the send grid.
        llSendAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSend){
                    sendAdapter.setIsall(false);
                    ivSendAll.setImageResource(R.mipmap.cate_product_all_d);
                    isSend=false;
                }else{
                    sendAdapter.setIsall(true);
                    ivSendAll.setImageResource(R.mipmap.cate_product_all_u);
                    isSend=true;
                }
                sendAdapter.notifyDataSetChanged();
                if (doActionInterface != null) {
                    doActionInterface.doExpandItem(isCate,isArea,isWeight,isSend);
                }
            }
        });
        // Reset clears the prices and the category straight away, but it only marks the grids and
        // the map as reset. If the popup is then dismissed without confirming, the caller's
        // `select_map` is still untouched.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEdit=true;
                minPrice="";
                maxPrice="";
                // These `setText` calls also fire the text watchers, which set `isEdit` again.
                etMinprice.setText(minPrice);
                etMaxprice.setText(maxPrice);
                catePosition=-1;
                cateAdapter.setCurrPosition(catePosition);
                isreset=true;
                // Tells each multi-choice adapter to draw its entries as reset before the map
                // itself is cleared.
                areaAdapter.setIsreset(true);
                areaAdapter.notifyDataSetChanged();
                weightAdapter.setIsreset(true);
                weightAdapter.notifyDataSetChanged();
                sendAdapter.setIsreset(true);
                sendAdapter.notifyDataSetChanged();
            }
        });
        // Any change to the minimum price, including one made by `setText`, counts as an edit.
        etMinprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEdit=true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same edit tracking for the maximum price.
        etMaxprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEdit=true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setContentView(myView);
        // Width comes from `CommonUtil.getWidthForScreen`, given the context and 40f.
        setWidth(CommonUtil.getWidthForScreen(new SoftReference<Context>(context), new SoftReference<Float>(40f),
                null, null));
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable so the price fields can take keyboard input. Outside touch, with the
        // transparent background drawable, lets a tap outside dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.popwindow_anim_style_right);
        // Dimming starts here at construction time, not when the popup is shown, so the window
        // darkens as soon as this object is created.
        lp = window.getAttributes();
        changeLight2Show();
        // Every dismissal restores brightness, whether it comes from confirm or from an outside
        // tap.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
    }

    /**
     * Only hides the empty-state label.
     */
    private void initAdapter() {
        tv_emty.setVisibility(View.GONE);
    }

    /**
     * Animates the window alpha from 0.4 back to 1.0 over 400 ms. Each frame writes into `lp` and
     * re-applies it to the window. The listener is added after `start()`, but frames are delivered
     * on later animation ticks, so it still receives them.
     */
    public void changeLight2close(){
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.4f, 1.0f);
        valueAnimator.setDuration(400);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float)animation.getAnimatedValue();

                window.setAttributes(lp);//通过lp来改变屏幕的明暗
            }
        });
    }

    /**
     * Reverse of `changeLight2close`: it takes the alpha from 1.0 down to 0.4 over 400 ms, so the
     * screen behind the popup ends at 40% brightness.
     */
    public void changeLight2Show(){
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f,0.4f );
        valueAnimator.setDuration(400);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float)animation.getAnimatedValue();

                window.setAttributes(lp);//通过lp来改变屏幕的明暗
            }
        });
    }

    /**
     * The listener may be null; every call site checks for it before calling.
     */
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Caller-side callbacks. This class calls `doChoseItem` on a category tap, `doExpandItem` on a
     * header toggle, and the six-argument `doSureItem` on confirm.
     */
    public interface DoActionInterface {
        void doSureItem(String minPrice, String maxPrice);

        void doCancelItem();

        void doChoseItem(int position);

        /**
         * Receives the trimmed prices, the category position (-1 for none), the shared map,
         * `isEdit` (always true here) and whether a reset is pending.
         */
        void doSureItem(String s, String s1, int catePosition, Map<String, Boolean> select_map, boolean isEdit, boolean isreset);

        /**
         * Receives all four "all" flags after any one of them changes.
         */
        void doExpandItem(boolean iscate, boolean isarea, boolean isweight, boolean issend);
    }

}
