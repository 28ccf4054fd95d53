/*
 * Pairs the topic screen's view and presenter: the presenter's getTop leads to the view's setTop,
 * and getData leads to setData.
 */
package com.valvavan.nybtc.newpage.module.community.topic;

import com.valvavan.nybtc.newpage.base.BaseView;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.data.Topic;

import java.util.List;

public class TopicContract {
    interface View extends BaseView {
        void setTop(Topic top);

        void setData(List<Post> list);
    }

    interface Presenter {
        void getTop(int id);

        void getData(String key, int sort, int page);
    }
}
