/*
 * Groups the home-page sections. Each section is a static nested holder that pairs a TitleBean
 * heading with a list: DIY posts, topic posts, dining-table posts, farms, diary items or social
 * entries. TitleBean carries the section's activity name, subheading and id. The first three
 * section fields have getters only, inter_farm adds a setter, and xuyuan_riji and social_circle
 * have both. Because the nested classes are static, they can be created without an Index instance.
 */
package com.valvavan.nybtc.newpage.bean.data;

import java.util.List;

/**
 * 首页家庭农场等
 */
public class Index {

    /**
     * 热门DIY
     */
    private HotDiyBean hot_diy;
    /**
     * 热门话题
     */
    private HotTopicBean hot_topic;
    /**
     * 悦享餐桌
     */
    private DiningTableBean dining_table;
    /**
     * 农场兴趣
     */
    private InterFarmBean inter_farm;

    /**
     * The field is spelled xuyuan_riji while its type is XunYuanRiJi; the accessors follow the
     * field spelling.
     */
    private XunYuanRiJi xuyuan_riji;

    private SocialCircle social_circle;


    public SocialCircle getSocial_circle() {
        return social_circle;
    }

    public void setSocial_circle(SocialCircle social_circle) {
        this.social_circle = social_circle;
    }

    public XunYuanRiJi getXuyuan_riji() {
        return xuyuan_riji;
    }

    public void setXuyuan_riji(XunYuanRiJi xuyuan_riji) {
        this.xuyuan_riji = xuyuan_riji;
    }

    public HotDiyBean getHot_diy() {
        return hot_diy;
    }

    public HotTopicBean getHot_topic() {
        return hot_topic;
    }

    public DiningTableBean getDining_table() {
        return dining_table;
    }

    public InterFarmBean getInter_farm() {
        return inter_farm;
    }

    public void setInter_farm(InterFarmBean inter_farm) {
        this.inter_farm = inter_farm;
    }

    public static class SocialCircle{

       private TitleBean social_title;

       private List<Social> social_list;

       public TitleBean getSocial_title() {
           return social_title;
       }

       public void setSocial_title(TitleBean social_title) {
           this.social_title = social_title;
       }

       public List<Social> getSocial_list() {
           return social_list;
       }

       public void setSocial_list(List<Social> social_list) {
           this.social_list = social_list;
       }
   }

    /**
     * Its title accessors are named getDiy_title and setDiy_title, but they read and write
     * xunyuan_title.
     */
    public static class XunYuanRiJi{
        private TitleBean xunyuan_title;
        private List<XunYuanRiJiItem> xunyuan_list;

        public TitleBean getDiy_title() {
            return xunyuan_title;
        }

        public void setDiy_title(TitleBean xunyuan_title) {
            this.xunyuan_title = xunyuan_title;
        }

        public List<XunYuanRiJiItem> getXunyuan_list() {
            return xunyuan_list;
        }

        public void setXunyuan_list(List<XunYuanRiJiItem> xunyuan_list) {
            this.xunyuan_list = xunyuan_list;
        }
    }

    /**
     * One heading shape is reused by all six section holders, so a change here affects every
     * section.
     */
    public static class TitleBean {
        private String activity_name;
        private String activity_subheading;

        /**
         * A primitive int, so it reads 0 when never set.
         */
        private int activity_id;

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getActivity_subheading() {
            return activity_subheading;
        }

        public void setActivity_subheading(String activity_subheading) {
            this.activity_subheading = activity_subheading;
        }

        public int getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }
    }

    /**
     * HotDiyBean, HotTopicBean and DiningTableBean each hold a Post list and expose getters only,
     * while InterFarmBean holds Farm items.
     */
    public static class HotDiyBean {
        private TitleBean diy_title;
        private List<Post> diy_list;

        public TitleBean getDiy_title() {
            return diy_title;
        }

        public List<Post> getDiy_list() {
            return diy_list;
        }
    }

    public static class HotTopicBean {
        private TitleBean topic_title;
        private List<Post> topic_list;

        public TitleBean getTopic_title() {
            return topic_title;
        }

        public List<Post> getTopic_list() {
            return topic_list;
        }
    }

    public static class DiningTableBean {
        private TitleBean table_title;
        private List<Post> table_list;

        public TitleBean getTable_title() {
            return table_title;
        }

        public List<Post> getTable_list() {
            return table_list;
        }
    }

    /**
     * Of these four holders, only this one is stored in an Index field that also has a setter; the
     * title and list inside still have getters only.
     */
    public static class InterFarmBean {
        private TitleBean farm_title;
        private List<Farm> farm_list;

        public TitleBean getFarm_title() {
            return farm_title;
        }

        public List<Farm> getFarm_list() {
            return farm_list;
        }
    }
}
