/*
 * Wraps a response as a code, a message and a Data payload. Data holds four home sections (DIY,
 * topics, dining table, farms), each pairing a TitleBean with a list of Post or Farm. Data and
 * every class inside it are inner, non-static classes, so each instance needs an enclosing
 * instance of the class around it. These types are distinct from the like-named static classes in
 * Index, so values cannot be passed between the two.
 */
package com.valvavan.nybtc.newpage.bean.data;

import java.util.List;

public class IndexData {
    /**
     * The code is a String, so a success check has to compare text rather than a number.
     */
    private String code;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Covers only four sections and has no counterpart to Index's diary or social sections.
     */
    public class Data {
        private HotDiyBean hot_diy;
        private HotTopicBean hot_topic;
        private DiningTableBean dining_table;
        private InterFarmBean inter_farm;

        /**
         * Data has setters for all four sections, but the section holders below expose getters
         * only.
         */
        public void setHot_diy(HotDiyBean hot_diy) {
            this.hot_diy = hot_diy;
        }

        public void setHot_topic(HotTopicBean hot_topic) {
            this.hot_topic = hot_topic;
        }

        public void setDining_table(DiningTableBean dining_table) {
            this.dining_table = dining_table;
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

        public class HotDiyBean {
            private TitleBean diy_title;
            private List<Post> diy_list;

            public TitleBean getDiy_title() {
                return diy_title;
            }

            public List<Post> getDiy_list() {
                return diy_list;
            }
        }

        public class HotTopicBean {
            private TitleBean topic_title;
            private List<Post> topic_list;

            public TitleBean getTopic_title() {
                return topic_title;
            }

            public List<Post> getTopic_list() {
                return topic_list;
            }
        }

        public class DiningTableBean {
            private TitleBean table_title;
            private List<Post> table_list;

            public TitleBean getTable_title() {
                return table_title;
            }

            public List<Post> getTable_list() {
                return table_list;
            }
        }

        public class InterFarmBean {
            private TitleBean farm_title;
            private List<Farm> farm_list;

            public TitleBean getFarm_title() {
                return farm_title;
            }

            public List<Farm> getFarm_list() {
                return farm_list;
            }
        }


        /**
         * Declared after the holders that use it, but visible to them as a member of Data. Apart
         * from Data and IndexData, it is the only class here whose fields have setters.
         */
        public class TitleBean {
            private String activity_name;
            private String activity_subheading;
            /**
             * A primitive int, so it reads 0 when the id was never set.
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
    }
}
