/*
 * Declares both sides of the community search screen. Presenter lists what the screen can ask for:
 * local and hot search terms, paged searches for users, posts and goods, and clearing history.
 * View lists the callbacks that hand each result back as a list.
 */
package com.valvavan.nybtc.newpage.module.community.search;

import android.content.Context;

import com.valvavan.nybtc.newpage.base.BaseView;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.vo.HomeRecommendBean;

import java.util.List;

public class SearchCommunityContract {

    interface Presenter {

        void getLocalHistory();

        void getHotHistory();

        void searchUser(String key, int page);

        /**
         * sort is passed unchanged into the post list request.
         */
        void searchPost(String key, int page,int sort);

        void searchGoods(String key, int page);

        void clearHistory();

    }

    interface View extends BaseView {

        Context getContext();

        void setLocalHistory(List<String> localHistory);

        void setHotHistory(List<String> hotHistory);

        void setPostResult(List<Post> post);

        void setUserResult(List<User> user);

        void setGoodsResult(List<HomeRecommendBean.DataBean.ListBean> goods);

    }

}
