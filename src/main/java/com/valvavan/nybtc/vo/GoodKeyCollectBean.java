/*
 * Carries, under ResultBean, a list of spec entries, each with an item id, two item names and an
 * is_collect value.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class GoodKeyCollectBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<SpecListBean> spec_list;

        public List<SpecListBean> getSpec_list() {
            return spec_list;
        }

        public static class SpecListBean {

            /**
             * is_collect is the only field in this file with a setter, so code holding a
             * SpecListBean can overwrite it in place after the list is filled.
             */
            private String is_collect;
            private String item_id;
            private String item_name;
            private String item_name1;

            public String getIs_collect() {
                return is_collect;
            }

            public void setIs_collect(String is_collect) {
                this.is_collect = is_collect;
            }

            public String getItem_id() {
                return item_id;
            }

            public String getItem_name() {
                return item_name;
            }

            public String getItem_name1() {
                return item_name1;
            }
        }
    }
}
