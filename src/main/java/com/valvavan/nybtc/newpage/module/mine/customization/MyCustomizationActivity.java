/*
 * Hosts MyCustomizationBox, which supplies this screen's layout and views.
 */
package com.valvavan.nybtc.newpage.module.mine.customization;

import com.valvavan.nybtc.newpage.base.BaseActivity;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;

public class MyCustomizationActivity extends BaseActivity {
    @Override
    protected ViewBox<Object> createViewBox() {
        return new MyCustomizationBox();
    }
}
