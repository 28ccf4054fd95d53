/*
 * Contract for a view unit that builds, binds and fills its view with B data.
 */
package com.valvavan.nybtc.newpage.base.viewbox;

import android.view.View;
import android.view.ViewGroup;

public interface ViewBox<B> {
    View createView(ViewGroup parent);


    void bindData(B data);

    void bindView();

}
