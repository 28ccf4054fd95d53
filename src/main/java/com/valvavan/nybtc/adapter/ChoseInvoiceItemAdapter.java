/*
 * Lists the invoice qualifications to pick from, one row per ticket bean with its unit name, bank
 * number and a check icon. The adapter only draws the rows: each bean's doselete flag decides
 * which row is checked, and taps are handled elsewhere.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.MineTicketsBean;

import java.util.List;

//选择发票 (增值税专票资质)
public class ChoseInvoiceItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared with the dialog, which moves the doselete flag between rows and then notifies.
     */
    private List<MineTicketsBean.DataBean.ListBean> list;

    public ChoseInvoiceItemAdapter(Context context, List<MineTicketsBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder keeps the three views, so a recycled row skips the lookups.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_chose_invoice_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_code = convertView.findViewById(R.id.tv_code);
            holder.iv_check = convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MineTicketsBean.DataBean.ListBean bean = list.get(position);
        holder.tv_name.setText(bean.getUnit_name());
        // Shows empty text whenever SomeUtil.isStrNormal reports true for the bank number, and
        // otherwise the number itself.
        holder.tv_code.setText(SomeUtil.isStrNormal(bean.getBank_no()) ? "" : bean.getBank_no());
        // Both icons are set explicitly, so a recycled row never keeps the check of the bean it
        // showed before.
        holder.iv_check.setImageResource(bean.isDoselete() ? R.drawable.ic_checked_green : R.drawable.ic_unchecked);
        return convertView;
    }

    static class ViewHolder {
        private TextView tv_name, tv_code;
        private ImageView iv_check;
    }
}
