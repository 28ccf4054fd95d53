/*
 * Hosts the community index screen by returning a fresh CommunityIndexBox as its view box.
 */
package com.valvavan.nybtc.newpage.module.community.index;

import com.valvavan.nybtc.newpage.base.BaseFragment;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;

public class CommunityIndexFragment extends BaseFragment {
    @Override
    protected ViewBox<Object> createViewBox() {
        return new CommunityIndexBox();
    }

    public void msgStyle(int  status,String value) {
    }
}
