/*
 * Shows a bottom-anchored list of VAT invoice records and reports the picked index to the
 * subclass's callDo. A row tap moves the selection: it clears the doselete flag on the previously
 * picked record, sets it on the new one, stores the index and refreshes the adapter. Confirm
 * dismisses and passes the index; close dismisses with no callback.
 */
package com.valvavan.nybtc.photoview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.adapter.ChoseInvoiceItemAdapter;
import com.valvavan.nybtc.vo.MineTicketsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public abstract class CartInvoiceLVDialog extends Dialog implements View.OnClickListener {

    private ImageView iv_close;
    private ListView lv;
    private ChoseInvoiceItemAdapter choseInvoiceItemAdapter;
    private TextView tv_sure;

    /**
     * Starts at 0 and survives dismiss, so a reused dialog keeps the last tapped row even after
     * close. Example: tap row 2, close, reopen and confirm, and callDo receives 2.
     */
    private int position = 0;
    private List<MineTicketsBean.DataBean.ListBean> ticketsData;

    private Context context;

    public CartInvoiceLVDialog(Context context, List<MineTicketsBean.DataBean.ListBean> ticketsData) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.ticketsData = ticketsData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cartinvoicelv);
        initView();
        //得到当前Dialog的window对象
        Window window = getWindow();
        //设置显示在底部
        window.setGravity(Gravity.BOTTOM);
        //拿到Window下的LayoutParams
        WindowManager.LayoutParams p = window.getAttributes();
        //设置宽度铺满
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置Window布局参数
        window.setAttributes(p);

    }


    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        //默认选中第一 个

        choseInvoiceItemAdapter = new ChoseInvoiceItemAdapter(context, ticketsData);
        lv = findViewById(R.id.lv);
        // The adapter is built over the list the click handler changes, and notifyDataSetChanged
        // below asks it to redraw.
        lv.setAdapter(choseInvoiceItemAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                      @Override
                                      public void onItemClick(AdapterView<?> parent,
                                                              View view,
                                                              int position,
                                                              long id) {
                                          VdsAgent.onItemClick(this, parent, view, position, id);
                                          // Tapping the row already picked does nothing. Any other
                                          // row moves the flag and the index together, so the flag
                                          // this dialog sets follows position.
                                          if (CartInvoiceLVDialog.this.position != position) {
                                              // Must run before position is overwritten, while it
                                              // still names the old row.
                                              ticketsData.get(CartInvoiceLVDialog.this.position).setDoselete(false);
                                              CartInvoiceLVDialog.this.position = position;
                                              ticketsData.get(CartInvoiceLVDialog.this.position).setDoselete(true);
                                              choseInvoiceItemAdapter.notifyDataSetChanged();
                                          }
                                      }
                                  }
        );
        tv_sure = findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_sure:
                dismiss();
                callDo(position);
                break;
        }
    }

    /**
     * The index refers to ticketsData as passed to the constructor.
     */
    public abstract void callDo(int position);
}
