/*
 * Shows XunYuanRiJiItem entries as rows with a cover image, a title and a collect count, and opens
 * the community detail screen for an entry's article id when its row is tapped. When collecting is
 * switched on, tapping the like area sends a collect or delete-collection request, depending on
 * whether the like view is currently selected. A success response updates the item's count and
 * flag and rebinds its row. The hosting BaseActivity, set through setActivity, shows a dialog
 * while each request runs.
 */
package com.valvavan.nybtc.newpage.module.community.posts.list;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.community.CommunityDetailActivity;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.bean.data.XunYuanRiJiItem;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.module.index.IndexBox;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.socialize.utils.ContextUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class NewPostAdapter extends BaseQuickAdapter<XunYuanRiJiItem, BaseViewHolder> {

    private boolean showLabel = false;
    private boolean showState = false;
    private boolean showUser = true;
    /**
     * Read only inside convert, so it must be set before rows are bound (or followed by a refresh)
     * for the like area to get a click listener.
     */
    private  boolean canCollect = false;
    /**
     * Stays null until setActivity is called; every dialog call checks for null, so requests still
     * run without a dialog.
     */
    private BaseActivity activity;

    protected String model = "";
    private boolean editable;

    public NewPostAdapter() {
        super(R.layout.item_home_bottom_list_item, new ArrayList(20));
    }

    /**
     * Casts the box's activity to BaseActivity, so a box hosted by any other activity type throws
     * ClassCastException here.
     */
    public void setActivity(IndexBox box){
        activity = (BaseActivity) box.getActivity();
    }

    @Override
    protected void convert(BaseViewHolder holder, XunYuanRiJiItem item) {
        // Glide shows icon_default until the cover loads, so a recycled row does not keep the
        // previous item's picture on screen.
        Glide.with(holder.itemView.getContext()).load(item.getCover()).placeholder(R.mipmap.icon_default)
                .into((ImageView) holder.getView(R.id.iv));
        holder.setText(R.id.tvName,item.getTitle());
        // The count is converted to text by appending it to an empty string, because an int passed
        // to setText would be taken as a resource id.
        holder.setText(R.id.tvNum,item.getCollect_num()+"");

        holder.itemView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            toDetail(item);
        });

        // Set on every bind because holders are recycled; only a collected value of exactly 1
        // shows as selected.
        holder.getView(R.id.cbLike).setSelected(item.getCollected() == 1);
        if (canCollect) {
            holder.getView(R.id.llLikeNum).setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // The selected state of the like view, not the item's collected field, decides
                // whether this tap removes or adds the collection.
                if (holder.getView(R.id.cbLike).isSelected()) {
                    unlike(holder,item);
                } else {
                    like(holder,item);
                }
            });
        }

    }

    private void like(BaseViewHolder helper,XunYuanRiJiItem bean){

        // The dialog is closed again in onNext, onError and onComplete, so it closes whether the
        // stream delivers a response or fails.
        if (activity!=null)activity.dialogShow();
        RetrofitUtil.getService().collect(LoginHelper.getToken(),""+bean.getArticle_id(),"2")
                .compose(F.checkToken(ContextUtil.getContext()))
                .compose(F.ioToMain())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (activity!=null)activity.dialogDismiss();
                        // Only code 0 counts as success; any other code closes the dialog and
                        // leaves the item and the row as they were.
                        if (response.getCode() == 0) {
                            int index = getData().indexOf(bean);
                            // The view is changed directly only if the holder still shows this
                            // item. For example, with 1 header and the item at data index 3, the
                            // holder must still be at adapter position 4.
                            if (index >= 0 && helper.getAdapterPosition() == index + getHeaderLayoutCount())
                                helper.getView(R.id.cbLike).setSelected(true);
                            // The model is updated as well, so the next bind shows the new count
                            // (5 becomes 6) and the selected state.
                            bean.setCollect_num(bean.getCollect_num() + 1);
                            bean.setCollected(1);
                            // The position is looked up from the item when the response arrives, so
                            // it follows any move the row made after the click.
                            if (index >= 0) notifyItemChanged(index + getHeaderLayoutCount());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (activity!=null)activity.dialogDismiss();
                    }

                    @Override
                    public void onComplete() {
                        if (activity!=null)activity.dialogDismiss();
                    }
                });
    }

    private void unlike(BaseViewHolder helper,XunYuanRiJiItem bean ){

        if (activity!=null)activity.dialogShow();
        // Mirrors like but calls deleteCollection, which takes only the token and the article id.
        RetrofitUtil.getService().deleteCollection(LoginHelper.getToken(),""+bean.getArticle_id())
                .compose(F.checkToken(ContextUtil.getContext()))
                .compose(F.ioToMain())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (activity!=null)activity.dialogDismiss();
                        if (response.getCode() == 0) {
                            int index = getData().indexOf(bean);
                            if (index >= 0 && helper.getAdapterPosition() == index + getHeaderLayoutCount())
                                helper.getView(R.id.cbLike).setSelected(false);
                            // Decrements without a floor. The rebind below shows the new value,
                            // for example 6 becoming 5.
                            bean.setCollect_num(bean.getCollect_num() - 1);
                            bean.setCollected(0);
                            if (index >= 0) notifyItemChanged(index + getHeaderLayoutCount());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (activity!=null)activity.dialogDismiss();
                    }

                    @Override
                    public void onComplete() {
                        if (activity!=null)activity.dialogDismiss();
                    }
                });
    }

    /**
     * Unlike the other setters, this one rebinds every row at once.
     */
    public void setEditable(boolean b) {
        this.editable = b;
        notifyDataSetChanged();
    }


    public void setShowLabel(boolean mShowLabel) {
        this.showLabel = mShowLabel;
    }

    public void setShowState(boolean showState) {
        this.showState = showState;
    }


    public void setShowUser(boolean mShowUser) {
        this.showUser = mShowUser;
    }

    public void setCanCollect(boolean canCollect) {
        this.canCollect = canCollect;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Protected so a subclass can change where a tapped row leads. The detail screen is started
     * from the application context with the article id as a string.
     */
    protected void toDetail(XunYuanRiJiItem item) {
        CommunityDetailActivity.toCommunityActivity(ContextUtil.getContext(), String.valueOf(item.getArticle_id()));
    }

}
