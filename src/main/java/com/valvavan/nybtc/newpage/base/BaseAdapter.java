package com.valvavan.nybtc.newpage.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valvavan.nybtc.newpage.base.viewbox.BaseRecyclerViewBox;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are view boxes: each row's box is made by createViewBox, bound once
 * (bindView) and filled with its item on every bind (bindData).
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.Holder<T>> {

    private final List<T> sourceList = new ArrayList<>();

    protected abstract BaseRecyclerViewBox<T> createViewBox(int viewType);

    @NonNull
    @Override
    public Holder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRecyclerViewBox<T> box = createViewBox(viewType);
        Holder<T> holder = new Holder<>(box, box.createView(parent));
        box.setViewHolder(holder);
        box.bindView();
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder<T> holder, int position) {
        holder.box.bindData(sourceList.get(position));
    }

    @Override
    public int getItemCount() {
        return sourceList.size();
    }

    public List<T> getSourceList() {
        return sourceList;
    }

    /** Appends the items; null adds nothing. */
    public void add(List<T> list) {
        if (list != null) {
            sourceList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Shows only the given items; null empties the list. */
    public void replace(List<T> list) {
        sourceList.clear();
        add(list);
    }

    public void remove(T item) {
        sourceList.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        sourceList.clear();
        notifyDataSetChanged();
    }

    public static class Holder<T> extends RecyclerView.ViewHolder {
        final BaseRecyclerViewBox<T> box;

        Holder(BaseRecyclerViewBox<T> box, android.view.View itemView) {
            super(itemView);
            this.box = box;
        }
    }
}
