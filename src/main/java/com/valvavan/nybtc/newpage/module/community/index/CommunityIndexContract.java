/*
 * Pairs the empty View and Presenter interfaces for the community index.
 */
package com.valvavan.nybtc.newpage.module.community.index;

import com.valvavan.nybtc.newpage.base.BaseView;

public class CommunityIndexContract {

    interface View extends BaseView {
    }

    interface Presenter {

    }
}
