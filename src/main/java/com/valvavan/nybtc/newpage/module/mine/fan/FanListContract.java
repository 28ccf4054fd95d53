/*
 * Pairs the fan-list view and presenter. The presenter fetches one page for a target user and
 * delivers it through setFanList, passing null when the request failed.
 */
package com.valvavan.nybtc.newpage.module.mine.fan;

import com.valvavan.nybtc.newpage.base.BaseView;
import com.valvavan.nybtc.newpage.bean.data.User;

import java.util.List;

public class FanListContract {
    public interface View extends BaseView {
        void setFanList(List<User> fanList);
    }

    public interface Presenter {
        void getFanList(int targetUserId, int targetUserType, int fansPage);
    }
}
