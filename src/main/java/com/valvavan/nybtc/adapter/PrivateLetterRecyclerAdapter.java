/*
 * Binds a list of chat-list entries to RecyclerView rows, each showing the contact's avatar, name,
 * last message, that message's date and an unread-count badge. The adapter keeps the list
 * reference passed to the constructor and reads it at bind time. A tap on a row goes to the
 * optional listener set through setDoActionInterface; with no listener set, taps do nothing.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorrolor.utils.entity.LorrolorChatListBean;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.SomeUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class PrivateLetterRecyclerAdapter extends RecyclerView.Adapter<PrivateLetterRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<LorrolorChatListBean> list;
    private DoActionInterface doActionInterface;

    public PrivateLetterRecyclerAdapter(Context context, List<LorrolorChatListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.adapter_private_letter, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        String headerUrl = list.get(position).targetIcon;
        String userName = list.get(position).targetName;
        // The value is passed to stampToDate, which treats it as milliseconds since the epoch; a
        // string that is not numeric throws NumberFormatException here and stops the bind.
        long time = Long.valueOf(list.get(position).lastMsgTime);
        String msg = list.get(position).lastMsgContent;
        String cartNum = list.get(position).unReadMsgCount;
        // The remote avatar is loaded only when isStrNormal returns false; otherwise the bundled
        // default head icon is shown, so a recycled row never keeps the previous contact's
        // picture.
        if (!SomeUtil.isStrNormal(headerUrl)) {
            GlideImageLoader.getInstance().displayImage(context, headerUrl, viewHolder.riv_head, true, 0, 0);
        } else {
            viewHolder.riv_head.setImageResource(R.mipmap.icon_head);
        }
        // The unread count arrives as a string and is parsed; for example "3" shows the badge with
        // "3", while "0" hides it with GONE so it takes no space. Both branches set visibility
        // because a recycled holder may still show an earlier row's badge.
        if (Integer.parseInt(cartNum)>0){
            viewHolder.tv_num.setText(String.valueOf(cartNum));
            viewHolder.tv_num.setVisibility(View.VISIBLE);
            // Each visibility change is also reported to the VdsAgent tracking agent, paired with
            // the matching setVisibility call.
            VdsAgent.onSetViewVisibility(viewHolder.tv_num, View.VISIBLE);
        } else {
            viewHolder.tv_num.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.tv_num, View.GONE);
        }
        viewHolder.tv_name.setText(userName);
        viewHolder.tv_time.setText(stampToDate(time));
        viewHolder.tv_msg.setText(msg);
        // A new listener is set on every bind and captures this bind's position, so the click
        // reports the position the row had when it was last bound.
        viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface!=null) {
                    doActionInterface.doChoseAction(position);
                }
            }
        });

    }

    /**
     * Formats epoch milliseconds as year-month-day in the device's default time zone; for example,
     * 0 gives "1970-01-01" in a UTC zone. A new formatter is created on each call.
     */
    public static String stampToDate(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so the adapter can be attached before data
        // arrives.
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up each row's views once, when the row is created, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView riv_head;
        TextView tv_num;
        TextView tv_name;
        TextView tv_time;
        TextView tv_msg;
        LinearLayout llItem;

        public ViewHolder(View convertView) {
            super(convertView);
            riv_head = (RoundImageView) convertView.findViewById(R.id.riv_head);
            tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
            llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
        }
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * doChoseAction receives the adapter position of the tapped row.
     */
    public interface DoActionInterface {
        public void doChoseAction(int groupPosition);
        public void doAddAction(int groupPosition);
    }

}
