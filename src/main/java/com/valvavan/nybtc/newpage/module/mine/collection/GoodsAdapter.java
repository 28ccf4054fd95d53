/*
 * Shows collected goods as swipeable list rows. Each row has a delete action behind a swipe menu
 * and a checkbox used in edit mode. The adapter's editable flag is read by each row in bindData,
 * and setEditable changes it and rebinds every row. The listeners set in bindView act on whatever
 * Goods the latest bindData stored in the row's goods field. Deleting sends a remote request and
 * removes the item locally only when the response code is 0. Checkbox changes write to the item
 * and post a MyCollectionBox.CheckEvent.
 */
package com.valvavan.nybtc.newpage.module.mine.collection;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BaseAdapter;
import com.valvavan.nybtc.newpage.base.viewbox.BaseRecyclerViewBox;
import com.valvavan.nybtc.newpage.bean.data.Goods;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class GoodsAdapter extends BaseAdapter<Goods> {
    /**
     * Starts false, so rows begin with the checkbox hidden and swiping enabled.
     */
    private boolean editable = false;

    @Override
    protected BaseRecyclerViewBox<Goods> createViewBox(int position) {
        // Each row gets a new ViewBox holding this adapter, so it can read editable and remove its
        // own item. The position is not used.
        return new ViewBox(this);
    }

    public static class ViewBox extends BaseRecyclerViewBox<Goods> {
        GoodsAdapter goodsAdapter;

        public ViewBox(GoodsAdapter goodsAdapter) {
            this.goodsAdapter = goodsAdapter;
        }

        @BindView(R.id.ll)
        LinearLayout ll;
        @BindView(R.id.cb)
        AppCompatCheckBox cb;
        @BindView(R.id.iv)
        AppCompatImageView iv;
        @BindView(R.id.tvName)
        AppCompatTextView tvName;
        @BindView(R.id.tvPrice1)
        AppCompatTextView tvPrice1;
        @BindView(R.id.tvPrice2)
        AppCompatTextView tvPrice2;
        @BindView(R.id.tvWeight)
        AppCompatTextView tvWeight;
        @BindView(R.id.tvLabel)
        AppCompatTextView tvLabel;
        @BindView(R.id.tvCommentNum)
        AppCompatTextView tvCommentNum;
        @BindView(R.id.tvState)
        AppCompatTextView tvState;
        @BindView(R.id.tvDelete)
        AppCompatTextView tvDelete;
        @BindView(R.id.sml)
        SwipeMenuLayout sml;
        @BindView(R.id.llContent)
        LinearLayout llContent;

        Goods goods;

        @Override
        public void bindView() {
            super.bindView();

            // Sends the login token and the collection record id (getId, not getGoods_id). The
            // response is logged, reduced to its code, and filtered, so onNext runs only for code
            // 0. Any other code goes straight to completion with the item kept.
            tvDelete.setOnClickListener(v ->
                    RetrofitUtil.getService().deleteCollectionGoods(LoginHelper.getToken(), String.valueOf(goods.getId()))
                            .doOnNext(response -> {
                                LogUtils.e(GsonUtils.toJson(response));
                            })
                            .map(BaseResponse::getCode)
                            .filter(code -> code == 0)
                            .compose(F.ioToMain())
                            .subscribe(new Observer<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Integer code) {
                                    // Removes the item that was bound when the delete was tapped.
                                    // The swipe menu is then closed by onComplete.
                                    goodsAdapter.remove(goods);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtils.e(String.valueOf(e));
                                    // On failure the item stays in the list, and the menu is
                                    // closed here because onComplete will not run.
                                    sml.quickClose();
                                }

                                @Override
                                public void onComplete() {
                                    // This runs once the request completes, including when a
                                    // nonzero code was filtered out. It does not run on error, and
                                    // then onError closes the menu.
                                    sml.quickClose();
                                }
                            })
            );

            // CompoundButton also calls this listener when setChecked in bindData changes the
            // state. Binding a recycled row can therefore write the same value back to goods and
            // post an extra CheckEvent.
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                goods.setChecked(isChecked);
                EventBus.getDefault().post(new MyCollectionBox.CheckEvent());
            });

            // The detail screen is keyed by goods_id and store_id, which differ from the id used
            // for deletion.
            iv.setOnClickListener(v -> GoodDetailActivity.toActivity(
                    getContext(),
                    String.valueOf(goods.getGoods_id()),
                    String.valueOf(goods.getStore_id())));

            // Outside edit mode a row tap does nothing. Inside it, toggle fires the checked
            // listener above, so the item and the CheckEvent are updated the same way as a direct
            // checkbox tap.
            ll.setOnClickListener(v -> {
                if (goodsAdapter.editable) {
                    cb.toggle();
                }
            });
        }

        @Override
        public void bindData(Goods goods) {
            this.goods = goods;

            Glide.with(getContext()).load(goods.getGoods_thumb()).centerCrop().into(iv);
            tvName.setText(goods.getGoods_name());
            tvPrice1.setText(String.valueOf(goods.getGoods_price()));
            List<Goods.Price> price_list = goods.getGoods_spec_price();
            // Only the first spec's name is shown. A null or empty list clears tvWeight.
            if (price_list != null && goods.getGoods_spec_price().size() > 0) {
                tvWeight.setText(goods.getGoods_spec_price().get(0).getSpec_item_name());
            } else {
                tvWeight.setText("");
            }
            // INVISIBLE rather than GONE keeps the label's space, so rows with and without free
            // shipping line up.
            tvLabel.setVisibility(goods.getIs_free_shipping() == 1 ? View.VISIBLE : View.INVISIBLE);
            // An invalided value of 1 replaces the price and spec block with the state text. Any
            // other value shows the normal content.
            if (goods.getInvalided() == 1) {
                tvState.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
            } else {
                tvState.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
            }
            // In edit mode swiping is turned off, so the delete menu cannot open while items are
            // being selected.
            sml.setSwipeEnable(!goodsAdapter.editable);
            cb.setVisibility(goodsAdapter.editable ? View.VISIBLE : View.GONE);
            // This runs after the checkbox visibility is set, so the box always reflects the
            // item's stored checked state whether or not it is shown.
            cb.setChecked(goods.isChecked());
        }

        @Override
        protected int getLayoutId() {
            return R.layout.adapter_goods;
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Rebinding every row is what makes each bindData pick up the new flag for swipe and
        // checkbox visibility.
        notifyDataSetChanged();
    }
}
