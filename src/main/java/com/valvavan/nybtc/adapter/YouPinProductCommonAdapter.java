/*
 * Binds YouPinTop10Bean goods entries through BaseQuickAdapter's convert callback, filling the
 * image, name, price, old price and yen symbol for each item. The old price is drawn struck
 * through. The add-to-cart view is registered as a child click, so the adapter's child-click
 * listener receives taps on it. Binding has no exception handling, so a failure in any step
 * propagates out of convert.
 */
package com.valvavan.nybtc.adapter;

import android.graphics.Paint;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.vo.YouPinTop10Bean;

import java.util.List;

public class YouPinProductCommonAdapter extends BaseQuickAdapter<YouPinTop10Bean.DataBean.ListBean, BaseViewHolder> {
    public YouPinProductCommonAdapter(int layoutResId, List<YouPinTop10Bean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YouPinTop10Bean.DataBean.ListBean item) {
        GlideImageLoader.getInstance().displayImage(mContext, item.getGoodsThumb(),
                helper.<ImageView>getView(R.id.iv), true, 0, 0);
        helper.setText(R.id.tvName, item.getGoodsName());
        helper.setText(R.id.tvPrice, item.getGoodsPrice() + "");
        // The old-price view shows the yen sign followed by getNewPrice, so 59 becomes ¥59; it is
        // struck through below.
        helper.setText(R.id.tv_old_price, "¥" + item.getNewPrice());
        helper.setText(R.id.tv_symbol, Html.fromHtml("&yen"));
        TextView tv_old_price = helper.getView(R.id.tv_old_price);
        // setFlags replaces every paint flag with strike-through plus anti-aliasing.
        tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        helper.addOnClickListener(R.id.iv_add_cart);
    }

    private OnCartClickListener onCartClickListener;

    public void setOnCartClickListener(OnCartClickListener onCartClickListener) {
        this.onCartClickListener = onCartClickListener;
    }

    public interface OnCartClickListener {
        void onClick(int position);
    }
}
