/*
 * Binds product comments into RecyclerView rows, showing the author name, time, text, star mark,
 * avatar, an optional photo grid and the first seller reply. onBindViewHolder builds a new photo
 * grid adapter on every bind, and sets both the divider and the reply block to visible or hidden
 * on each bind. As a result, a recycled holder shows none of the previous comment's photos,
 * divider state or reply.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.view.MGridView;
import com.valvavan.nybtc.view.Star;
import com.valvavan.nybtc.vo.GoodsDetailCommentBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsDetailCommentAdapter extends RecyclerView.Adapter<GoodsDetailCommentAdapter.ViewHolder> {

    private Context context;
    private List<GoodsDetailCommentBean.DataBean.ListBean> data = new ArrayList<>();
    private OnDoItemInterface onDoItemInterface;
    private int flag = 1;

    @Override
    public int getItemCount() {
        return data == null || data.size() == 0 ? 0 : data.size();
    }

    /**
     * flag is stored as given; the default of 1 applies only until the constructor assigns it.
     */
    public GoodsDetailCommentAdapter(Context context, List<GoodsDetailCommentBean.DataBean.ListBean> data, int flag) {
        this.context = context;
        this.data = data;
        this.flag = flag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.adapter_goods_comment, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        GoodsDetailCommentBean.DataBean.ListBean bean = data.get(i);

        viewHolder.tvName.setText(bean.getMember_name());
        viewHolder.tvTime.setText(bean.getCreate_time());
        viewHolder.tvContent.setText(bean.getContent());
        // The star view receives the raw stars value through setMark, and any range checking is
        // left to Star.
        viewHolder.tvStar.setMark(bean.getStars());
        GlideImageLoader.getInstance().displayImageForDefheard(context, bean.getAvatar(), viewHolder.ivHead, true);

        // The divider is hidden only under the last row of a list with more than one row; a
        // single-row list keeps it. Example: with 3 comments, dividers show under rows 0 and 1
        // only.
        if (data.size() > 1) {
            if (i == data.size() - 1) {
                viewHolder.vwDivider.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.vwDivider, View.INVISIBLE);
            } else {
                viewHolder.vwDivider.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.vwDivider, View.VISIBLE);
            }
        } else {
            viewHolder.vwDivider.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.vwDivider, View.VISIBLE);
        }

        final List<String> img_url = bean.getImg_url();
        // The grid adapter is cleared first, so a recycled holder drops the previous comment's
        // photos even when this comment has none or its first URL entry is empty.
        viewHolder.gv_img.setAdapter(null);
        if (img_url != null && img_url.size() > 0) {
            // Only the first img_url entry is read, and it holds comma-separated URLs. Example:
            // ["a.jpg,b.jpg"] yields a grid of two photos, and any later entries in img_url are
            // ignored.
            String url = img_url.get(0);
            if (!TextUtils.isEmpty(url)) {
                // Arrays.asList returns a fixed-size list backed by the split array, which becomes
                // the photo adapter's data.
                List<String> urls = Arrays.asList(url.split(","));
                GoodsDetailCommentPhotoAdapter mGoodsDetailCommentPhotoAdapter = new GoodsDetailCommentPhotoAdapter(context, urls);
                viewHolder.gv_img.setAdapter(mGoodsDetailCommentPhotoAdapter);
            }
        }

        // Only the first seller reply's content is shown. With a null or empty reply list the
        // block is GONE and takes no space.
        if (data.get(i).getSeller_replay() != null && data.get(i).getSeller_replay().size() > 0) {
            viewHolder.ll_reply.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.ll_reply, View.VISIBLE);
            viewHolder.tv_reply.setText(data.get(i).getSeller_replay().get(0).getContent());
        } else {
            viewHolder.ll_reply.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.ll_reply, View.GONE);
        }
    }

    public void setOnCommonInterface(OnDoItemInterface onDoItemInterface) {
        this.onDoItemInterface = onDoItemInterface;
    }

    public interface OnDoItemInterface {
        void doChooseItem(int i);
        void doChoosePhoto(int i,int j);
    }

    /**
     * Holds the views of one comment row, looked up once when the holder is created and reused on
     * every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private LinearLayout llItem;
        private ImageView ivHead;
        private TextView tvTime;
        private Star tvStar;
        private TextView tvContent;
        private MGridView gv_img;
        private View vwDivider;

        private LinearLayout ll_reply;//回复
        private TextView tv_reply;//回复


        public ViewHolder(View view) {
            super(view);

            tvName = view.findViewById(R.id.tv_name);
            llItem = view.findViewById(R.id.ll_item);
            ivHead = view.findViewById(R.id.iv_head);
            tvTime = view.findViewById(R.id.tv_time);
            tvStar = view.findViewById(R.id.tv_star);
            tvContent = view.findViewById(R.id.tv_content);
            gv_img = view.findViewById(R.id.gv_img);
            //设置gv_img不获取焦点,不触发点击事件
            gv_img.setClickable(false);
            gv_img.setEnabled(false);
            gv_img.setPressed(false);
            vwDivider = view.findViewById(R.id.vw_divider);
            ll_reply = view.findViewById(R.id.ll_reply);
            tv_reply = view.findViewById(R.id.tv_reply);
        }
    }
}
