/*
 * Presenter for the customization screen; it hands its view to BasePresenter and implements the
 * contract's getData.
 */
package com.valvavan.nybtc.newpage.module.mine.customization;

import com.valvavan.nybtc.newpage.base.BasePresenter;

public class MyCustomizationPresenter extends BasePresenter<MyCustomizationContract.View> implements MyCustomizationContract.Presenter {

    public MyCustomizationPresenter(MyCustomizationContract.View view) {
        super(view);
    }

    @Override
    public void getData() {

    }
}
