/*
 * Holds a paged list of notices. Each ListBean has a type plus two groups of fields: one for
 * shipping (order sn, shipping name and status) and one for general content (id, pic, title,
 * content, created time). Fields the reply does not include stay null, so a reader must check them
 * before use.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class NoticeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private int currPage;
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getCurrPage() {
            return currPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean {

            /**
             * type is plain text; nothing here ties its value to which group of fields is filled.
             */
            private String type;
            private String shipping_order_sn;
            private String shipping_name;
            private String shipping_status;
            private String id;
            private String pic;
            private String title;
            private String content;
            private String created_time;

            public String getType() {
                return type;
            }

            public String getShipping_order_sn() {
                return shipping_order_sn;
            }

            public String getShipping_name() {
                return shipping_name;
            }

            public String getShipping_status() {
                return shipping_status;
            }

            public String getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreated_time() {
                return created_time;
            }
        }
    }
}
