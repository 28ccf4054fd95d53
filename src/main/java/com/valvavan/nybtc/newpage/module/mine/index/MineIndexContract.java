/*
 * Holds the mine page's presenter and view interfaces; both declare no methods, and View only
 * extends BaseView.
 */
package com.valvavan.nybtc.newpage.module.mine.index;

import com.valvavan.nybtc.newpage.base.BaseView;

/**
 * MVP 契约
 * */
public class MineIndexContract {

    interface Presenter{

    }

    interface View extends BaseView{

    }

}
