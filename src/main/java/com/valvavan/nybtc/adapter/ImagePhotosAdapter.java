/*
 * Shows a grid of picked picture paths followed by an add tile while fewer than limitCount
 * pictures are present, and reports taps through OnRecyclerViewItemClickListener. getItemCount
 * both sizes the list and sets isAdded. SelectedPicViewHolder.bind calls getItemCount first, so it
 * reads isAdded for the current data before deciding whether its position is the add tile. Each
 * bound holder stores the position its clicks report, with -1 standing for the add tile.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.CommonUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class ImagePhotosAdapter extends RecyclerView.Adapter<ImagePhotosAdapter.SelectedPicViewHolder> {

    private Context mContext;
    private List<String> mData;
    private boolean isAdded;
    private LayoutInflater mInflater;
    /**
     * Layout params handed in by the caller and set on each item's rl_pic, so every cell uses this
     * one object.
     */
    private RelativeLayout.LayoutParams params;

    private OnRecyclerViewItemClickListener listener = null;
    /**
     * Most pictures allowed before the add tile disappears; 6 unless setLimitCount changes it, and
     * a new value only shows once the list is bound again.
     */
    private int limitCount = 6;
    //add 图标宽高
    private int addimgheight=0;
    private int addimgwidth=0;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public ImagePhotosAdapter(Context context, List<String> data, RelativeLayout.LayoutParams params) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.params = params;
        this.mData = data;
        // Both sizes are converted from 32 and 31 dp by CommonUtil.dip2px, which takes the context
        // and the value wrapped in SoftReference.
        addimgwidth= CommonUtil.dip2px(new SoftReference(context), new SoftReference<>(32f));
        addimgheight=CommonUtil.dip2px(new SoftReference(context),new SoftReference<>(31f));
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.layout_image_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    /**
     * Null or empty data gives one item, the add tile alone. Below the limit the add tile is
     * appended: 4 paths with limit 6 give 5 items, with the add tile at position 4. At or above
     * the limit, e.g. 6 paths, only the 6 pictures show and isAdded turns false.
     */
    @Override
    public int getItemCount() {
        if (null == mData || mData.size() == 0) {
            isAdded = true;
            return 1;
        } else {
            if (mData.size() < limitCount) {
                isAdded = true;
                return mData.size() + 1;
            } else {
                isAdded = false;
                return mData.size();
            }
        }
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView iv_img;
        private TextView iv_img_add;
        private TextView iv_delete;
        private RelativeLayout rl_pic;
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            rl_pic = itemView.findViewById(R.id.rl_pic);
            rl_pic.setLayoutParams(params);
            iv_img = (RoundImageView) itemView.findViewById(R.id.iv_img);
            iv_img_add = (TextView) itemView.findViewById(R.id.iv_img_add);
            iv_delete = (TextView) itemView.findViewById(R.id.iv_delete);
        }

        public void bind(int position) {
            // Only the last position can be the add tile, and only while isAdded is true; calling
            // getItemCount here refreshes that flag first.
            if (isAdded && position == getItemCount() - 1) {
                iv_delete.setVisibility(View.GONE);
                iv_img.setVisibility(View.GONE);
                iv_img_add.setVisibility(View.VISIBLE);
                // -1 tells the listener that the add tile was tapped rather than a picture.
                clickPosition = -1;
            } else {

                iv_delete.setVisibility(View.VISIBLE);
                iv_img.setVisibility(View.VISIBLE);
                iv_img_add.setVisibility(View.GONE);
                // Only positions below mData.size() reach this branch, so get(position) stays in
                // range.
                GlideImageLoader.getInstance().displayImage(mContext, mData.get(position), iv_img, false, 0, 0);

                clickPosition = position;
            }
            // Listeners are set again on every bind and read clickPosition when tapped, so a
            // recycled holder reports the position it was last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onItemClick(v, clickPosition);
                    }
                }
            });

            // The delete button is GONE on the add tile, so onDeleteClick receives picture
            // positions and never -1.
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (listener != null) {
                        listener.onDeleteClick(view, clickPosition);
                    }
                }
            });
        }
    }

    /**
     * onItemClick gets a picture index or -1 for the add tile; onDeleteClick gets the index of the
     * picture whose delete button was pressed.
     */
    public interface OnRecyclerViewItemClickListener {
        abstract void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);
    }
}
