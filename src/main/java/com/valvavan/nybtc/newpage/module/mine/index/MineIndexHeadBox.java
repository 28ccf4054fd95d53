/*
 * Header box for the mine page list; it supplies layout_mine_index_head as its layout, and its
 * empty bindData leaves the view unchanged.
 */
package com.valvavan.nybtc.newpage.module.mine.index;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.newpage.base.viewbox.BaseRecyclerViewBox;

public class MineIndexHeadBox extends BaseRecyclerViewBox<Object> {
    @Override
    protected int getLayoutId() {
        return R.layout.layout_mine_index_head;
    }

    @Override
    public void bindData(Object o) {

    }
}
