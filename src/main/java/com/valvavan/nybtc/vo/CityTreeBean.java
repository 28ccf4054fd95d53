/*
 * Models a three-level place tree alongside a response code and message. DataBean is the top
 * level, ChildListBeanX sits below it and ChildListBean forms the leaves, each with a name and id.
 * Callers walk the tree through getChild_list at each level, and a null list at any level means
 * nothing was supplied there. Only the two lower levels expose setName, so their labels can be
 * rewritten after loading while top-level names cannot.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class CityTreeBean {

    private List<DataBean> data;
    private int code;
    private String msg;

    public List<DataBean> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<ChildListBeanX> child_list;
        private String name;
        private String id;

        public List<ChildListBeanX> getChild_list() {
            return child_list;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public static class ChildListBeanX {

            private String name;
            private String id;
            private List<ChildListBean> child_list;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getId() {
                return id;
            }

            public List<ChildListBean> getChild_list() {
                return child_list;
            }

            public static class ChildListBean {

                private String name;
                private String id;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getId() {
                    return id;
                }
            }
        }
    }
}
