/*
 * Binds YouPinTop10Bean goods entries through BaseQuickAdapter, which calls convert once per item
 * with a reused holder. Each row gets an image, name, price, a struck-through old price and a yen
 * symbol. The add-to-cart view is registered as a child click, so the adapter's child-click
 * listener receives taps on it. Any exception during binding is printed, and the row is left
 * partly filled.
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
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.vo.YouPinTop10Bean;

import java.util.List;

public class XuanPeiListAdapter extends BaseQuickAdapter<YouPinTop10Bean.DataBean.ListBean, BaseViewHolder> {
    public XuanPeiListAdapter(int layoutResId, List<YouPinTop10Bean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YouPinTop10Bean.DataBean.ListBean item) {
        try {
            GlideImageLoader.getInstance().displayImage(mContext, item.getGoodsThumb(),
                    helper.<ImageView>getView(R.id.iv), true, 0, 0);
            helper.setText(R.id.tvName, item.getGoodsName());
            helper.setText(R.id.tvPrice, item.getGoodsPrice() + "");
            helper.setText(R.id.tv_old_price, "¥" + item.getNewPrice());
            helper.setText(R.id.tv_symbol, Html.fromHtml("&yen"));
            TextView tv_old_price = helper.getView(R.id.tv_old_price);
            // setFlags replaces all paint flags with strike-through plus anti-aliasing, so the old
            // price is crossed out and drawn smoothly.
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            helper.addOnClickListener(R.id.iv_add_cart);
            // Runs after the text and paint flags above are set, handing the spec's original price
            // to HYHUtil together with the old-price view.
            HYHUtil.setOldPriceSpec(tv_old_price, item.getSpecOriginalPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnCartClickListener onCartClickListener;

    public void setOnCartClickListener(OnCartClickListener onCartClickListener) {
        this.onCartClickListener = onCartClickListener;
    }

    public interface OnCartClickListener {
        void onClick(int position);
    }
}
