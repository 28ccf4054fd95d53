package com.valvavan.nybtc.newpage.base;

/**
 * A presenter holds the view it reports to.
 */
public abstract class BasePresenter<V> {

    private final V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
