/*
 * Presenter for the community index; it passes its view to BasePresenter and adds nothing else.
 */
package com.valvavan.nybtc.newpage.module.community.index;

import com.valvavan.nybtc.newpage.base.BasePresenter;

public class CommunityIndexPresenter  extends BasePresenter<CommunityIndexContract.View> implements CommunityIndexContract.Presenter {
    public CommunityIndexPresenter(CommunityIndexContract.View view) {
        super(view);
    }



}
