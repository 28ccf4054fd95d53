/*
 * Draws the steps of an order flow as a help page, one row per integer step code in list. isFrom
 * chooses between two code tables: the value 1 uses a table with codes 1 to 15, and any other
 * value uses a table with codes 1 to 9. For each known code, onBindViewHolder sets the step's icon
 * and title, hides llItem, and, for codes that show a pending/done pair, also sets the left and
 * right icons and labels. A code that isn't in the chosen table matches no case, so the holder's
 * views keep whatever they already showed.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;

import java.util.List;

public class OrderBuyHelpAdapter extends RecyclerView.Adapter<OrderBuyHelpAdapter.ViewHolder> {

    /**
     * Used only to inflate the row layout.
     */
    private Context context;
    /**
     * The step codes, which onBindViewHolder resolves through its switch. The order of the list is
     * the order of the rows on screen.
     */
    private List<Integer> list;
    /**
     * The constructor always overwrites this default. 1 selects the first code table, and any
     * other value selects the second.
     */
    private int isFrom = 1;

    public OrderBuyHelpAdapter(Context context, List<Integer> list, int isFrom) {
        this.context = context;
        this.list = list;
        this.isFrom = isFrom;
    }

    /**
     * Holds two groups of views: a single-step group (llItem, ivImg, tvTitle) and a pair made of
     * llLeft and llRight, each with its own icon and title. The layout decides how they nest.
     * llLeft is looked up but never changed by this adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llItem;
        private ImageView ivImg;
        private TextView tvTitle;
        private LinearLayout llLeft;
        private LinearLayout llRight;
        private ImageView ivImgLeft;
        private ImageView ivImgRight;
        private TextView tvTitleLeft;
        private TextView tvTitleRight;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            llLeft = (LinearLayout) itemView.findViewById(R.id.ll_left);
            llRight = (LinearLayout) itemView.findViewById(R.id.ll_right);
            ivImgLeft = (ImageView) itemView.findViewById(R.id.iv_img_left);
            ivImgRight = (ImageView) itemView.findViewById(R.id.iv_img_right);
            tvTitleLeft = (TextView) itemView.findViewById(R.id.tv_title_left);
            tvTitleRight = (TextView) itemView.findViewById(R.id.tv_title_right);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same adapter_order_buy_help layout with all of these views. The
        // bind code only changes contents and visibility.
        View view = View.inflate(context, R.layout.adapter_order_buy_help, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Only the exact value 1 picks this table. For example, 0 and 2 both fall through to the
        // second table.
        if (isFrom == 1) {
            // list.get returns an Integer that is unboxed for the switch, so a null entry throws
            // NullPointerException here.
            switch (list.get(position)) {
                // Codes 1 to 6 all follow one shape. They set the step icon and title, hide
                // llItem, make llRight VISIBLE, and fill the pair with a pending label on the left
                // and its completed label on the right. Each completed icon is the "_s" variant of
                // the pending one. For example, code 1 gives the step "待付款" (awaiting payment)
                // with the pair "待付款" / "已付款" (paid).
                case 1:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_pay);
                    holder.tvTitle.setText("待付款");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);
                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_pay);
                    holder.tvTitleLeft.setText("待付款");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_wait_pay_s);
                    holder.tvTitleRight.setText("已付款");
                    break;
                // Code 2 marks payment done and pairs seller shipping: "待卖家发货" on the left and
                // "卖家已发货" on the right.
                case 2:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_pay_s);
                    holder.tvTitle.setText("已付款");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);
                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_send_seller);
                    holder.tvTitleLeft.setText("待卖家发货");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_wait_send_seller_s);
                    holder.tvTitleRight.setText("卖家已发货");
                    break;
                // Code 3 pairs the platform receiving the goods. The step icon matches the left
                // icon of code 2.
                case 3:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_send_seller);
                    holder.tvTitle.setText("待卖家发货");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);
                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_received);
                    holder.tvTitleLeft.setText("待平台收货");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_wait_received_s);
                    holder.tvTitleRight.setText("平台已收货");
                    break;
                // Code 4 pairs the platform appraisal, using the icon_wait_check icons for pending
                // and passed.
                case 4:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_send_seller_s);
                    holder.tvTitle.setText("卖家已发货");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);
                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_check);
                    holder.tvTitleLeft.setText("待平台鉴定");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_wait_check_s);
                    holder.tvTitleRight.setText("平台鉴定合格");
                    break;
                // Code 5 pairs platform shipping: "待平台发货" on the left and "平台已发货" on the right.
                case 5:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_received);
                    holder.tvTitle.setText("待平台收货");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);
                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_send);
                    holder.tvTitleLeft.setText("待平台发货");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_wait_send_s);
                    holder.tvTitleRight.setText("平台已发货");
                    break;
                // Code 6 pairs the buyer receiving the goods, with the icon_order_finish icons.
                case 6:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_received_s);
                    holder.tvTitle.setText("平台已收货");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);
                    holder.ivImgLeft.setImageResource(R.mipmap.icon_order_finish);
                    holder.tvTitleLeft.setText("待买家收货");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_order_finish_s);
                    holder.tvTitleRight.setText("买家已收货");
                    break;
                // Codes 7 and 8 set llRight to INVISIBLE instead of VISIBLE, so the right half
                // keeps its space but shows nothing. The left side gets an "_n" icon with a
                // negative outcome. For example, code 7 gives "卖家未发货" (seller did not ship), and
                // code 8 gives "平台鉴定不合格" (failed appraisal). The right-hand texts are still set
                // even though they aren't shown.
                case 7:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_check);
                    holder.tvTitle.setText("待平台鉴定");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.INVISIBLE);
                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_send_seller_n);
                    holder.tvTitleLeft.setText("卖家未发货");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_order_finish_s);
                    holder.tvTitleRight.setText("买家已收货");
                    break;
                case 8:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_check_s);
                    holder.tvTitle.setText("平台鉴定合格");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.INVISIBLE);
                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_check_n);
                    holder.tvTitleLeft.setText("平台鉴定不合格");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_order_finish_s);
                    holder.tvTitleRight.setText("买家已收货");
                    break;
                // Codes 9 to 15 set only the step icon and title and hide llItem. They don't touch
                // llRight or the pair views, so those keep the visibility and content from the
                // layout or from this holder's previous bind.
                case 9:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_send);
                    holder.tvTitle.setText("待平台发货");
                    holder.llItem.setVisibility(View.GONE);
                    break;
                case 10:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_send_s);
                    holder.tvTitle.setText("平台已发货");
                    holder.llItem.setVisibility(View.GONE);
                    break;
                case 11:
                    holder.ivImg.setImageResource(R.mipmap.icon_order_finish);
                    holder.tvTitle.setText("待买家收货");
                    holder.llItem.setVisibility(View.GONE);
                    break;
                case 12:
                    holder.ivImg.setImageResource(R.mipmap.icon_order_finish_s);
                    holder.tvTitle.setText("买家已收货");
                    holder.llItem.setVisibility(View.GONE);
                    break;
                // Codes 13 and 15 use the same "_n" icons that codes 7 and 8 place on the left
                // side of the pair.
                case 13:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_send_seller_n);
                    holder.tvTitle.setText("卖家未发货");
                    holder.llItem.setVisibility(View.GONE);
                    break;
                case 14:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_pay_s);
                    holder.tvTitle.setText("卖家未发货");
                    holder.llItem.setVisibility(View.GONE);
                    break;
                case 15:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_check_n);
                    holder.tvTitle.setText("平台鉴定不合格");
                    holder.llItem.setVisibility(View.GONE);
                    break;
            }
        } else {
            switch (list.get(position)) {
                // Codes 1 to 3 here set exactly the same icons and texts as codes 1 to 3 of the
                // first table.
                case 1:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_pay);
                    holder.tvTitle.setText("待付款");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);
                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_pay);
                    holder.tvTitleLeft.setText("待付款");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_wait_pay_s);
                    holder.tvTitleRight.setText("已付款");
                    break;
                case 2:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_pay_s);
                    holder.tvTitle.setText("已付款");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);
                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_send_seller);
                    holder.tvTitleLeft.setText("待卖家发货");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_wait_send_seller_s);
                    holder.tvTitleRight.setText("卖家已发货");
                    break;
                case 3:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_send_seller);
                    holder.tvTitle.setText("待卖家发货");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);
                    holder.ivImgLeft.setImageResource(R.mipmap.icon_wait_received);
                    holder.tvTitleLeft.setText("待平台收货");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_wait_received_s);
                    holder.tvTitleRight.setText("平台已收货");
                    break;
                // Code 4 keeps the appraisal labels from the first table but uses the
                // icon_order_sure icons instead of icon_wait_check.
                case 4:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_send_seller_s);
                    holder.tvTitle.setText("卖家已发货");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);
                    holder.ivImgLeft.setImageResource(R.mipmap.icon_order_sure);
                    holder.tvTitleLeft.setText("待平台鉴定");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_order_sure_s);
                    holder.tvTitleRight.setText("平台鉴定合格");
                    break;
                // Code 5 differs from the first table. llRight is INVISIBLE, and the left side
                // shows the failed appraisal "平台鉴定不合格" with icon_order_sure_n, so the pair shows
                // the negative outcome.
                case 5:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_received);
                    holder.tvTitle.setText("待平台收货");
                    holder.llItem.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.INVISIBLE);
                    holder.ivImgLeft.setImageResource(R.mipmap.icon_order_sure_n);
                    holder.tvTitleLeft.setText("平台鉴定不合格");
                    holder.ivImgRight.setImageResource(R.mipmap.icon_order_sure_s);
                    holder.tvTitleRight.setText("平台鉴定合格");
                    break;
                // Codes 6 to 9 set only the step icon and title and hide llItem, leaving the pair
                // views as they were.
                case 6:
                    holder.ivImg.setImageResource(R.mipmap.icon_wait_received_s);
                    holder.tvTitle.setText("平台已收货");
                    holder.llItem.setVisibility(View.GONE);
                    break;
                case 7:
                    holder.ivImg.setImageResource(R.mipmap.icon_order_sure);
                    holder.tvTitle.setText("待平台鉴定");
                    holder.llItem.setVisibility(View.GONE);
                    break;
                case 8:
                    holder.ivImg.setImageResource(R.mipmap.icon_order_sure_s);
                    holder.tvTitle.setText("平台鉴定合格");
                    holder.llItem.setVisibility(View.GONE);
                    break;
                // Code 9 is the failed-appraisal step, with the same "_n" icon used on the left in
                // code 5.
                case 9:
                    holder.ivImg.setImageResource(R.mipmap.icon_order_sure_n);
                    holder.tvTitle.setText("平台鉴定不合格");
                    holder.llItem.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows; otherwise the row count is the list size.
        return list == null || list.size() == 0 ? 0 : list.size();
    }
}
