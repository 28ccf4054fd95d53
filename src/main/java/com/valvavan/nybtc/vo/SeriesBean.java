/*
 * Reads a reply whose payload sits under result, holding a series_list of name and id pairs.
 * Within this class the nested ResultBean shadows the package's top-level ResultBean.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class SeriesBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<SeriesListBean> series_list;

        public List<SeriesListBean> getSeries_list() {
            return series_list;
        }

        public static class SeriesListBean {

            private String name;
            private String id;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }
        }
    }
}
