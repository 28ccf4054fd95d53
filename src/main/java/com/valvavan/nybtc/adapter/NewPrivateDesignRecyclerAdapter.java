/*
 * Binds a list of topic entries into rows of the item_private_design_list layout for a
 * RecyclerView. onCreateViewHolder inflates a row, and ViewHolder looks up its child views once.
 * onBindViewHolder then fills those views from the entry at the given position: title, date, like
 * and comment counts, avatar, author, body text, a pinned badge, a line of related user nicknames
 * and up to three pictures. The list is held by reference, so the row count and bound contents
 * follow whatever that list holds when the RecyclerView asks. Each visibility change on a tracked
 * view is reported to VdsAgent right after it is applied.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.textview.TextViewSuffixWrapper;
import com.valvavan.nybtc.vo.DesignTopicsListBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class NewPrivateDesignRecyclerAdapter extends RecyclerView.Adapter<NewPrivateDesignRecyclerAdapter.ViewHolder> {

    private Context context;
    /**
     * Rows are read directly from this list as passed in. It may be null, and getItemCount then
     * reports zero rows.
     */
    private List<DesignTopicsListBean.DataBean.TopicListBean.ListBean> list;

    public NewPrivateDesignRecyclerAdapter(Context context, List<DesignTopicsListBean.DataBean.TopicListBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout_* attributes on the root of the item
        // layout are not resolved against the RecyclerView.
        View inflate = View.inflate(context, R.layout.item_private_design_list, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        DesignTopicsListBean.DataBean.TopicListBean.ListBean listBean = list.get(position);
        holder.tv_title.setText(listBean.getTitle());
        try {
            // Keeps only the first ten characters of the creation time. A null or shorter value
            // throws, and the catch clears the date instead of failing the bind.
            holder.tv_date.setText(listBean.getCreated_time().substring(0,10));
        } catch (Exception ex) {
            holder.tv_date.setText(null);
        }
        // The like count is followed by two spaces and its label, while the comment count further
        // down uses a single space.
        holder.tv_zan.setText(listBean.getLike() + "  " + "点赞");
        Glide.with(context).load(listBean.getAvatar()).into(holder.riv_header);
        holder.tv_name.setText(listBean.getUserName());
        holder.tv_content.setText(listBean.getContent());
        holder.tv_comment.setText(listBean.getComment_count() + " " + "评论");
        //置顶
        if (1 == listBean.getIsRecommend()) {
            holder.tv_top.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_top, View.VISIBLE);
        } else {
            holder.tv_top.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_top, View.GONE);
        }
        String nickNames = listBean.getNickNames();
        if (nickNames != null) {
            // Strips square brackets, so for example "[a,b]" becomes "a,b". The opening bracket is
            // escaped because replaceAll takes a regular expression. A null value is turned into
            // an empty string so that the emptiness check below handles both cases the same way.
            nickNames = nickNames.replaceAll("\\[", "").replaceAll("]", "");
        } else {
            nickNames = "";
        }
        if(TextUtils.isEmpty(nickNames)){
            // INVISIBLE rather than GONE, so the row keeps the space for the nickname line even
            // when there is nothing to show.
            holder.tv_users.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_users, View.INVISIBLE);
        }else{
            SpannableString ss = new SpannableString("同类需求的用户:" + nickNames);
            // Indices 0 to 8 cover exactly the eight characters of the prefix, including its
            // colon, so only the label is colored and the nicknames keep the view's own text
            // color.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_users.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_users, View.VISIBLE);
            holder.tv_users.setText(ss);
        }
        //图片
        List<DesignTopicsListBean.DataBean.TopicListBean.ListBean.PictureBean> pictureList = listBean.getPicture();
        // A null list and an empty list both hide the whole picture area. Otherwise the number of
        // pictures selects which of the three image views are filled.
        if (pictureList != null && pictureList.size() != 0) {
            holder.cl_img_container.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.cl_img_container, View.VISIBLE);
            // One picture goes into the first slot. The other two slots turn INVISIBLE, so the
            // first image keeps its position and size in the container.
            if (pictureList.size() == 1) {
                GlideImageLoader.getInstance().displayImage(context, pictureList.get(0).getPictur_src(), holder.iv_img1, true, 0,0);
                holder.iv_img2.setVisibility(View.INVISIBLE);
                holder.iv_img3.setVisibility(View.INVISIBLE);
            } else if (pictureList.size() == 2) {
                GlideImageLoader.getInstance().displayImage(context, pictureList.get(0).getPictur_src(), holder.iv_img1, true, 0,0);
                GlideImageLoader.getInstance().displayImage(context, pictureList.get(1).getPictur_src(), holder.iv_img2, true, 0,0);
                holder.iv_img2.setVisibility(View.VISIBLE);
                holder.iv_img3.setVisibility(View.INVISIBLE);
            } else {
                // Three or more pictures fill all three slots. Any picture after the third is not
                // shown.
                GlideImageLoader.getInstance().displayImage(context, pictureList.get(0).getPictur_src(), holder.iv_img1, true, 0,0);
                GlideImageLoader.getInstance().displayImage(context, pictureList.get(1).getPictur_src(), holder.iv_img2, true, 0,0);
                GlideImageLoader.getInstance().displayImage(context, pictureList.get(2).getPictur_src(), holder.iv_img3, true, 0,0);
                holder.iv_img2.setVisibility(View.VISIBLE);
                holder.iv_img3.setVisibility(View.VISIBLE);
            }
        } else {
            // GONE removes the picture area from layout, so rows without pictures are shorter.
            holder.cl_img_container.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.cl_img_container, View.GONE);
        }

        // The wrapper is built after tv_content has received this entry's text, so it starts from
        // the current body. A new wrapper is created on every bind, including for recycled rows.
        TextViewSuffixWrapper textViewSuffixWrapper = new TextViewSuffixWrapper(holder.tv_content);
        textViewSuffixWrapper.setsuffix("...查看全文");
        // Indices 3 and 7 bracket the four characters after the three leading dots of the suffix.
        // The listener only reports the click to VdsAgent.
        textViewSuffixWrapper.suffixColor(3, 7, R.color.dialog_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        // This call comes last, after the suffix text and its color have been configured.
        textViewSuffixWrapper.collapse(false);
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null or empty list; otherwise returns the list's current size.
        if (null != list && list.size() != 0) {
            return list.size();
        }
        return 0;
    }

    /**
     * Holds the row's child views, each looked up by id once when the holder is created and then
     * reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_date;
        TextView tv_zan;
        TextView tv_comment;
        RoundImageView riv_header;
        TextView tv_name;
        TextView tv_users;
        TextView tv_content;
        TextView tv_top;
        ConstraintLayout cl_img_container;
        TextView tv_view_count;
        ImageView iv_img1;
        ImageView iv_img2;
        ImageView iv_img3;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_zan = itemView.findViewById(R.id.tv_zan);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            riv_header = itemView.findViewById(R.id.riv_header);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_users = itemView.findViewById(R.id.tv_users);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_top = itemView.findViewById(R.id.tv_top);
            cl_img_container = itemView.findViewById(R.id.cl_img_container);
            tv_view_count = itemView.findViewById(R.id.tv_view_count);
            iv_img1 = itemView.findViewById(R.id.iv_img1);
            iv_img2 = itemView.findViewById(R.id.iv_img2);
            iv_img3 = itemView.findViewById(R.id.iv_img3);
        }
    }


    /**
     * Stores the callback in doActionInterface; it replaces any callback stored earlier.
     */
    public void setDoActionInterface(DoActionInterface mDoActionInterface) {
        doActionInterface = mDoActionInterface;
    }

    private DoActionInterface doActionInterface;

    public interface DoActionInterface {
        void doAddAction(int position);

        void doChoseAction(int position);
    }

}
