/*
 * Lists goods the user has already reviewed, one row each, with name, thumbnail and a label shown
 * only for goods type "1". Two callbacks share the row position: a tap on the row reports
 * doChoseAction, and a tap on the review text reports doLookAction. Nothing is reported until
 * setDoActionInterface supplies a listener.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.vo.MineCommentEvaluateBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class EvaluatedAdapter extends RecyclerView.Adapter<EvaluatedAdapter.ViewHolder> {
    private Context context;
    private List<MineCommentEvaluateBean.DataBean> list;

    public EvaluatedAdapter(Context context, List<MineCommentEvaluateBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent means the layout root's width and height attributes are not
        // applied; the RecyclerView supplies default params.
        View view = View.inflate(context, R.layout.adapter_evaluate_ed, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(list.get(position).getGoods_name());

        // A null or empty thumbnail falls back to the default icon, so a recycled row never keeps
        // another row's picture.
        if (!TextUtils.isEmpty(list.get(position).getGoods_thumb())) {
            GlideImageLoader.getInstance().displayImage(context, list.get(position).getGoods_thumb(), holder.ivGoodpic, true, 0, 0);
        } else {
            holder.ivGoodpic.setImageResource(R.mipmap.icon_default);
        }

        // Calling equals on the literal keeps a null goods type from throwing; a null type hides
        // the label.
        if ("1".equals(list.get(position).getGoods_type())) {
            holder.llLabel.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) holder.llLabel, View.VISIBLE);
        } else {
            holder.llLabel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) holder.llLabel, View.GONE);
        }

        // Listeners are recreated on every bind so they capture this bind's position. Each
        // VdsAgent call feeds the analytics SDK before the host callback runs.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface != null) {
                    doActionInterface.doChoseAction(position);
                }
            }
        });
        // The review text has its own listener, so a tap on it reports doLookAction and not
        // doChoseAction.
        holder.tvEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface != null) {
                    doActionInterface.doLookAction(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        private TextView tvName;
        private TextView tvEvaluate;
        private ImageView ivGoodpic;
        private LinearLayout llLabel;

        public ViewHolder(View itemView1) {
            super(itemView1);
            llItem = itemView1.findViewById(R.id.ll_item);
            tvName = itemView1.findViewById(R.id.tv_name);
            tvEvaluate = itemView1.findViewById(R.id.tv_evaluate);
            ivGoodpic = itemView1.findViewById(R.id.iv_goodpic);
            llLabel = itemView1.findViewById(R.id.ll_label);
        }
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * While null, both taps are ignored.
     */
    private DoActionInterface doActionInterface;

    /**
     * Both methods receive the adapter position of the tapped row.
     */
    public interface DoActionInterface {
        void doChoseAction(int position);

        void doLookAction(int position);
    }

}
