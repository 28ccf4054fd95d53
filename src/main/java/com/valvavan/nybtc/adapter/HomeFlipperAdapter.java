/*
 * Supplies views to a flipper widget from the com.alley.flipper library: getInflaterView inflates
 * the item layout, and getView fills an already inflated view with the item's text.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alley.flipper.BaseFlipperAdapter;
import com.valvavan.nybtc.R;

import java.util.List;

//首页滚动
public class HomeFlipperAdapter extends BaseFlipperAdapter<Object> {

    private Context context;
    private List<Object> list;
    private LinearLayout.LayoutParams params;

    public HomeFlipperAdapter(Context c, List<Object> l, LinearLayout.LayoutParams p) {
        super(c,l);
        context = c;
        list = l;
        params = p;
    }

    @Override
    public View getInflaterView(int i) {
        // The layoutInflater field is provided by BaseFlipperAdapter, which is built from the
        // context passed to super.
        return layoutInflater.inflate(R.layout.adapter_home_flipper, null);
    }

    @Override
    public View getView(int i, View view, Object o) {
        if(view == null) {
            return null;
        }

        RelativeLayout rl = view.findViewById(R.id.rl);
        ImageView iv = view.findViewById(R.id.iv);
        TextView tv = view.findViewById(R.id.tv);
        tv.setText(o.toString());
        return view;
    }
}
