/*
 * Declares the ranking screen's contract. The presenter is asked for a page of works or a page of
 * users, and the view receives each page as a list of users through setWorks or setUsers.
 */
package com.valvavan.nybtc.newpage.module.community.ranking.list;

import com.valvavan.nybtc.newpage.base.BaseView;
import com.valvavan.nybtc.newpage.bean.data.User;

import java.util.List;

public class RankingListContract {

    interface Presenter{
        void getWorks(int page);

        void getUsers(int followPage);
    }

    interface View extends BaseView {
        void setWorks(List<User> users);

        void setUsers(List<User> users);
    }
}
