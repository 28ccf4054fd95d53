/*
 * Holds a paged list of coupons, each with a store id and name, money, condition, name, start and
 * end times and status, all as text. The chain runs from MyCouponsBean to DataBean to ListBean,
 * with currPage and totalPage beside the list. There are only getters, so values arrive only
 * through reflective filling.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class MyCouponsBean {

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

            private String store_id;
            /**
             * money and condition are strings, so any arithmetic or comparison needs the caller to
             * parse them first.
             */
            private String money;
            private String condition;
            private String store_name;
            private String name;
            private String user_start_time;
            private String user_end_time;
            private String status;

            public String getStore_id() {
                return store_id;
            }

            public String getMoney() {
                return money;
            }

            public String getCondition() {
                return condition;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getName() {
                return name;
            }

            public String getUser_start_time() {
                return user_start_time;
            }

            public String getUser_end_time() {
                return user_end_time;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
