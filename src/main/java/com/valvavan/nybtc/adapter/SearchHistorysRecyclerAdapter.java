/*
 * Shows search-history entries as a RecyclerView list of single text items. It forwards a tap on
 * an item's text to a listener, passing the item's position in the list.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.SearchHistoryBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class SearchHistorysRecyclerAdapter extends RecyclerView.Adapter<SearchHistorysRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<SearchHistoryBean> list;
    private DoActionInterface doActionInterface;

    public SearchHistorysRecyclerAdapter(Context context, List<SearchHistoryBean> list) {
        this.context = context;
        this.list = list;
    }

    //创建 ViewHolder 对象
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.recyclerview_search_history_item, null);
        return new SearchHistorysRecyclerAdapter.ViewHolder(view);
    }

    //给 ViewHolder 中的控件设置对应的信息
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SearchHistoryBean mMessageList = list.get(position);
        holder.tv.setText(mMessageList.getHistoryName());
        // setDoActionInterface must be called before any item can be tapped, because the click
        // goes straight to the listener without checking it.
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                doActionInterface.doChoseAction(position);
            }
        });
    }

    //返回信息总数
    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter is usable before history is loaded.
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    //将要绑定控件的布局加载进来
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The only view in the row; it is bound to the entry's history name and also receives the
         * tap.
         */
        private TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * doChoseAction gets the index of the tapped entry in the list given to the adapter.
     */
    public interface DoActionInterface {
        public void doChoseAction(int groupPosition);
    }

}
