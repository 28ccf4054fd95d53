// Stand-in for AlleyFlipperView's com.alley.flipper.BaseFlipperAdapter (the library is not
// served): makes one view per entry for the flipper (getInflaterView, then getView fills it).
package com.alley.flipper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class BaseFlipperAdapter<T> {
    protected LayoutInflater layoutInflater;
    private final List<T> data;

    public BaseFlipperAdapter(Context context, List<T> data) {
        layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }

    public abstract View getInflaterView(int position);

    public abstract View getView(int position, View view, T data);

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }
}
