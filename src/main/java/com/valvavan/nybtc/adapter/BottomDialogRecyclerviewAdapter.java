/*
 * Shows a list of strings as tappable rows and reports the tapped row's position to the
 * ItemClickListener set with setItemClickListener. The listener must be set before any row is
 * tapped, because the click handler calls it without a null check.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvavan.nybtc.R;

import java.util.ArrayList;

public class BottomDialogRecyclerviewAdapter extends RecyclerView.Adapter<BottomDialogRecyclerviewAdapter.ViewHolder1> {
    private final ArrayList<String> values;
    Context context;
    private ItemClickListener mItemClickListener;
    private final LayoutInflater mInflater;

    public BottomDialogRecyclerviewAdapter(Context context, ArrayList<String> values) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.values = values;
    }
    @Override
    public ViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_type_bottom_sheet, parent, false);
        ViewHolder1 viewHolder = new ViewHolder1(view);
        // The text view is looked up here rather than in the holder's constructor, so every holder
        // must be created through this method.
        viewHolder.tv_type = view.findViewById(R.id.tv_type);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder1 holder, int position) {
        String animal = values.get(position);
        holder.tv_type.setText(animal);
        holder.tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is rebound on each bind, so a recycled row reports the position of
                // its current bind.
                mItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // values must not be null; its size is the row count.
        return values.size();
    }

    public static class ViewHolder1 extends RecyclerView.ViewHolder{
        public TextView tv_type;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }
    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
