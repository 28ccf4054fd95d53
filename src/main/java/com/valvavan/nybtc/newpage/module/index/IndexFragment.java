/*
 * Hosts the home screen by supplying an IndexBox as its view box, and passes outside
 * message-prompt updates on to it.
 */
package com.valvavan.nybtc.newpage.module.index;

import com.valvavan.nybtc.newpage.base.BaseFragment;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;

/**
 * 首页
 */
public class IndexFragment extends BaseFragment {


    @Override
    protected ViewBox<Object> createViewBox() {
        return new IndexBox();
    }

    /**
     * The update is forwarded only when the current view box implements the home view; otherwise
     * it is dropped.
     */
    public void msgStyle(int type, String prompt) {
        if (getViewBox() instanceof IndexContract.View)
            ((IndexContract.View) getViewBox()).msgStyle(type, prompt);
    }
}
