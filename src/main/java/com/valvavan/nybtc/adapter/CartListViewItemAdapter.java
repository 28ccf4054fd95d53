/*
 * Binds the goods of one store to rows showing a select mark, picture, name, spec, price or an
 * off-sale prompt, quantity controls, a delete area and a link to the goods. The mode is fixed at
 * construction. In normal mode the mark follows goods_choose and swiping is allowed. In delete
 * mode the mark follows isDeleteSelect and swiping is off. Every click is reported to
 * DoActionInterface as the store index plus the good's index. setDoActionInterface must be called
 * before any click, because it sets both the callback and that store index. The adapter changes no
 * data itself; the callbacks act and then trigger a rebind.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.StartActivityManger;
import com.valvavan.nybtc.vo.CartListBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class CartListViewItemAdapter extends BaseAdapter {
    private Context context;
    private List<CartListBean.DataBean.CartStoreListBean.CartListsBean> list;
    private DoActionInterface doActionInterface;
    /**
     * Text for the header above the good flagged as the first xuanpei good; the two-argument
     * constructor sets it to empty.
     */
    private String mXuanPeides;
    /**
     * Index of the owning store in the parent list; it stays 0 until setDoActionInterface gives
     * the real one.
     */
    private int parentposition = 0;
    /**
     * Chosen once in the constructor, so a mode switch needs a new adapter; the parent builds one
     * on every bind.
     */
    private boolean isDelete = false;

    /**
     * 构造方法
     */
    public CartListViewItemAdapter(Context context, List<CartListBean.DataBean.CartStoreListBean.CartListsBean> list) {
        mXuanPeides = "";
        this.context = context;
        this.list = list;
    }

    public CartListViewItemAdapter(Context context, List<CartListBean.DataBean.CartStoreListBean.CartListsBean> list, boolean isDelete, String xuanPeide) {
        this.context = context;
        this.list = list;
        this.isDelete = isDelete;
        this.mXuanPeides = xuanPeide;
    }

    @Override
    public int getCount() {
        return list == null || list.size() == 0 ? 0 : list.size();
    }
    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup  parent) {
        final ViewHolder holder;
        // A recycled row reuses the ViewHolder in its tag instead of looking up all its child
        // views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_cart_goodsitem, null);
            holder = new ViewHolder();
            holder.iv_chose_good = (ImageView) convertView.findViewById(R.id.iv_chose_good);
            holder.iv_goodpic = (ImageView) convertView.findViewById(R.id.iv_goodpic);
            holder.tv_gooddes = (TextView) convertView.findViewById(R.id.tv_gooddes);
            holder.tv_goodguige = (TextView) convertView.findViewById(R.id.tv_goodguige);
            holder.tv_prompt = (TextView) convertView.findViewById(R.id.tv_prompt);
            holder.tv_goodprice = (TextView) convertView.findViewById(R.id.tv_goodprice);
            holder.tv_goodprice_end = (TextView) convertView.findViewById(R.id.tv_goodprice_end);
            holder.ll_goodsnum = (LinearLayout) convertView.findViewById(R.id.ll_goodsnum);
            holder.iv_goodjian = (ImageView) convertView.findViewById(R.id.iv_goodjian);
            holder.tv_goodnum = (TextView) convertView.findViewById(R.id.tv_goodnum);
            holder.iv_goodjia = (ImageView) convertView.findViewById(R.id.iv_goodjia);
            holder.ll_delete = (LinearLayout) convertView.findViewById(R.id.ll_delete);
            holder.swipeLl = convertView.findViewById(R.id.swipe_ll);
            holder.llLabel = convertView.findViewById(R.id.ll_label);
            holder.llEnterGoods = convertView.findViewById(R.id.ll_enter_goods);
            holder.ll_xuanpei_header = convertView.findViewById(R.id.ll_xuanpei_header);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only a good flagged isFirstXuanPeiGood gets the header. Every other row hides it, so a
        // recycled header row does not carry it over.
        if (list.get(position).isFirstXuanPeiGood()) {
            holder.ll_xuanpei_header.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_xuanpei_header, View.VISIBLE);
            // The header's text and link are found inside the header view on each bind rather than
            // cached in the ViewHolder.
            TextView tvDes = holder.ll_xuanpei_header.findViewById(R.id.tv_des);
            tvDes.setText(mXuanPeides);
            TextView tvJump = holder.ll_xuanpei_header.findViewById(R.id.tv_jump);
            // A tap on the header link opens the xuanpei area screen through StartActivityManger.
            tvJump.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                StartActivityManger.startXuanPeiAreaActivity(context);
            });
        }else {
            holder.ll_xuanpei_header.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.ll_xuanpei_header, View.GONE);
        }

        if (!isDelete) {
            // The mark is selected only for the exact string "1"; null or any other value leaves
            // it unselected.
            if ("1".equals(list.get(position).getGoods_choose())) {
                holder.iv_chose_good.setSelected(true);
            } else {
                holder.iv_chose_good.setSelected(false);
            }
            // Swiping is enabled only in normal mode, so delete mode works through the select
            // marks alone.
            holder.swipeLl.setSwipeEnable(true);
        }else{
            if (list.get(position).isDeleteSelect()){
                holder.iv_chose_good.setSelected(true);
            }else {
                holder.iv_chose_good.setSelected(false);
            }
            holder.swipeLl.setSwipeEnable(false);
        }
        // A good without goodsInfo gets the default picture, an empty name and a hidden label,
        // which clears any leftovers from a recycled row.
        if (list.get(position).getGoodsInfo() != null) {
            holder.tv_gooddes.setText(list.get(position).getGoodsInfo().getGoods_name());
            // An empty or null thumbnail URL shows the default icon instead of starting a
            // GlideImageLoader load.
            if (!TextUtils.isEmpty(list.get(position).getGoodsInfo().getGoods_thumb())) {
                GlideImageLoader.getInstance().displayImage(context, list.get(position).getGoodsInfo().getGoods_thumb(), holder.iv_goodpic,true,0,0);
            } else {
                holder.iv_goodpic.setImageResource(R.mipmap.icon_default);
            }
            // The label shows only when goods_type is exactly "1".
            if("1".equals(list.get(position).getGoodsInfo().getGoods_type())){
                holder.llLabel.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.llLabel, View.VISIBLE);
            }else {
                holder.llLabel.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.llLabel, View.GONE);

            }

        } else {
            holder.iv_goodpic.setImageResource(R.mipmap.icon_default);
            holder.tv_gooddes.setText("");
            holder.llLabel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.llLabel, View.GONE);
        }

        if (list.get(position).getGoodsSpecPriceInfo() != null) {
            holder.tv_goodguige.setText(list.get(position).getGoodsSpecPriceInfo().getSpecItemName());
        } else {
            holder.tv_goodguige.setText("");
        }

        // A good counts as on sale only when goodsInfo exists and is_on_sale is "1". Then the
        // prompt hides, the quantity controls show and the price is set; otherwise the prompt
        // shows and the quantity controls hide.
        if (list.get(position).getGoodsInfo() != null && "1".equals(list.get(position).getGoodsInfo().getIs_on_sale())) {
            holder.tv_prompt.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_prompt, View.GONE);
            holder.ll_goodsnum.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_goodsnum, View.VISIBLE);
            holder.tv_goodprice.setText(list.get(position).getGoods_price());
        }else {
            holder.tv_prompt.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_prompt, View.VISIBLE);
            holder.ll_goodsnum.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.ll_goodsnum, View.GONE);
        }

        holder.tv_goodnum.setText(list.get(position).getGoods_num());
        // The minus icon switches to its icon_cart_jian_n form whenever SomeUtil.strToInt(..., 0)
        // yields 1 or less. For example, "1" gives that form and "3" gives the normal icon.
        if (SomeUtil.strToInt(list.get(position).getGoods_num(),0) <= 1){
            holder.iv_goodjian.setImageResource(R.mipmap.icon_cart_jian_n);
        }else {
            holder.iv_goodjian.setImageResource(R.mipmap.icon_cart_jian);
        }

        holder.iv_chose_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
               // Both modes report the same doChoseAction, so the receiver decides which flag to
               // toggle.
               doActionInterface.doChoseAction(parentposition,position);
            }
        });
        holder.iv_goodjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The count is rechecked from the list at click time, so doJianAction is never
                // reported for a quantity of 1 or less.
                if (SomeUtil.strToInt(list.get(position).getGoods_num(),0) <= 1){
                    return;
                }
                doActionInterface.doJianAction(parentposition,position);
            }
        });
        holder.iv_goodjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
              // No upper limit is checked here; any bound is left to the receiver.
              doActionInterface.doJiaAction(parentposition,position);
            }
        });
        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The delete area's tap passes the store and good indices for the receiver to
                // remove the good.
                doActionInterface.doDeleteAction(parentposition,position);
            }
        });

        holder.llEnterGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps on the goods area are reported so the receiver can open the good's details.
                doActionInterface.doItemAction(parentposition,position);
            }
        });

        holder.tv_goodnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the quantity text asks the receiver to edit the number directly; nothing
                // happens while no interface is set.
                if (doActionInterface != null){
                    doActionInterface.doEditNumAction(parentposition,position);
                }
            }
        });
        return convertView;
    }


    /**
     * The parent calls this right after building the adapter, so the store index and the callback
     * always arrive together.
     */
    public void setDoActionInterface(int parentposition,DoActionInterface doActionInterface){
        this.parentposition = parentposition;
        this.doActionInterface = doActionInterface;
    }



    /**
     * Caches one row's child views so each rebind only updates their content.
     */
    static class ViewHolder {
        private ImageView iv_chose_good;
        private ImageView iv_goodpic;
        private TextView tv_gooddes;
        private TextView tv_goodguige;
        private TextView tv_prompt;
        private TextView tv_goodprice;
        private TextView tv_goodprice_end;
        private LinearLayout ll_goodsnum;
        private ImageView iv_goodjian;
        private TextView tv_goodnum;
        private ImageView iv_goodjia;
        private LinearLayout ll_delete;
        private SwipeMenuLayout swipeLl;
        private LinearLayout llLabel;
        private LinearLayout llEnterGoods;
        private LinearLayout ll_xuanpei_header;

    }

    /**
     * In each method the first argument is the store's index in the parent list and the second is
     * the good's index within that store.
     */
    public interface DoActionInterface{
        /**商品选择 操作方法**/
        void doChoseAction(int position,int i);

        /**商品数量编辑 编辑**/
        void doEditNumAction(int position,int i);
        /**商品数量 减 操作方法**/
        void doJianAction(int position,int i);

        /**商品数量 加 操作方法**/
        void doJiaAction(int position,int i);

        /**商品 删除 操作方法**/
        void doDeleteAction(int position,int i);
        /**商品 跳转详情 操作方法**/
        void doItemAction(int position,int i);
    }

}
