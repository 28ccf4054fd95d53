/*
 * Binds a RecyclerView of filter chips, each a single TextView drawn in either a selected or an
 * unselected style. The flag passed to the constructor picks which list feeds the rows: categories
 * for 1, province/city entries for 2 and 4, weight entries for 3, and the HomeLimitTimeBean list
 * for any other value. getItemCount and onBindViewHolder branch on the same flag, so both always
 * read the same list. Selection comes from currPosition for categories, from select_map for areas
 * and weights, and from each bean's isSelect for the default list. A tap only forwards its
 * position through OnDoItemInterface, which leaves the caller to update state and refresh.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.CateProductFilterBean;
import com.valvavan.nybtc.vo.HomeLimitTimeBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CateProductFilterAdapter extends RecyclerView.Adapter<CateProductFilterAdapter.ViewHolder> {
    private Context context;
    private OnDoItemInterface onDoItemInterface;
    private List<CateProductFilterBean.DataBean.CategoriesBean> cateData = new ArrayList<>();
    private List<CateProductFilterBean.DataBean.ProvinceCitiesBean> areaData = new ArrayList<>();
    private List<CateProductFilterBean.DataBean.WeightBean> weightData = new ArrayList<>();
    private List<HomeLimitTimeBean> data;
    /**
     * Chooses both the data source and the selection rule; it stays 0 unless the six-argument
     * constructor sets it.
     */
    private int flag = 0;
    /**
     * Selected category index, used for flag 1 only; -1 matches no row, so nothing is highlighted
     * until setCurrPosition is called.
     */
    private int currPosition = -1;
    /**
     * When false, every source is capped at three rows.
     */
    private boolean isall;
    /**
     * While true, the select_map modes (flags 2, 3 and 4) draw every chip unselected whatever the
     * map holds.
     */
    private boolean isreset;
    /**
     * Keys are "prefix,position,value" strings: prefix 2 with the area id for flag 2, prefix 3
     * with the area id for flag 4, and prefix 4 with the weight name for flag 3.
     */
    private Map<String, Boolean> select_map;

    /**
     * Leaves flag at 0, so rows come from data and selection comes from each bean's isSelect.
     */
    public CateProductFilterAdapter(Context context, List<HomeLimitTimeBean> data) {
        this.context = context;
        this.data = data;
    }

    public CateProductFilterAdapter(Context context, List<CateProductFilterBean.DataBean.CategoriesBean> cateData, List<CateProductFilterBean.DataBean.ProvinceCitiesBean> areaData, List<CateProductFilterBean.DataBean.WeightBean> weightData, int flag, Map<String, Boolean> select_map) {
        this.context = context;
        this.cateData = cateData;
        this.areaData = areaData;
        this.weightData = weightData;
        this.flag = flag;
        this.select_map = select_map;
    }

    /**
     * Rebinds every row, so the old highlight is cleared and the new one drawn.
     */
    public void setCurrPosition(int currPosition) {
        this.currPosition = currPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With isall false, a list of seven categories gives min(3, 7) = 3 rows; a null or empty
        // list gives 0 in every mode.
        if (flag == 1) {
            if (cateData == null || cateData.size() == 0) {
                return 0;
            } else {
                if (isall) {
                    return cateData.size();
                } else {
                    return Math.min(3, cateData.size());
                }
            }
        } else if (flag == 2 || flag == 4) {
            if (areaData == null || areaData.size() == 0) {
                return 0;
            } else {
                if (isall) {
                    return areaData.size();
                } else {
                    return Math.min(3, areaData.size());
                }
            }
        } else if (flag == 3) {
            if (weightData == null || weightData.size() == 0) {
                return 0;
            } else {
                if (isall) {
                    return weightData.size();
                } else {
                    return Math.min(3, weightData.size());
                }
            }
        } else {
            // Reached for flag 0 and for any value other than 1 to 4.
            if (data == null || data.size() == 0) {
                return 0;
            } else {
                if (isall) {
                    return data.size();
                } else {
                    return Math.min(3, data.size());
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.adapter_cate_product_filter, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (flag == 1) {
            viewHolder.tvTitle.setText(cateData.get(position).getCategoryName());
            if (currPosition == position) {
                viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.main));
                viewHolder.tvTitle.setBackgroundResource(R.drawable.shape_cate_product_filter_s);
            } else {
                viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.word_color1));
                viewHolder.tvTitle.setBackgroundResource(R.drawable.shape_cate_product_filter_n);
            }
        } else if (flag == 2) {
            viewHolder.tvTitle.setText(areaData.get(position).getName());
            try {
                // For flag 2, position 5 with area id 12 looks up "2,5,12". A missing key (or a
                // null map) makes the Boolean unboxing throw, and the catch then draws the chip
                // unselected, as it does for any other exception here.
                if (!isreset && select_map.get("2," + position + "," + areaData.get(position).getId())) {
                    viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.main));
                    viewHolder.tvTitle.setBackgroundResource(R.drawable.shape_cate_product_filter_s);
                } else {
                    viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.word_color1));
                    viewHolder.tvTitle.setBackgroundResource(R.drawable.shape_cate_product_filter_n);
                }
            } catch (Exception e) {
                viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.word_color1));
                viewHolder.tvTitle.setBackgroundResource(R.drawable.shape_cate_product_filter_n);
            }
        } else if (flag == 3) {
            viewHolder.tvTitle.setText(weightData.get(position).getName());
            try {
                // Weights are keyed on the name rather than an id, with prefix 4, e.g. "4,0,"
                // followed by the weight name at position 0.
                if (!isreset && select_map.get("4," + position + "," + weightData.get(position).getName())) {
                    viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.main));
                    viewHolder.tvTitle.setBackgroundResource(R.drawable.shape_cate_product_filter_s);
                } else {
                    viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.word_color1));
                    viewHolder.tvTitle.setBackgroundResource(R.drawable.shape_cate_product_filter_n);
                }
            } catch (Exception e) {
                viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.word_color1));
                viewHolder.tvTitle.setBackgroundResource(R.drawable.shape_cate_product_filter_n);
            }
        } else if (flag == 4) {
            viewHolder.tvTitle.setText(areaData.get(position).getName());
            try {
                // Reads the same area list as flag 2 but keys with prefix 3, so the two modes keep
                // separate selections in one shared map.
                if (!isreset && select_map.get("3," + position + "," + areaData.get(position).getId())) {
                    viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.main));
                    viewHolder.tvTitle.setBackgroundResource(R.drawable.shape_cate_product_filter_s);
                } else {
                    viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.word_color1));
                    viewHolder.tvTitle.setBackgroundResource(R.drawable.shape_cate_product_filter_n);
                }
            } catch (Exception e) {
                viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.word_color1));
                viewHolder.tvTitle.setBackgroundResource(R.drawable.shape_cate_product_filter_n);
            }
        } else {
            viewHolder.tvTitle.setText(data.get(position).getName());
            if (data.get(position).isSelect()) {
                viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.main));
                viewHolder.tvTitle.setBackgroundResource(R.drawable.shape_cate_product_filter_s);
            } else {
                viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.word_color1));
                viewHolder.tvTitle.setBackgroundResource(R.drawable.shape_cate_product_filter_n);
            }
        }

        viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A tap on the category that is already selected is ignored. Every other tap, in
                // any mode, goes to onDoItemInterface, which must be set first because it is
                // called without a null check.
                if (flag == 1 && currPosition == position) {
                    return;
                }
                onDoItemInterface.doChooseItem(position);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }

    public void setOnCommonInterface(OnDoItemInterface onDoItemInterface) {
        this.onDoItemInterface = onDoItemInterface;
    }

    public interface OnDoItemInterface {
        void doChooseItem(int position);
    }

    public boolean isIsall() {
        return isall;
    }

    /**
     * Does not refresh the list; the caller must notify the adapter before the new row count
     * shows.
     */
    public void setIsall(boolean isall) {
        this.isall = isall;
    }


    public boolean isIsreset() {
        return isreset;
    }

    /**
     * Like setIsall, this takes effect only on the next bind.
     */
    public void setIsreset(boolean isreset) {
        this.isreset = isreset;
    }
}
