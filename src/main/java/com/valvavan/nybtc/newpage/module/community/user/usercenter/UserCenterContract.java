package com.valvavan.nybtc.newpage.module.community.user.usercenter;

import com.valvavan.nybtc.newpage.base.BaseView;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.data.User;

import java.util.List;

public class UserCenterContract {

    interface Presenter {

        /**
         * type is an Integer, so it may be null; userId may not.
         */
        void getUserInfo(int userId, Integer type);

        void getUserPost(int userId, int page);

        void getMyPost(int page);
    }

    interface View extends BaseView {

        void setUser(User user);

        /**
         * Receives one page of at most 30 posts, from either getUserPost or getMyPost, or null
         * when the request failed.
         */
        void setUserPost(List<Post> list);
    }
}
