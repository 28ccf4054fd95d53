/*
 * Holds one page of store entries together with the current page and the total page count. Each
 * ListBean is read-only except for its select flag, the one field callers can toggle.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class CollectShopBean {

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
             * Defaults to false. setSelect is the only way shown to change it, and its state lives
             * only on this object, so a fresh load starts it false again.
             */
            private boolean select;
            private String store_id;
            private String id;
            private String store_logo;
            private String store_name;
            /**
             * Kept as a String, so any arithmetic on the count needs parsing first.
             */
            private String collect_count;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getId() {
                return id;
            }

            public String getStore_logo() {
                return store_logo;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getCollect_count() {
                return collect_count;
            }
        }
    }
}
