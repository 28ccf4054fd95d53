/*
 * Shows a grid of picture cells built from ResultDataBean.DataBean entries. An entry with a URL
 * appears as its image with a delete button. An entry without a URL, or the single cell of an
 * empty list, appears as an add slot with an optional title. getItemCount decides how many cells
 * exist and records in isAdded whether the grid is showing only that placeholder. Every
 * SelectedPicViewHolder is sized with the params given to the constructor and fills itself in
 * bind. Taps on a cell and on its delete button reach an OnRecyclerViewItemClickListener along
 * with the bound position.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.vo.ResultDataBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.SelectedPicViewHolder> {

    private OnRecyclerViewItemClickListener listener = null;
    private LayoutInflater mInflater;
    private Context mContext;
    private RelativeLayout.LayoutParams params;
    private List<ResultDataBean.DataBean> mData;
    /**
     * True after getItemCount has run on a null or empty list, and false after it has run on a
     * non-empty one. Only getItemCount changes it.
     */
    private boolean isAdded;

    public ImageGridAdapter(Context context, List<ResultDataBean.DataBean> data, RelativeLayout.LayoutParams params) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.params = params;
        this.mData=data;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        /**
         * Called for a tap on any cell, add slots included. When the list is empty, the position
         * is 0 even though mData has no item 0.
         */
        void onItemClick(View view, int position);

        /**
         * Reached only from cells that show an image, because the delete view is hidden on add
         * slots.
         */
        void onDeleteClick(View view, int position);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without being attached to it, because RecyclerView attaches
        // item views itself.
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.layout_image_grid, parent,
                false));
    }

    @Override
    public void onBindViewHolder(ImageGridAdapter.SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // For example, 3 entries give 3 cells and set isAdded to false, while a null or empty list
        // gives 1 cell and sets isAdded to true.
        if (mData != null && mData.size() != 0) {
            this.isAdded = false;
            return mData.size();
        } else {
            this.isAdded = true;
            return 1;//当集合为0时必须要显示默认的一张"+"号图片
        }
    }


    public class SelectedPicViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set to -1 for an add slot, and to the bound position otherwise.
         */
        private int clickPosition;
        private RoundImageView iv_img;
        private RoundImageView iv_img_add;
        private TextView iv_delete;
        private RelativeLayout rl_pic;
        private TextView tvTitle;
        private LinearLayout llAdd;

        public  SelectedPicViewHolder(View itemView) {
            super(itemView);
            rl_pic = itemView.findViewById(R.id.rl_pic);
            // Every cell gets the same params object from the constructor, so all cells share one
            // size.
            rl_pic.setLayoutParams(params);
            iv_img = itemView.findViewById(R.id.iv_img);
            iv_img_add = itemView.findViewById(R.id.iv_img_add);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            llAdd=itemView.findViewById(R.id.ll_add);
            tvTitle=itemView.findViewById(R.id.tv_title);

        }

        public void bind(final int position) {
            // the placeholder cell has no backing item when the list is empty
            boolean hasItem = mData != null && position < mData.size();
            // An entry whose URL is null or empty is shown as an add slot, just like the
            // placeholder.
            if (!hasItem || TextUtils.isEmpty(mData.get(position).getUrl())) {
                iv_delete.setVisibility(View.GONE);
                iv_img.setVisibility(View.GONE);
                iv_img_add.setVisibility(View.VISIBLE);
                llAdd.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(llAdd, View.VISIBLE);
                // The title comes from the entry when there is one. The placeholder gets none, so
                // tvTitle is hidden.
                String imgTitle = hasItem ? mData.get(position).getImgTitle() : null;
                tvTitle.setText(imgTitle);
                if (TextUtils.isEmpty(imgTitle)) {
                    tvTitle.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvTitle, View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvTitle, View.VISIBLE);
                }
                clickPosition = -1;
            } else {
                // Image state: the delete and image views are shown and the add views hidden. Each
                // is set explicitly because a recycled holder may have come from an add slot.
                iv_delete.setVisibility(View.VISIBLE);
                iv_img.setVisibility(View.VISIBLE);
                iv_img_add.setVisibility(View.GONE);
                llAdd.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llAdd, View.GONE);
                GlideImageLoader.getInstance().displayImage(mContext, mData.get(position).getUrl(), iv_img, false, 0, 0);
                clickPosition = position;
            }
            // Both listeners are rebuilt on every bind and report the position captured by this
            // bind, not clickPosition.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (null != listener) {
                        listener.onItemClick(v, position);
                    }
                }
            });
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (null != listener) {
                        listener.onDeleteClick(v, position);
                    }
                }
            });
        }
    }
}
