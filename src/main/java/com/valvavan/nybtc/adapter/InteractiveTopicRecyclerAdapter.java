/*
 * Binds topic list entries to rows showing the title, the leading part of the creation time, like
 * and collect counts, and a nested picture grid. onBindViewHolder picks the grid's column count
 * from the number of pictures. On each bind it gives the grid a fresh
 * InteractiveTopicPhotoAdapter, which itself shows at most three pictures.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.view.MGridView;
import com.valvavan.nybtc.vo.TopicsListBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class InteractiveTopicRecyclerAdapter extends RecyclerView.Adapter<InteractiveTopicRecyclerAdapter.ViewHolder> {

    private List<TopicsListBean.DataBean.TopicListBean.ListBean> list;
    private Context context;
    private DoActionInterface doActionInterface;

    public InteractiveTopicRecyclerAdapter(Context context, List<TopicsListBean.DataBean.TopicListBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_interactivetopic, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_title.setText(list.get(position).getTitle());
        try {

            // Keeps the first ten characters of the creation time. A null or shorter value makes
            // this throw, and the catch then clears the text.
            holder.tv_time.setText(list.get(position).getCreated_time().substring(0, 10));
        } catch (Exception e) {
            holder.tv_time.setText(null);
        }
        holder.tv_zannum.setText(list.get(position).getLike());
        // Each branch sets visibility explicitly, so a recycled row does not keep the grid state
        // of an earlier topic; VdsAgent is told of every change.
        if (list.get(position).getPicturestr() == null
                || list.get(position).getPicturestr().size() == 0) {//无图
            holder.mgv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.mgv, View.GONE);
        } else if (list.get(position).getPicturestr().size() == 1) {//1张图
            holder.mgv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.mgv, View.VISIBLE);
            InteractiveTopicPhotoAdapter picAdapter = new InteractiveTopicPhotoAdapter(context, list.get(position).getPicturestr());
            holder.mgv.setAdapter(picAdapter);
            holder.mgv.setNumColumns(1);
        } else if (list.get(position).getPicturestr().size() > 1) {//多张图
            holder.mgv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.mgv, View.VISIBLE);
            holder.mgv.setNumColumns(3);
            InteractiveTopicPhotoAdapter picAdapter = new InteractiveTopicPhotoAdapter(context, list.get(position).getPicturestr());
            holder.mgv.setAdapter(picAdapter);
        }
        // Set visible on every bind, so a recycled row always shows the collect count.
        holder.tv_collectnum.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.tv_collectnum, View.VISIBLE);

        holder.tv_collectnum.setText(CommonUtil.getFormatStr(list.get(position).getCollect(),"0"));
    }

    /**
     * A null list counts as empty, so the row methods are not reached with it.
     */
    @Override
    public int getItemCount() {
        if(list==null||list.size()==0){
            return 0;
        }else{
            return list.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        MGridView mgv;
        TextView tv_time;
        TextView tv_zannum;
        TextView tv_collectnum;

        /**
         * The grid is made not clickable, not pressed and disabled, so it only displays pictures
         * and does not handle presses itself.
         */
        public ViewHolder(View view) {
            super(view);
            mgv = (MGridView) view.findViewById(R.id.mgv);
            mgv.setClickable(false);
            mgv.setPressed(false);
            mgv.setEnabled(false);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_zannum = (TextView) view.findViewById(R.id.tv_zannum);
            tv_collectnum = (TextView) view.findViewById(R.id.tv_collectnum);
        }
    }


    public interface DoActionInterface {
        public void doChoseAction(int position);

        public void doAddAction(int position);
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
