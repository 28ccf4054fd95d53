/*
 * Contract between the post list screen and its presenter: Presenter methods start requests, and
 * View methods receive their results or the failure signal.
 */
package com.valvavan.nybtc.newpage.module.community.posts.list;

import com.valvavan.nybtc.newpage.base.BaseView;
import com.valvavan.nybtc.newpage.bean.data.Banner;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.data.Topic;
import com.valvavan.nybtc.newpage.bean.data.TopicType;

import java.util.List;

public class PostsListContract {

    interface View extends BaseView {
        void setBanner(List<Banner>data);
        void setTop(List<Topic>data);
        void setType(List<TopicType>data);
        void setData(List<Post> data);

        void setDataFail();
    }

    interface Presenter {
        void getBanner();
        void getTop();
        void getType();
        /**
         * Boxed Integers let callers pass null for any argument they leave unset.
         */
        void getData(Integer isRecommend, Integer paragraph, Integer keywordId, Integer pageNo);
    }
}
