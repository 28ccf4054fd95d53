/*
 * Pairs the follow-list view and presenter. The presenter loads pages and unfollows users, and
 * reports back through setFollowList (null for a failed load) and setFollowResult.
 */
package com.valvavan.nybtc.newpage.module.mine.follow;

import com.valvavan.nybtc.newpage.base.BaseView;
import com.valvavan.nybtc.newpage.bean.data.User;

import java.util.List;

public class FollowListContract {
    public interface View extends BaseView {
        void setFollowList(List<User> followList);

        void setFollowResult(boolean success);
    }


    public interface Presenter {
        void getFollowList(int targetUserId, int targetUserType, int followPage);

        void unfollow(String unfollowId);
    }
}
