/*
 * Lists search-history entries as tappable text rows and reports the tapped position through a
 * callback. The constructor copies the given entries into the adapter's own list, and rows reuse
 * their views through a holder stored in the view's tag. The callback can be set at any time,
 * because each click listener reads it only when the click happens.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.SearchHistoryBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

//搜索历史
public class HomeHistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned by the adapter: it is filled once in the constructor and never replaced, so later
     * changes to the caller's list do not appear here.
     */
    private List<SearchHistoryBean> data = new ArrayList<>();
    private DoActionInterface doActionInterface;

    public HomeHistoryAdapter(Context c, ArrayList<SearchHistoryBean> mData) {
        context = c;
        data.clear();
        // Copies the entries rather than keeping the caller's list; mData must not be null, since
        // addAll throws on null.
        data.addAll(mData);
    }

    @Override
    public int getCount() {
        return data == null || data.size() == 0 ? 0 : data.size();
    }

    @Override
    public Object getItem(int pos) {
        return data.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        HomeHistoryHolder holder;
        // A new row gets a holder stored as its tag, while a recycled row takes its holder back
        // from the tag, which saves looking up the TextView again.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.adapter_historylv_item, null);

            holder = new HomeHistoryHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (HomeHistoryHolder) contentView.getTag();
        }

        holder.tv.setText(data.get(position).getHistoryName());

        // The listener is replaced on every bind so that a recycled row reports its current
        // position rather than the one it was first built for.
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (doActionInterface != null) {
                    doActionInterface.doChoseAction(position);
                }
            }
        });

        return contentView;
    }

    private class HomeHistoryHolder {
        private TextView tv;

        public HomeHistoryHolder(View view) {
            tv = view.findViewById(R.id.tv);

        }
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        public void doChoseAction(int position);
    }
}
