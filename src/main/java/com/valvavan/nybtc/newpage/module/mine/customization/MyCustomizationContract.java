/*
 * Pairs the customization screen's view interface, which adds nothing to BaseView, with a
 * presenter interface that exposes getData.
 */
package com.valvavan.nybtc.newpage.module.mine.customization;

import com.valvavan.nybtc.newpage.base.BaseView;

public class MyCustomizationContract {
    interface View extends BaseView {

    }

    interface Presenter {
        void getData();
    }
}
