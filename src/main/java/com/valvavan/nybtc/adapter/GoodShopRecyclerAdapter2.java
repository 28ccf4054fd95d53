/*
 * Binds a list of store recommendations into RecyclerView rows, each showing the store name, up to
 * three goods thumbnails and an entry button. onBindViewHolder reads the row's store from the
 * shared list and fills three fixed slots from the first three entries of its store goods. A tap
 * on a thumbnail opens GoodDetailActivity with that good's id, and a tap on the entry button opens
 * ShopActivity with the store id. The type field, set through setType before binding, picks how
 * the slots are filled: type 0 also shows prices and hides unused slots, while any other value
 * only loads images. The ViewHolder gives all three slots one square size when it is created.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.vo.BrandShopRecommendBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.List;

public class GoodShopRecyclerAdapter2 extends RecyclerView.Adapter<GoodShopRecyclerAdapter2.ViewHolder> {

    private Context context;
    /**
     * The list passed to the constructor is kept as given. Binding reads it by position, and so do
     * the click handlers when tapped, so the entry at that index at tap time is the one that gets
     * opened.
     */
    private List<BrandShopRecommendBean.DataBean.PageBean.ListBean> list;
    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doChoseAction(int position);

        void doDeleteAction(int position);

        void doEditorAction(int position);

        void doSetDefault(int positon);

    }

    public GoodShopRecyclerAdapter2(Context context, List<BrandShopRecommendBean.DataBean.PageBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Display mode read on every bind: 0 shows prices and hides empty slots, any other value only
     * loads thumbnails. A change affects only rows bound afterwards, so rows already on screen
     * keep their old look until they are rebound.
     */
    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public GoodShopRecyclerAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout parameters from the item layout are not
        // applied against the RecyclerView; the slot sizes are set in the ViewHolder instead.
        View view = View.inflate(context, R.layout.recyclerview_goodshop_item1, null);
        return new GoodShopRecyclerAdapter2.ViewHolder(view);
    }

    /**
     * Fills a new or recycled holder for the store at position. Store goods beyond index 2 are
     * ignored, and with fewer than three goods the later slots take their empty branch. Example: a
     * store with 2 goods in type 0 fills slots 1 and 2 with image and price, and sets slot 3
     * INVISIBLE with its price GONE.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name.setText(list.get(position).getStore_name());
        // Type 0 path: thumbnails load with 3 as the fifth displayImage argument, and each filled
        // slot shows a price label under it.
        if (type == 0) {
            if (list.get(position).getStore_goods() != null
                    && list.get(position).getStore_goods().size() > 0) {
                // i only selects which of the three slots is handled; the guard i < size decides
                // between showing that good and emptying the slot.
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        if (i < list.get(position).getStore_goods().size()) {
                            // getGoods_thumb must not be null here because trim() is called on it.
                            // trim() also strips surrounding whitespace from the URL before
                            // loading.
                            GlideImageLoader.getInstance().displayImage(context,
                                    list.get(position).getStore_goods().get(i).getGoods_thumb().trim(), holder.iv1, false, 3, 0);
                            // The listener reads list.get(position) when tapped, not when bound,
                            // and sends the good id as a String extra named good_id.
                            holder.iv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    Intent intent = new Intent(context, GoodDetailActivity.class);
                                    intent.putExtra("good_id", list.get(position).getStore_goods().get(0).getGoods_id() + "");
                                    context.startActivity(intent);
                                }
                            });
                            // The price is the ¥ sign followed by spec_price as the bean returns
                            // it, with no formatting.
                            holder.text1.setText("¥" + list.get(position).getStore_goods().get(0).getSpec_price());
                            holder.text1.setVisibility(View.VISIBLE);
                            // Every setVisibility call in this adapter is paired with a
                            // VdsAgent.onSetViewVisibility call carrying the same value.
                            VdsAgent.onSetViewVisibility(holder.text1, View.VISIBLE);
                        } else {
                            holder.text1.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(holder.text1, View.GONE);
                            GlideImageLoader.getInstance().displayImage(context,
                                    "", holder.iv1, false, 0, 0);
                        }
                    } else if (i == 1) {
                        if (i < list.get(position).getStore_goods().size()) {
                            // a recycled holder may still have this slot hidden
                            holder.rl_iv2.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(holder.rl_iv2, View.VISIBLE);
                            GlideImageLoader.getInstance().displayImage(context,
                                    list.get(position).getStore_goods().get(i).getGoods_thumb().trim(), holder.iv2, false, 3, 0);
                            holder.iv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    Intent intent = new Intent(context, GoodDetailActivity.class);
                                    intent.putExtra("good_id", list.get(position).getStore_goods().get(1).getGoods_id() + "");
                                    context.startActivity(intent);
                                }
                            });
                            holder.text2.setText("¥" + list.get(position).getStore_goods().get(1).getSpec_price());
                            holder.text2.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(holder.text2, View.VISIBLE);
                        } else {
                            // INVISIBLE rather than GONE keeps the empty slot's space in the row,
                            // so filled slots stay in their positions. The price text under it is
                            // GONE.
                            holder.rl_iv2.setVisibility(View.INVISIBLE);
                            VdsAgent.onSetViewVisibility(holder.rl_iv2, View.INVISIBLE);
                            holder.text2.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(holder.text2, View.GONE);
                        }
                    } else if (i == 2) {
                        if (i < list.get(position).getStore_goods().size()) {
                            // a recycled holder may still have this slot hidden
                            holder.rl_iv3.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(holder.rl_iv3, View.VISIBLE);
                            GlideImageLoader.getInstance().displayImage(context,
                                    list.get(position).getStore_goods().get(i).getGoods_thumb().trim(), holder.iv3, false, 3, 0);
                            holder.iv3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    Intent intent = new Intent(context, GoodDetailActivity.class);
                                    intent.putExtra("good_id", list.get(position).getStore_goods().get(2).getGoods_id() + "");
                                    context.startActivity(intent);
                                }
                            });
                            holder.text3.setText("¥" + list.get(position).getStore_goods().get(2).getSpec_price());
                            holder.text3.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(holder.text3, View.VISIBLE);
                        } else {
                            holder.rl_iv3.setVisibility(View.INVISIBLE);
                            VdsAgent.onSetViewVisibility(holder.rl_iv3, View.INVISIBLE);
                            holder.text3.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(holder.text3, View.GONE);
                        }
                    }
                }
            } else {
                // The store has no goods: slot 1's click listener is removed, all three prices are
                // hidden, slots 2 and 3 are made INVISIBLE while slot 1's container stays, and
                // each image is given an empty URL.
                holder.iv1.setOnClickListener(null);
                holder.text1.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.text1, View.GONE);
                holder.rl_iv2.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(holder.rl_iv2, View.INVISIBLE);
                holder.text2.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.text2, View.GONE);
                holder.rl_iv3.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(holder.rl_iv3, View.INVISIBLE);
                holder.text3.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.text3, View.GONE);
                GlideImageLoader.getInstance().displayImage(context,
                        "", holder.iv1, false, 0, 0);
                GlideImageLoader.getInstance().displayImage(context,
                        "", holder.iv2, false, 0, 0);
                GlideImageLoader.getInstance().displayImage(context,
                        "", holder.iv3, false, 0, 0);
            }
        } else {
            // Any type other than 0 uses the same slot walk, but images load with 0 as the fifth
            // argument, and no price text or slot container visibility is changed, so those views
            // keep their current state.
            if (list.get(position).getStore_goods() != null
                    && list.get(position).getStore_goods().size() > 0) {
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        if (i < list.get(position).getStore_goods().size()) {
                            GlideImageLoader.getInstance().displayImage(context,
                                    list.get(position).getStore_goods().get(i).getGoods_thumb().trim(), holder.iv1, false, 0, 0);
                            holder.iv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    Intent intent = new Intent(context, GoodDetailActivity.class);
                                    intent.putExtra("good_id", list.get(position).getStore_goods().get(0).getGoods_id() + "");
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            GlideImageLoader.getInstance().displayImage(context,
                                    "", holder.iv1, false, 0, 0);
                        }
                    } else if (i == 1) {
                        if (i < list.get(position).getStore_goods().size()) {
                            GlideImageLoader.getInstance().displayImage(context,
                                    list.get(position).getStore_goods().get(i).getGoods_thumb().trim(), holder.iv2, false, 0, 0);
                            holder.iv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    Intent intent = new Intent(context, GoodDetailActivity.class);
                                    intent.putExtra("good_id", list.get(position).getStore_goods().get(1).getGoods_id() + "");
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            // With no good for this slot, the listener is removed so that a
                            // recycled holder cannot open a good that belongs to the store it
                            // showed before.
                            holder.iv2.setOnClickListener(null);
                            GlideImageLoader.getInstance().displayImage(context,
                                    "", holder.iv2, false, 0, 0);
                        }
                    } else if (i == 2) {
                        if (i < list.get(position).getStore_goods().size()) {
                            GlideImageLoader.getInstance().displayImage(context,
                                    list.get(position).getStore_goods().get(i).getGoods_thumb().trim(), holder.iv3, false, 0, 0);
                            holder.iv3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    Intent intent = new Intent(context, GoodDetailActivity.class);
                                    intent.putExtra("good_id", list.get(position).getStore_goods().get(2).getGoods_id() + "");
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            holder.iv3.setOnClickListener(null);
                            GlideImageLoader.getInstance().displayImage(context,
                                    "", holder.iv3, false, 0, 0);
                        }
                    }
                }
            } else {
                // No goods in this mode: all three listeners are removed and every image is given
                // an empty URL.
                holder.iv1.setOnClickListener(null);
                holder.iv2.setOnClickListener(null);
                holder.iv3.setOnClickListener(null);
                GlideImageLoader.getInstance().displayImage(context,
                        "", holder.iv1, false, 0, 0);
                GlideImageLoader.getInstance().displayImage(context,
                        "", holder.iv2, false, 0, 0);
                GlideImageLoader.getInstance().displayImage(context,
                        "", holder.iv3, false, 0, 0);
            }
        }

        // Set on every row whatever the type. It opens ShopActivity with the store id as a String
        // extra named shop_id, read from the list at tap time.
        holder.btn_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(context, ShopActivity.class);
                intent.putExtra("shop_id", list.get(position).getStore_id() + "");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; otherwise this is the list size.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    /**
     * Inner, not static, because the constructor uses the adapter's context to size the slots.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_saled;

        private RelativeLayout rl_iv1;
        private RelativeLayout rl_iv2;
        private RelativeLayout rl_iv3;
        private TextView text1;
        private TextView text2;
        private TextView text3;

        private ImageView iv1;
        private ImageView iv2;
        private ImageView iv3;

        private LinearLayout btn_in;

        public ViewHolder(View view) {
            super(view);

            // The width comes from CommonUtil.getWidthForScreen, given the context and three fixed
            // float values, each wrapped in a SoftReference. It is used as both sides of every
            // slot.
            int width = CommonUtil.getWidthForScreen(new SoftReference<Context>(context), new SoftReference<Float>(36f), new SoftReference<Float>(109f), new SoftReference<Float>(355f));

            tv_name = view.findViewById(R.id.tv_name);
            tv_saled = view.findViewById(R.id.tv_saled);

            rl_iv1 = view.findViewById(R.id.rl_iv1);
            rl_iv2 = view.findViewById(R.id.rl_iv2);
            rl_iv3 = view.findViewById(R.id.rl_iv3);
            text1 = view.findViewById(R.id.text1);
            text2 = view.findViewById(R.id.text2);
            text3 = view.findViewById(R.id.text3);

            iv1 = view.findViewById(R.id.iv1);
            // One LayoutParams instance of width by width is shared by all three slot containers,
            // so the slots are equal squares. Changing its fields later would resize all three at
            // once.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            rl_iv1.setLayoutParams(layoutParams);

            iv2 = view.findViewById(R.id.iv2);
            rl_iv2.setLayoutParams(layoutParams);

            iv3 = view.findViewById(R.id.iv3);
            rl_iv3.setLayoutParams(layoutParams);

            btn_in = view.findViewById(R.id.btn_in);
        }
    }
}
