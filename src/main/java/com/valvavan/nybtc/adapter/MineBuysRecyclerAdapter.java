/*
 * Lists the user's buy entries, one per row. Each row shows an image, a name, two item names, the
 * price, and the latest deal price when one exists. Tapping a row opens GoodsDetailActivity with
 * that entry's id, name, series, picture and price. The cancel label passes the row position to
 * the DoActionInterface set through setDoActionInterface. The adapter keeps the list it was given
 * rather than a copy, so later changes the caller makes to that list are what it reads.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.good.GoodsDetailActivity;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.MineBuySaleBean;

import java.util.List;

public class MineBuysRecyclerAdapter extends RecyclerView.Adapter<MineBuysRecyclerAdapter.ViewHolder> {
	private Context context;
	private List<MineBuySaleBean.ResultBean.ListBean> list;

	private DoActionInterface doActionInterface;


	public MineBuysRecyclerAdapter(Context context, List<MineBuySaleBean.ResultBean.ListBean> list) {
		this.context = context;
		this.list = list;
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		View view = View.inflate(context, R.layout.recyclerview_mine_buy_item, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// Reset first because holders are recycled; only the first row shows the top spacer.
		holder.viewTop.setVisibility(View.GONE);
		if (position == 0)
			holder.viewTop.setVisibility(View.VISIBLE);

		MineBuySaleBean.ResultBean.ListBean product = list.get(position);
		GlideImageLoader.getInstance().displayImage(context, product.getOriginal_img(), holder.ivGood, true, 0, 0);
		holder.tvName.setText(product.getGoods_name());
		holder.tvKeyName.setText(product.getItem_name());
		holder.tvKeyName1.setText(product.getItem_name1());
		holder.tvPrice.setText(String.format(context.getString(R.string.price_format), product.getGoods_money()));
		// The label is written before the check, so an empty latest price is still set as text but
		// then hidden.
		holder.tvPriceTax.setText("最近成交价: ¥" + product.getLately_money());
		if (SomeUtil.isStrNull(product.getLately_money())) {
			holder.tvPriceTax.setVisibility(View.GONE);
		} else {
			holder.tvPriceTax.setVisibility(View.VISIBLE);
		}

		// The tap reads list at the position captured here, so it sees the list's contents at tap
		// time.
		holder.llItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, GoodsDetailActivity.class);
				intent.putExtra("good_id", list.get(position).getGoods_id());
				intent.putExtra("good_name", list.get(position).getGoods_name());
				intent.putExtra("series_name", list.get(position).getSeries_name());
				intent.putExtra("good_pic", list.get(position).getOriginal_img());
				intent.putExtra("good_price", list.get(position).getGoods_money());
				context.startActivity(intent);
			}
		});

		holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setDoActionInterface must be called before any cancel tap, because the field
				// starts null and is used here without a check.
				doActionInterface.doCancelAction(position);
			}
		});
	}


	@Override
	public int getItemCount() {
		// A null list yields 0 rows instead of throwing.
		if (list != null && list.size() != 0)
			return list.size();
		else
			return 0;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private View viewTop;
		private ImageView ivGood;
		private TextView tvName;
		private TextView tvKeyName;
		private TextView tvKeyName1;
		private TextView tvPrice;
		private TextView tvPriceTax;
		private TextView tv_cancel;
		private LinearLayout llItem;

		public ViewHolder(View itemView) {
			super(itemView);
			viewTop = itemView.findViewById(R.id.view_top);
			ivGood = itemView.findViewById(R.id.iv_good);
			tvName = itemView.findViewById(R.id.tv_name);
			tvKeyName = itemView.findViewById(R.id.tv_key_name);
			tvKeyName1 = itemView.findViewById(R.id.tv_key_name1);
			tvPrice = itemView.findViewById(R.id.tv_price);
			tvPriceTax = itemView.findViewById(R.id.tv_price_tax);
			llItem = itemView.findViewById(R.id.ll_item);
			tv_cancel = itemView.findViewById(R.id.tv_cancel);
		}
	}

	public void setDoActionInterface(DoActionInterface doActionInterface) {
		this.doActionInterface = doActionInterface;
	}

	public interface DoActionInterface {
		void doCancelAction(int position);
	}

}
