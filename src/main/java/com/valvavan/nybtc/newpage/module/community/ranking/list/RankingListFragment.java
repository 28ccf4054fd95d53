/*
 * Shows the ranking screen by supplying a new RankingListBox as its view box, which does all of
 * the view work.
 */
package com.valvavan.nybtc.newpage.module.community.ranking.list;

import com.valvavan.nybtc.newpage.base.BaseFragment;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;

public class RankingListFragment extends BaseFragment {
    @Override
    protected ViewBox<Object> createViewBox() {
        return new RankingListBox();
    }


}
