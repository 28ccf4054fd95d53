/*
 * Shows a list of image URLs, one image per row, and reports a tap on a row's container as
 * doChoseAction with that row's position. The host receives taps only after setting
 * DoActionInterface; until then they are ignored.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class EvaluateDetailAdapter extends RecyclerView.Adapter<EvaluateDetailAdapter.ViewHolder> {
    private Context context;
    private List<String> data;

    public EvaluateDetailAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_evaluate_detail, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The image is loaded from the string at this position and put into ivCover; the flag
        // passed here is false, unlike the goods thumbnails elsewhere, which pass true.
        GlideImageLoader.getInstance().displayImage(context, data.get(position), holder.ivCover, false, 0, 0);

        // The listener is recreated on every bind so it captures this bind's position. The
        // VdsAgent call feeds the analytics SDK before the host callback runs.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface != null) {
                    doActionInterface.doChoseAction(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null or empty list both give 0, so no row is bound.
        return data == null || data.size() == 0 ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        private ImageView ivCover;

        public ViewHolder(View itemView1) {
            super(itemView1);
            llItem = itemView1.findViewById(R.id.ll_item);
            ivCover = itemView1.findViewById(R.id.iv_cover);
        }
    }


    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * While null, taps on rows do nothing.
     */
    private DoActionInterface doActionInterface;

    public interface DoActionInterface {
        void doChoseAction(int position);
    }

}
