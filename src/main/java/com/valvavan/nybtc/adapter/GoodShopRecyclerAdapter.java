/*
 * Shows shops in a RecyclerView, one row each with the shop name, a sales count, up to four
 * product thumbnails and a button. The type flag decides whether the thumbnails come from each
 * shop's getStore_goods or getGoods_list, and it is read again at every bind. Tapping a thumbnail
 * opens GoodDetailActivity with that product's good_id, and tapping the button opens ShopActivity
 * with the row's shop_id. The holder sizes its four thumbnail containers once, when it is created,
 * from the screen-derived widths that CommonUtil returns.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.vo.GoodShopRecommendBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 商铺适配器
 */
public class GoodShopRecyclerAdapter extends RecyclerView.Adapter<GoodShopRecyclerAdapter.ViewHolder> {
    /**
     * The constructor stores the caller's list reference, so later changes the caller makes to it
     * show up at the next bind or click. A null list yields zero rows.
     */
    private List<GoodShopRecommendBean.DataBean.PageBean.ListBean> list;//数据源
    /**
     * Used to inflate rows, format strings, load images and start activities. The inner ViewHolder
     * also reads it to compute the slot sizes.
     */
    private Context context;
    private DoActionInterface doActionInterface;
    /**
     * Only the exact value 0 selects getStore_goods; every other value selects getGoods_list.
     */
    private int type = 0;//0取店铺商品 其他取商品列表

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public GoodShopRecyclerAdapter(Context context, List<GoodShopRecommendBean.DataBean.PageBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Nothing is redrawn here. Rows already on screen keep their old source until they are bound
     * again, for example after a notify call.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated without a parent, so its layout params come from the RecyclerView's
        // layout manager and not from the XML root's layout attributes.
        View view = View.inflate(context, R.layout.recyclerview_goodshop_item, null);
        // Slot sizing happens in the holder constructor, so it runs once per created holder, not
        // once per bind.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The position captured here is also used inside the click listeners, which call
        // list.get(position) when tapped. If the list changes without a rebind, a tap resolves to
        // whatever entry sits at that index by then.
        viewHolder.tv_name.setText(list.get(position).getStore_name());
        // The SaledNum string resource is formatted with the store's sales value as its argument.
        viewHolder.tv_saled.setText(context.getString(R.string.SaledNum, list.get(position).getStore_sales()));

        // Both branches fill the same four slots and differ only in which list feeds them. A slot
        // left blank must not keep an earlier row's listener; a filled slot sets its own below.
        viewHolder.iv1.setOnClickListener(null);
        viewHolder.iv2.setOnClickListener(null);
        viewHolder.iv3.setOnClickListener(null);
        viewHolder.iv4.setOnClickListener(null);
        // For example, a store with two goods fills iv1 and iv2 with thumbnails and listeners. iv3
        // and iv4 take the unfilled path and keep the null listeners set just above.
        if (type == 0) {
            if (list.get(position).getStore_goods() != null && list.get(position).getStore_goods().size() > 0) {
                // Each loop index maps to exactly one slot through the switch. The i < size check
                // inside each case decides between filling the slot and leaving it empty, so any
                // goods beyond the fourth are never shown.
                for (int i = 0; i < 4; i++) {
                    switch (i) {
                        case 0:
                            if (i < list.get(position).getStore_goods().size()) {
                                // trim() is called on the thumbnail string, so each shown product
                                // must have a non-null getGoods_thumb or the bind throws.
                                GlideImageLoader.getInstance().displayImage(context, list.get(position).getStore_goods().get(i).getGoods_thumb().trim(), viewHolder.iv1, false, 0, 0);
                                viewHolder.iv1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        Intent intent = new Intent(context, GoodDetailActivity.class);
                                        // The product is looked up by the fixed index 0 when the
                                        // slot is tapped, not when the row is bound.
                                        intent.putExtra("good_id", list.get(position).getStore_goods().get(0).getGoods_id());
                                        context.startActivity(intent);
                                    }
                                });
                            } else {
                                // An unfilled slot is still passed through the loader, with an
                                // empty path, rather than left untouched from this holder's
                                // previous binding.
                                GlideImageLoader.getInstance().displayImage(context, "", viewHolder.iv1, false, 0, 0);
                            }
                            break;
                        case 1:
                            if (i < list.get(position).getStore_goods().size()) {
                                GlideImageLoader.getInstance().displayImage(context, list.get(position).getStore_goods().get(i).getGoods_thumb().trim(), viewHolder.iv2, false, 0, 0);
                                viewHolder.iv2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        Intent intent = new Intent(context, GoodDetailActivity.class);
                                        intent.putExtra("good_id", list.get(position).getStore_goods().get(1).getGoods_id());
                                        context.startActivity(intent);
                                    }
                                });
                            } else {
                                GlideImageLoader.getInstance().displayImage(context, "", viewHolder.iv2, false, 0, 0);
                            }
                            break;
                        case 2:
                            if (i < list.get(position).getStore_goods().size()) {
                                GlideImageLoader.getInstance().displayImage(context, list.get(position).getStore_goods().get(i).getGoods_thumb().trim(), viewHolder.iv3, false, 0, 0);
                                viewHolder.iv3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        Intent intent = new Intent(context, GoodDetailActivity.class);
                                        intent.putExtra("good_id", list.get(position).getStore_goods().get(2).getGoods_id());
                                        context.startActivity(intent);
                                    }
                                });
                            } else {
                                GlideImageLoader.getInstance().displayImage(context, "", viewHolder.iv3, false, 0, 0);
                            }
                            break;
                        case 3:
                            if (i < list.get(position).getStore_goods().size()) {
                                GlideImageLoader.getInstance().displayImage(context, list.get(position).getStore_goods().get(i).getGoods_thumb().trim(), viewHolder.iv4, false, 0, 0);
                                viewHolder.iv4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        Intent intent = new Intent(context, GoodDetailActivity.class);
                                        intent.putExtra("good_id", list.get(position).getStore_goods().get(3).getGoods_id());
                                        context.startActivity(intent);
                                    }
                                });
                            } else {
                                GlideImageLoader.getInstance().displayImage(context, "", viewHolder.iv4, false, 0, 0);
                            }
                            break;
                    }
                }
            } else {
                // When the store-goods list is null or empty, all four slots go through the loader
                // with an empty path. Their listeners are already null from the reset above the
                // branch.
                GlideImageLoader.getInstance().displayImage(context, "", viewHolder.iv1, false, 0, 0);
                GlideImageLoader.getInstance().displayImage(context, "", viewHolder.iv2, false, 0, 0);
                GlideImageLoader.getInstance().displayImage(context, "", viewHolder.iv3, false, 0, 0);
                GlideImageLoader.getInstance().displayImage(context, "", viewHolder.iv4, false, 0, 0);
            }

        } else {
            // Same slot rules as the store-goods branch, fed from getGoods_list. The thumbnail
            // string must be non-null here too, because trim() is also applied.
            if (list.get(position).getGoods_list() != null && list.get(position).getGoods_list().size() > 0) {
                for (int i = 0; i < 4; i++) {
                    switch (i) {
                        case 0:
                            if (i < list.get(position).getGoods_list().size()) {
                                GlideImageLoader.getInstance().displayImage(context, list.get(position).getGoods_list().get(i).getGoods_thumb().trim(), viewHolder.iv1, false, 0, 0);
                                viewHolder.iv1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        Intent intent = new Intent(context, GoodDetailActivity.class);
                                        // Resolved at tap time from getGoods_list index 0,
                                        // matching the slot that iv1 displays.
                                        intent.putExtra("good_id", list.get(position).getGoods_list().get(0).getGoods_id());
                                        context.startActivity(intent);
                                    }
                                });
                            } else {
                                GlideImageLoader.getInstance().displayImage(context, "", viewHolder.iv1, false, 0, 0);
                            }
                            break;
                        case 1:
                            if (i < list.get(position).getGoods_list().size()) {
                                GlideImageLoader.getInstance().displayImage(context, list.get(position).getGoods_list().get(i).getGoods_thumb().trim(), viewHolder.iv2, false, 0, 0);
                                viewHolder.iv2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        Intent intent = new Intent(context, GoodDetailActivity.class);
                                        intent.putExtra("good_id", list.get(position).getGoods_list().get(1).getGoods_id());
                                        context.startActivity(intent);
                                    }
                                });
                            } else {
                                GlideImageLoader.getInstance().displayImage(context, "", viewHolder.iv2, false, 0, 0);
                            }
                            break;
                        case 2:
                            if (i < list.get(position).getGoods_list().size()) {
                                GlideImageLoader.getInstance().displayImage(context, list.get(position).getGoods_list().get(i).getGoods_thumb().trim(), viewHolder.iv3, false, 0, 0);
                                viewHolder.iv3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        Intent intent = new Intent(context, GoodDetailActivity.class);
                                        intent.putExtra("good_id", list.get(position).getGoods_list().get(2).getGoods_id());
                                        context.startActivity(intent);
                                    }
                                });
                            } else {
                                GlideImageLoader.getInstance().displayImage(context, "", viewHolder.iv3, false, 0, 0);
                            }
                            break;
                        case 3:
                            if (i < list.get(position).getGoods_list().size()) {
                                GlideImageLoader.getInstance().displayImage(context, list.get(position).getGoods_list().get(i).getGoods_thumb().trim(), viewHolder.iv4, false, 0, 0);
                                viewHolder.iv4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        Intent intent = new Intent(context, GoodDetailActivity.class);
                                        intent.putExtra("good_id", list.get(position).getGoods_list().get(3).getGoods_id());
                                        context.startActivity(intent);
                                    }
                                });
                            } else {
                                GlideImageLoader.getInstance().displayImage(context, "", viewHolder.iv4, false, 0, 0);
                            }
                            break;
                    }
                }
            } else {
                GlideImageLoader.getInstance().displayImage(context, "", viewHolder.iv1, false, 0, 0);
                GlideImageLoader.getInstance().displayImage(context, "", viewHolder.iv2, false, 0, 0);
                GlideImageLoader.getInstance().displayImage(context, "", viewHolder.iv3, false, 0, 0);
                GlideImageLoader.getInstance().displayImage(context, "", viewHolder.iv4, false, 0, 0);
            }
        }


        // The listener is set on every bind and replaces the one from the holder's previous row.
        // The store id is read when the button is tapped, not when the row is bound.
        viewHolder.btn_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, ShopActivity.class);
                intent.putExtra("shop_id", list.get(position).getStore_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns list.size() when the list is non-null and non-empty, and 0 otherwise. An empty
        // list therefore also returns 0.
        return (list != null && list.size() != 0) ? list.size() : 0;
    }

    /**
     * Declared as a non-static inner class so the constructor can read the adapter's context to
     * compute sizes.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_saled;
        private RelativeLayout rl_iv1, rl_iv2, rl_iv3, rl_iv4;
        private ImageView iv1, iv2, iv3, iv4;
        private Button btn_in;

        public ViewHolder(View view) {//初始化
            super(view);

            // Two CommonUtil.getWidthForScreen calls share every argument except the third one.
            // The call with 126 gives the square side for the first two slots, and the call with
            // 60 gives the side for the last two.
            int width = CommonUtil.getWidthForScreen(new SoftReference<>(context), new SoftReference<>(64f), new SoftReference<>(126f), new SoftReference<>(312f));
            int itemWidth = CommonUtil.getWidthForScreen(new SoftReference<>(context), new SoftReference<>(64f), new SoftReference<>(60f), new SoftReference<>(312f));

            tv_name = view.findViewById(R.id.tv_name);
            tv_saled = view.findViewById(R.id.tv_saled);

            rl_iv1 = view.findViewById(R.id.rl_iv1);
            rl_iv2 = view.findViewById(R.id.rl_iv2);
            rl_iv3 = view.findViewById(R.id.rl_iv3);
            rl_iv4 = view.findViewById(R.id.rl_iv4);

            iv1 = view.findViewById(R.id.iv1);
            // One LayoutParams instance is shared by rl_iv1 and rl_iv2, so a later change to it
            // would resize both containers. The same holds for lpItem with rl_iv3 and rl_iv4.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    width, width);
            rl_iv1.setLayoutParams(lp);
            iv2 = view.findViewById(R.id.iv2);
            rl_iv2.setLayoutParams(lp);
            iv3 = view.findViewById(R.id.iv3);
            // Gives the third and fourth containers the smaller square side computed from the 60
            // argument.
            LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(
                    itemWidth, itemWidth);
            rl_iv3.setLayoutParams(lpItem);

            iv4 = view.findViewById(R.id.iv4);
            rl_iv4.setLayoutParams(lpItem);

            // Its click handler is set per row in onBindViewHolder, not here, because the store id
            // depends on the bound position.
            btn_in = view.findViewById(R.id.btn_in);
        }
    }

    /**
     * Each of the four callbacks receives an adapter position as its only argument.
     */
    public interface DoActionInterface {//接口
        void doSetDefault(int position);

        void doEditorAction(int position);

        void doDeleteAction(int position);

        void doChoseAction(int position);
    }
}
