/*
 * Shows a dropdown PopupWindow that lists second-level category entries and reports the chosen row
 * to the caller. The constructor inflates the layout and connects the list view to an adapter
 * built on the shared listd list. qiAddData later refills that same list, resizes the background
 * to fit the row count and refreshes the adapter. A row tap dismisses the popup and passes the row
 * position to the DoActionInterface given to setDoActionInterface, so that interface must be set
 * before rows can be tapped.
 */
package com.valvavan.nybtc.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.adapter.ShopCustomClaItemAdapter;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.vo.ShopCustomClassicBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ShopCustomClaPopupWindow extends PopupWindow {

    /**
     * Backing list given to the adapter at construction; qiAddData changes it in place and never
     * replaces it.
     */
    private List<ShopCustomClassicBean.DataBean.SecondCateListBean> listd;
    private Activity context;
    private NoScrollListView lv;
    private RelativeLayout rl_bg;
    private DoActionInterface doActionInterface;
    private ShopCustomClaItemAdapter shopCustomClaItemAdapter;



    public ShopCustomClaPopupWindow(Activity contextcache) {
        super(contextcache);

        context = contextcache;

        initView();

    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_shop_custom_cla, null);

        rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);

        listd = new ArrayList<>();

        shopCustomClaItemAdapter = new ShopCustomClaItemAdapter(context, listd);
        lv = (NoScrollListView) view.findViewById(R.id.lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The popup is dismissed before the callback runs; position is the row index into
                // listd.
                dismiss();
                doActionInterface.doChoseAction(position);
            }
        });
        lv.setAdapter(shopCustomClaItemAdapter);


        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, with a background drawable set, lets a touch outside
        // the popup close it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void qiAddData(List<ShopCustomClassicBean.DataBean.SecondCateListBean> list) {
        // A null argument makes addAll throw NullPointerException after the old items have already
        // been cleared.
        if (listd != null && listd.size() > 0) {
            listd.clear();
        }
        listd.addAll(list);

        // The height value is 40 per row, plus 0.5 for each gap between rows, plus 14, and is
        // passed to CommonUtil.dip2px; for 3 rows this is 2*0.5 + 3*40 + 14 = 135.
        int height = CommonUtil.dip2px(new SoftReference<Context>(context), new SoftReference<Float>((listd.size() - 1) * 0.5f + listd.size() * 40 + 14.0f));
        int width = CommonUtil.dip2px(new SoftReference<Context>(context), new SoftReference<Float>(95f));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        rl_bg.setLayoutParams(layoutParams);
        shopCustomClaItemAdapter.notifyDataSetChanged();
    }

    public void setDoActionInterface(DoActionInterface callInterface) { //回调接口设置方法
        this.doActionInterface = callInterface;
    }

    public interface DoActionInterface { //定义接口
        void doChoseAction(int position);
    }

}
