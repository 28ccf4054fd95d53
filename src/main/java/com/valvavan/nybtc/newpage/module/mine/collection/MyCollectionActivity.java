package com.valvavan.nybtc.newpage.module.mine.collection;

import com.valvavan.nybtc.newpage.base.BaseActivity;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's collections (goods, community, customization); MyCollectionBox builds the screen and
 * hears the rows' CheckEvents while the screen is visible.
 */
public class MyCollectionActivity extends BaseActivity {
    @Override
    protected ViewBox<Object> createViewBox() {
        return new MyCollectionBox();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(getViewBox());
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(getViewBox());
        super.onStop();
    }
}
