/*
 * Gives this fragment a MineIndexBox as its view box, so the page's layout, header and list all
 * come from that box.
 */
package com.valvavan.nybtc.newpage.module.mine.index;

import com.valvavan.nybtc.newpage.base.BaseFragment;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;

/**
 * 个人首页
 * */
public class MineIndexFragment extends BaseFragment {


    @Override
    protected ViewBox<Object> createViewBox() {
        return new MineIndexBox();
    }
}
