/*
 * Shows notices in a RecyclerView using the adapter_notice row layout. Each bound row takes its
 * picture, title, content and creation time from the entry at its position. The picture view is
 * removed from layout when the entry has no picture URL. Child views are looked up once in
 * ViewHolder and reused as rows are recycled.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.vo.NoticeBean;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class NoticeRecyclerAdapter extends RecyclerView.Adapter<NoticeRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<NoticeBean.DataBean.ListBean> list;

    public NoticeRecyclerAdapter(Context context, List<NoticeBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.adapter_notice, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // TextUtils.isEmpty treats both null and an empty string as no picture. Both branches set
        // visibility, so a recycled row does not keep the previous notice's state.
        if (TextUtils.isEmpty(list.get(position).getPic())){
            holder.riv_pic.setVisibility(View.GONE);
        }else{
            holder.riv_pic.setVisibility(View.VISIBLE);
            // Passes icon_def_rect as the default image for this load.
            GlideImageLoader.getInstance().displayImageSetDefImg(context,list.get(position).getPic(),holder.riv_pic,true,R.mipmap.icon_def_rect);
        }
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_des.setText(list.get(position).getContent());
        // The creation time is shown exactly as received, without trimming.
        holder.tv_time.setText(list.get(position).getCreated_time());
    }


    @Override
    public int getItemCount() {
        // Returns zero for a null or empty list; otherwise returns the list's size.
        if (null != list && list.size() != 0) {
            return list.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView riv_pic;
        TextView tv_title;
        TextView tv_time;
        TextView tv_des;

        public ViewHolder(View itemView) {
            super(itemView);
            riv_pic = itemView.findViewById(R.id.riv_pic);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_des = itemView.findViewById(R.id.tv_des);
        }
    }


    public void setDoActionInterface(DoActionInterface mDoActionInterface) {
        doActionInterface = mDoActionInterface;
    }

    private DoActionInterface doActionInterface;

    public interface DoActionInterface {
        void doAddAction(int position);

        void doChoseAction(int position);
    }

}
