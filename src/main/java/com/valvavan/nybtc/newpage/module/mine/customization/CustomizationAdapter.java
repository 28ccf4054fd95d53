/*
 * Lists posts as rows with a title, cover, collect count and date, plus a checkbox that appears
 * only in edit mode. The adapter owns the editable flag, and each row box keeps a reference to the
 * adapter to read it. setEditable rebinds every row so that the checkbox visibility follows the
 * flag. Checking a row writes the state into its Post and posts a MyCollectionBox.CheckEvent on
 * the default EventBus.
 */
package com.valvavan.nybtc.newpage.module.mine.customization;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.newpage.base.BaseAdapter;
import com.valvavan.nybtc.newpage.base.viewbox.BaseRecyclerViewBox;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.module.mine.collection.MyCollectionBox;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.greenrobot.eventbus.EventBus;

public class CustomizationAdapter extends BaseAdapter<Post> {

    /**
     * Read by every row at bind and click time; assigning it directly skips the rebind that
     * setEditable performs.
     */
    boolean editable;

    @Override
    protected BaseRecyclerViewBox<Post> createViewBox(int viewType) {
        return new ViewBox(this);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public static class ViewBox extends BaseRecyclerViewBox<Post> {
        CheckBox cb;
        TextView tvName;
        AppCompatImageView iv;
        ImageView iv1;
        ImageView iv2;
        ImageView iv3;
        ImageView cbLike;
        TextView tvNum;
        AppCompatTextView tvDate;

        CustomizationAdapter adapter;


        Post post;

        public ViewBox(CustomizationAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void bindView() {
            super.bindView();
            // The listener writes to whichever post the row currently shows, so it also fires, and
            // posts an event, when bindData restores a different checked state.
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
                post.setChecked(isChecked);
                EventBus.getDefault().post(new MyCollectionBox.CheckEvent());
            });
            getRootView().setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // Outside edit mode a tap on the row does nothing here; in edit mode it toggles
                // the checkbox, which runs the listener above.
                if (adapter.editable) {
                    cb.toggle();
                }
            });
        }

        @Override
        public void bindData(Post mPost) {
            // post must be set before cb.setChecked below, because that call can trigger the
            // listener, which would otherwise write the restored state into the previously bound
            // post.
            post = mPost;
            int visibility = adapter.editable ? View.VISIBLE : View.GONE;
            cb.setVisibility(visibility);
            VdsAgent.onSetViewVisibility((View) cb, visibility);
            cb.setChecked(post.getChecked());
            tvName.setText(mPost.getTitle());
            // cbLike is marked selected for every row, whatever the post holds.
            cbLike.setSelected(true);
            tvNum.setText(String.valueOf(mPost.getCollectNum()));
            tvDate.setText(mPost.getCreateTime());
            // Glide loads the post's cover into iv, cropped to fill it.
            Glide.with(getContext()).load(mPost.getCover()).centerCrop().into(iv);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.adapter_my_customization;
        }
    }
}
