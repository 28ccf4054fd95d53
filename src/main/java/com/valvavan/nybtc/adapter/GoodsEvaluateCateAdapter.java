/*
 * Renders each comment tag as a tappable chip in a flow layout, labelled with the tag name and,
 * when positive, its count. One index, isSelect, decides which chip gets the highlighted colour
 * and background, and every other chip gets the plain style. A tap does not move the highlight
 * itself. It only passes the chip's position to the registered OnDoItemInterface, so the highlight
 * changes only when setSelect is called and the chips are drawn again.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.GoodsDetailCommentLabelBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class GoodsEvaluateCateAdapter extends TagAdapter<GoodsDetailCommentLabelBean.DataBean.CommentTagBean> {

    private Context context;
    private List<GoodsDetailCommentLabelBean.DataBean.CommentTagBean> datas;
    /**
     * Index of the highlighted chip. It starts at 0, so the first tag is highlighted until
     * setSelect is called. A value that matches no position leaves every chip plain.
     */
    private int isSelect = 0;

    /**
     * Only stores the index; chips already drawn keep their look until getView runs for them
     * again.
     */
    public void setSelect(int select) {
        isSelect = select;
    }

    public GoodsEvaluateCateAdapter(List<GoodsDetailCommentLabelBean.DataBean.CommentTagBean> datas, Context context) {
        super(datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    public View getView(FlowLayout parent, int position, GoodsDetailCommentLabelBean.DataBean.CommentTagBean bean) {
        // A fresh view is inflated on every call with no parent, so no view is reused between
        // positions.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_evaluate_cate, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        LinearLayout ll_item = view.findViewById(R.id.ll_item);
        // The count is appended straight after the name with no separator: name "A" with count
        // "12" shows "A12". Counts that the helper turns into 0 or less show the name alone.
        if (SomeUtil.strToInt(datas.get(position).getTag_count(), 0) > 0) {
            tv_title.setText(datas.get(position).getTag_name() + "" + datas.get(position).getTag_count());
        } else {
            tv_title.setText(datas.get(position).getTag_name());
        }
        // The highlight check compares positions, not beans, so it follows list order.
        if (isSelect == position) {
            tv_title.setTextColor(context.getResources().getColor(R.color.main));
            ll_item.setBackgroundResource(R.drawable.shape_cate_product_filter_s);
        } else {
            tv_title.setTextColor(context.getResources().getColor(R.color.word_color1));
            ll_item.setBackgroundResource(R.drawable.shape_cate_product_filter_n);
        }


        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no listener registered the tap is ignored; otherwise the listener receives
                // this chip's position.
                if (doItemInterface != null) {
                    doItemInterface.doActionItem(position);
                }
            }
        });

        return view;
    }

    public interface OnDoItemInterface {
        public void doActionItem(int position);
    }

    private OnDoItemInterface doItemInterface;

    public void setOnDoItemInterface(OnDoItemInterface doItemInterface) {
        this.doItemInterface = doItemInterface;
    }


}
