/*
 * Holds one page of farm entries with current and total page counts. Each ListBean gives an int
 * farm id, a cover image, a project title, a farm name, a grow area and a list of FarmTagsBean
 * tags, each with an icon and a name. Everything is read-only and stays null or 0 until filled.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class FarmBean {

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
             * An int here, so an absent id reads as 0 and cannot be told apart from a real 0.
             */
            private int farm_id;
            private String cover;
            private String project_title;
            private String farm_name;
            private String grow_area;
            /**
             * May be null or empty. Each tag holds its own icon and name, and nothing here sorts
             * or filters them.
             */
            private List<FarmTagsBean> farmTags;

            public int getFarm_id() {
                return farm_id;
            }

            public String getCover() {
                return cover;
            }

            public String getProject_title() {
                return project_title;
            }

            public String getFarm_name() {
                return farm_name;
            }

            public String getGrow_area() {
                return grow_area;
            }

            public List<FarmTagsBean> getFarmTags() {
                return farmTags;
            }

            public static class FarmTagsBean {

                private String tag_icon;
                private String tag_name;

                public String getTag_icon() {
                    return tag_icon;
                }

                public String getTag_name() {
                    return tag_name;
                }
            }
        }
    }
}
