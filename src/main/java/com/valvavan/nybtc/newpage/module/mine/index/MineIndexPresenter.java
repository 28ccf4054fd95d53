/*
 * Presenter for the mine page; it only hands the view to BasePresenter and adds no behavior of its
 * own.
 */
package com.valvavan.nybtc.newpage.module.mine.index;

import com.valvavan.nybtc.newpage.base.BasePresenter;

public class MineIndexPresenter extends BasePresenter<MineIndexContract.View> implements MineIndexContract.Presenter {


    public MineIndexPresenter(MineIndexContract.View view) {
        super(view);
    }

}
