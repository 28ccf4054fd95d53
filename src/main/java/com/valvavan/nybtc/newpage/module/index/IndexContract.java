/*
 * Declares the home screen's two sides. The Presenter starts loads, one per home section, and the
 * View receives each result through a matching setter. IndexBox and IndexPresenter are joined only
 * through these two interfaces.
 */
package com.valvavan.nybtc.newpage.module.index;

import android.content.Context;

import com.valvavan.nybtc.newpage.base.BaseView;
import com.valvavan.nybtc.newpage.bean.data.Banner;
import com.valvavan.nybtc.newpage.bean.data.Index;
import com.valvavan.nybtc.vo.HomeBannerBean;
import com.valvavan.nybtc.vo.HomeFlipperBean;

import java.util.List;

/**
 * 首页
 */
public class IndexContract {
    interface View extends BaseView {

        void setFlipper(HomeFlipperBean bean);

        void setBanner(List<Banner> beans);

        void setIndex(Index index);

        /**
         * type is a visibility value applied to the prompt text.
         */
        void msgStyle(int type, String prompt);

        /**
         * type tells which of the three index banner slots, 1 to 3, the list belongs to.
         */
        void setIndexBanner(List<Banner> bannerList, int type);

        void setNewHandImage(List<Banner> urls);

        void showAdDialogAndRecordTime(HomeBannerBean object);
    }



    interface Presenter {

        void loadFlipper();

        void loadAdBanner(Context context);

        void loadBanner();

        void loadIndex();

        void loadIndexBanner(int type);

        void loadNewHandImage();

    }
}
