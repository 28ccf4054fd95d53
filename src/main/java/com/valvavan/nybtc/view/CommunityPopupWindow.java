/*
 * Shows a popup whose grid lists the given strings through CommunityPWAdapter. A tap on an item
 * dismisses the popup and hands the item's index to the caller's listener. Tapping the v_bg view
 * only dismisses. Unlike the sibling popups, it sets no animation style and does not dim the host
 * window.
 */
package com.valvavan.nybtc.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.adapter.CommunityPWAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class CommunityPopupWindow extends PopupWindow {
    private Activity context;
    private View myView,v_bg;
    private GridView gv;
    private Window mwindow;
    /**
     * The option labels. Click indices passed to the listener are positions in this list.
     */
    private List<String> listd;
    private DoActionInterface doActionInterface;
    private WindowManager.LayoutParams lp;
    public  interface DoActionInterface{
        void doChoseAction(int postion);
    }
    /**
     * The list goes to the adapter once, in initView, and the options are not rebuilt after
     * construction.
     */
    public CommunityPopupWindow(Activity context, Window window, List<String> ld){
        super(context);
        this.context=context;
        this.mwindow=window;
        this.listd=ld;
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myView=mInflater.inflate(R.layout.popup_layout_community, null);
        gv=(GridView)myView.findViewById(R.id.gv);
        // v_bg is a view in the popup layout. Its click handler only dismisses, with no callback.
        v_bg=myView.findViewById(R.id.v_bg);
        CommunityPWAdapter communityPWAdapter=new CommunityPWAdapter(context,listd);
        gv.setAdapter(communityPWAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                // The popup is dismissed first, then the caller gets the grid index into ld. An
                // exception from either call, including one from an unset listener, is caught and
                // logged.
                try {
                    dismiss();//关闭弹窗
                    doActionInterface.doChoseAction(i);
                }catch (Exception e){
                    Log.w("CommunityPopupWindow", "item click not delivered: " + i, e);
                }
            }
        });
        v_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        //配置弹框
        setContentView(myView); // 设置View
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹出窗口的宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹出窗口的高
        // Focusable together with outside-touchable lets a touch outside the popup dismiss it. The
        // transparent background keeps only the inflated layout visible.
        setFocusable(true); // 设置弹出窗口可获取焦点
        setOutsideTouchable(true); // 设置弹出窗口外可点击
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * If this is never called, item taps still dismiss the popup, and the resulting exception is
     * caught and logged.
     */
    public void setDoActionInterface(DoActionInterface doActionInterface){
        this.doActionInterface=doActionInterface;
    }
}
