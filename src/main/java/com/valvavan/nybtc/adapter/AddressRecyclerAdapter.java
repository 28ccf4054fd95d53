/*
 * RecyclerView adapter that lists addresses, one row per DataBean: consignee, masked phone, a
 * composed address line, a default tag, a checkmark for the selected id and an edit icon.
 * Selection is driven by addressid, which callers set; rows whose id equals it show the checkmark.
 * Taps on the edit icon are forwarded by row position to a DoActionInterface, and the other
 * interface methods are not invoked here.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.GoodsDetailAddrBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class AddressRecyclerAdapter extends RecyclerView.Adapter<AddressRecyclerAdapter.ViewHolder> {

    private Context context;
    private String addressid;
    private List<GoodsDetailAddrBean.DataBean> list;
    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Keeps the caller's list reference, so changes to that list appear after a notify call on
     * this adapter.
     */
    public AddressRecyclerAdapter(Context context, List<GoodsDetailAddrBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public AddressRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout params from the XML are not applied
        // to the row.
        View view = View.inflate(context, R.layout.recyclerview_address_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressRecyclerAdapter.ViewHolder holder, final int position) {
        // Compares the row id with addressid through equals, so a null addressid leaves every
        // checkmark hidden.
        if (list.get(position).getId().equals(addressid)){
            holder.iv_check.setVisibility(View.VISIBLE);
        }else {
            holder.iv_check.setVisibility(View.GONE);
        }
        holder.tvName.setText(list.get(position).getConsignee());
        String phone = list.get(position).getPhone();
        holder.tvPhone.setText(SomeUtil.anonymousMoble(phone));

        String p = "";
        String c = "";
        if (!SomeUtil.isStrNull(list.get(position).getProvinceName())) {
            p = list.get(position).getProvinceName();
        }
        if (!SomeUtil.isStrNull(list.get(position).getCountyName())) {
            c = list.get(position).getCountyName();
        }
        // The displayed line is composed by SomeUtil.getAddrStr from the province, city, county
        // and street of the row.
        String showAdressStr = SomeUtil.getAddrStr(list.get(position).getProvinceName(),list.get(position).getCityName(),list.get(position).getCountyName(),list.get(position).getStreet());
        holder.tvAddress.setText(showAdressStr);

        // The default tag shows only for the string "1"; any other value, including null, hides
        // it.
        if ("1".equals(list.get(position).getIsDefault())) {
            holder.tv_default.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_default, View.VISIBLE);
        } else {
            holder.tv_default.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_default, View.GONE);
        }
        // Only the last row shows v_bottom; with three addresses that is position 2.
        if (position == list.size() - 1) {
            holder.v_bottom.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.v_bottom, View.VISIBLE);
        } else {
            holder.v_bottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.v_bottom, View.GONE);
        }

        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener captures the position from bind time and calls doActionInterface
                // without a null check, so setDoActionInterface must be called before rows can be
                // tapped.
                doActionInterface.doEditorAction(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows.
        return (list != null && list.size() != 0) ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_check;
        private TextView tvName;
        private TextView tvPhone;
        private TextView tv_default;
        private TextView tvAddress;
        private ImageView iv_edit;
        private View v_bottom;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_check = itemView.findViewById(R.id.iv_check);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tv_default = itemView.findViewById(R.id.tv_default);
            tvAddress = itemView.findViewById(R.id.tv_address);
            iv_edit = itemView.findViewById(R.id.iv_edit);
            v_bottom = itemView.findViewById(R.id.v_bottom);
        }
    }

    public interface DoActionInterface {
        void doEditorAction(int position);
        void doChoseAction(int position);
        void doDeleteAction(int position);
        void doSetDefault(int position);
    }


    public String getAddressid() {
        return addressid;
    }

    public void setAddressid(String addressid){
        this.addressid = addressid;
    }
}
