/*
 * Binds farm list entries to cards with a cover image, project title, farm name, planting area and
 * up to three tag rows, each with an icon and a name. onCreateViewHolder inflates the card, and
 * the ViewHolder fixes the cover height from the screen width once. onBindViewHolder fills texts
 * and images on each bind, loading the cover through GlideImageLoader and tag icons straight
 * through Glide. Every visibility change is also passed to VdsAgent.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.FarmBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class InterconnectedFarmRecyclerAdapter extends RecyclerView.Adapter<InterconnectedFarmRecyclerAdapter.ViewHolder> {

    private List<FarmBean.DataBean.ListBean> list;
    private Context context;
    private DoActionInterface doActionInterface;

    public InterconnectedFarmRecyclerAdapter(Context context, List<FarmBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_interconnectedfarm, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The cover URL is loaded only when SomeUtil.isStrNormal returns false for it; otherwise
        // the bundled icon_default is shown.
        if (!SomeUtil.isStrNormal(list.get(position).getCover())) {
            GlideImageLoader.getInstance().displayImage(context, list.get(position).getCover(), holder.iv, true, 0, 0);
        } else {
            holder.iv.setImageResource(R.mipmap.icon_default);
        }
        holder.tvName.setText(list.get(position).getProject_title());
        holder.tvAddress.setText(list.get(position).getFarm_name());
        // The area value is placed between a fixed label and unit by string concatenation, so a
        // null area shows as the text "null".
        holder.tvSquare.setText("种植面积：" + list.get(position).getGrow_area() + "亩");
        List<FarmBean.DataBean.ListBean.FarmTagsBean> tagList = list.get(position).getFarmTags();
        // Null or empty tag lists go to the else branch below, which hides all three rows.
        if (tagList != null && tagList.size() > 0) {
            // Each branch sets all three rows, because a recycled holder may still show rows from
            // a card with more tags.
            if (tagList.size() == 1) {
                holder.llTag1.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.llTag1, View.VISIBLE);
                holder.llTag2.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.llTag2, View.GONE);
                holder.llTag3.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.llTag3, View.GONE);
                // fitCenter scales each tag icon to fit its ImageView without cropping.
                Glide.with(context).load(tagList.get(0).getTag_icon()).fitCenter().into(holder.ivTag1);
                holder.tvTag1.setText(tagList.get(0).getTag_name());
            } else if (tagList.size() == 2) {
                holder.llTag1.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.llTag1, View.VISIBLE);
                holder.llTag2.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.llTag2, View.VISIBLE);
                holder.llTag3.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.llTag3, View.GONE);
                Glide.with(context).load(tagList.get(0).getTag_icon()).fitCenter().into(holder.ivTag1);
                holder.tvTag1.setText(tagList.get(0).getTag_name());
                Glide.with(context).load(tagList.get(1).getTag_icon()).fitCenter().into(holder.ivTag2);
                holder.tvTag2.setText(tagList.get(1).getTag_name());

            } else {
                // Three or more tags fill all three rows from the first three entries; any further
                // tags are not shown.
                holder.llTag1.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.llTag1, View.VISIBLE);
                holder.llTag2.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.llTag2, View.VISIBLE);
                holder.llTag3.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.llTag3, View.VISIBLE);
                Glide.with(context).load(tagList.get(0).getTag_icon()).fitCenter().into(holder.ivTag1);
                holder.tvTag1.setText(tagList.get(0).getTag_name());
                Glide.with(context).load(tagList.get(1).getTag_icon()).fitCenter().into(holder.ivTag2);
                holder.tvTag2.setText(tagList.get(1).getTag_name());
                Glide.with(context).load(tagList.get(2).getTag_icon()).fitCenter().into(holder.ivTag3);
                holder.tvTag3.setText(tagList.get(2).getTag_name());
            }
        } else {
            // With no tags all three rows are GONE; their earlier icon and text stay set but are
            // not shown.
            holder.llTag1.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.llTag1, View.GONE);
            holder.llTag2.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.llTag2, View.GONE);
            holder.llTag3.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.llTag3, View.GONE);
        }
    }

    /**
     * A null list counts as empty, so onBindViewHolder is never reached with it.
     */
    @Override
    public int getItemCount() {
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Holds the cover and three tag rows; each row is a LinearLayout wrapping an icon and a name.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView iv;
        private TextView tvName;
        private TextView tvAddress;
        private TextView tvSquare;
        private ImageView ivTag1;
        private TextView tvTag1;
        private LinearLayout llTag1;
        private ImageView ivTag2;
        private TextView tvTag2;
        private LinearLayout llTag2;
        private ImageView ivTag3;
        private TextView tvTag3;
        private LinearLayout llTag3;


        public ViewHolder(View view) {
            super(view);
            iv = (RoundImageView) view.findViewById(R.id.iv);
            // The cover height comes from the width getWidthForScreen returns for 20f, at 180/345
            // of it: 690 px wide gives 360 px high. It is set once per holder, not on each bind.
            int screenWidth = CommonUtil.getWidthForScreen(new SoftReference<Context>(context), new SoftReference<>(20f), null, null);
            int width = screenWidth;//得到的是像素值
            int height = width * 180 / 345;//得到的是像素值
            // Width stays MATCH_PARENT; the computed width only serves to derive the height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            iv.setLayoutParams(params);

            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            tvSquare = (TextView) view.findViewById(R.id.tv_square);
            ivTag1 = (ImageView) view.findViewById(R.id.iv_tag1);
            tvTag1 = (TextView) view.findViewById(R.id.tv_tag1);
            llTag1 = (LinearLayout) view.findViewById(R.id.ll_tag1);
            ivTag2 = (ImageView) view.findViewById(R.id.iv_tag2);
            tvTag2 = (TextView) view.findViewById(R.id.tv_tag2);
            llTag2 = (LinearLayout) view.findViewById(R.id.ll_tag2);
            ivTag3 = (ImageView) view.findViewById(R.id.iv_tag3);
            tvTag3 = (TextView) view.findViewById(R.id.tv_tag3);
            llTag3 = (LinearLayout) view.findViewById(R.id.ll_tag3);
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
