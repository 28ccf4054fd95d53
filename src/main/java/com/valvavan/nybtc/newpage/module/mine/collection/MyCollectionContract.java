/*
 * Declares the two sides of the three-list screen. The presenter fetches one page of a list or
 * deletes items from it, and the view receives each page or each delete outcome.
 */
package com.valvavan.nybtc.newpage.module.mine.collection;

import com.valvavan.nybtc.newpage.base.BaseView;
import com.valvavan.nybtc.newpage.bean.data.Goods;
import com.valvavan.nybtc.newpage.bean.data.Post;

import java.util.List;

public class MyCollectionContract {
    interface Presenter {
        /**
         * page starts at 1; the view resets to 1 on refresh and advances after each non-empty
         * page.
         */
        void getGoodsData(int page);
        void getCommunityData(int page);
        void getCustomizationData(int page);

        /**
         * ids holds the checked item ids joined with commas, as MyCollectionBox builds them, for
         * example "3,7".
         */
        void deleteGoods(String ids);
        void deleteCommunityData(String ids);
        void deleteCustomizationData(String ids);
    }

    interface View extends BaseView {
        void setGoodsData(List<Goods> list);
        void setCommunityData(List<Post> list);
        void setCustomizationData(List<Post> list);

        void setDeleteGoodsResult(boolean success);
        void setDeleteCommunityDataResult(boolean success);
        void setDeleteCustomizationDataResult(boolean success);
    }
}
