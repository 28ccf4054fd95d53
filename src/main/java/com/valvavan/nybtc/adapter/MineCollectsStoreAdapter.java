/*
 * Shows collected stores as swipeable rows with a logo, a name and a follower count, plus an enter
 * button. An edit flag decides per bind whether swiping is allowed and whether the selection mark,
 * driven by each item's isSelect, is visible. Row taps, deletes and enter taps are passed by
 * position to DoActionInterface, and each call is skipped while no listener is set. Entering is
 * also blocked while the edit flag is on.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.vo.CollectShopBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class MineCollectsStoreAdapter extends RecyclerView.Adapter<MineCollectsStoreAdapter.ViewHolder> {


    private Context context;
    private List<CollectShopBean.DataBean.ListBean> list;
    private boolean isEdit = false;
    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public MineCollectsStoreAdapter(Context context, List<CollectShopBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the flag; rows change mode when they are next bound.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View delete = View.inflate(context, R.layout.adapter_collects_store, null);

        return new ViewHolder(delete);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GlideImageLoader.getInstance().displayImage(context, list.get(position).getStore_logo(), holder.ivGoodpic, true, 0,0);
        holder.tvName.setText(list.get(position).getStore_name());
        // The collect count passes through CommonUtil.getFormatStr with "0" and is then inserted
        // into the ShopFllow string resource.
        holder.tvFocus.setText(context.getResources().getString(R.string.ShopFllow, CommonUtil.getFormatStr(list.get(position).getCollect_count(), "0")));
        // In edit mode swiping is disabled so a tap selects instead of revealing delete, and the
        // mark mirrors isSelect. In normal mode the mark is hidden.
        if (isEdit) {
            holder.swipeLl.setSwipeEnable(false);
            holder.ivChoseGood.setVisibility(View.VISIBLE);
            holder.ivChoseGood.setSelected(list.get(position).isSelect());
        } else {
            holder.swipeLl.setSwipeEnable(true);
            holder.ivChoseGood.setVisibility(View.GONE);
        }
        // A row tap calls doChoseAction in both modes; the caller decides whether a tap outside
        // edit mode means anything.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface != null) {
                    doActionInterface.doChoseAction(position);
                }
            }
        });
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface != null) {
                    doActionInterface.doDeleteAction(position);
                }
            }
        });
        holder.btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // isEdit is read when the click happens, not when the row was bound, so entering
                // is blocked as soon as setEdit(true) runs, even before rows rebind.
                if (!isEdit){
                    if (doActionInterface != null) {
                        doActionInterface.doEnterAction(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        if (list == null || list.size() == 0)
            return 0;
        return list.size();
    }

    /**
     * Looks up child views once per inflated row; binding uses only some of them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        private ImageView ivChoseGood;
        private ImageView ivGoodpic;
        private TextView tvName;
        private LinearLayout llLabel;
        private TextView tvFocus;
        private Button btnEnter;
        private LinearLayout llDelete;
        private SwipeMenuLayout swipeLl;
        private RelativeLayout rlImg;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            ivChoseGood = itemView.findViewById(R.id.iv_chose_good);
            ivGoodpic = itemView.findViewById(R.id.iv_goodpic);
            llDelete = itemView.findViewById(R.id.ll_delete);
            swipeLl = itemView.findViewById(R.id.swipe_ll);
            llLabel = itemView.findViewById(R.id.ll_label);
            rlImg = itemView.findViewById(R.id.rl_img);
            btnEnter = itemView.findViewById(R.id.btn_enter);
            tvName = itemView.findViewById(R.id.tv_name);
            tvFocus = itemView.findViewById(R.id.tv_focus);
        }
    }

    /**
     * Each method receives the position captured when the row was bound; doEnterAction fires only
     * outside edit mode.
     */
    public interface DoActionInterface {
        /**
         * 删除店铺收藏
         */
        public void doDeleteAction(int position);

        //选择
        public void doChoseAction(int position);

        public void doEnterAction(int position);//商店
    }
}
