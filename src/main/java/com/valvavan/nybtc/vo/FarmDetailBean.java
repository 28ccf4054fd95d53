/*
 * Holds a farm's detail data: store info with avatar, name, a store_focus_on value and an is_focus
 * marker, plus a goods list whose element type is borrowed from ShopHomeGoodsBean. Because that
 * nested type is reused, changes to it also change what this bean holds.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class FarmDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ShopHomeGoodsBean.DataBean.ListBean> goods_list;
        private StoreInfoBean store_info;

        public List<ShopHomeGoodsBean.DataBean.ListBean> getGoods_list() {
            return goods_list;
        }

        public StoreInfoBean getStore_info() {
            return store_info;
        }

        public static class StoreInfoBean {

            private String store_avatar;
            private String store_name;
            private String store_focus_on;
            /**
             * A String, not a boolean, so callers must compare it as text.
             */
            private String is_focus;

            public String getStore_avatar() {
                return store_avatar;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_focus_on() {
                return store_focus_on;
            }

            public String getIs_focus() {
                return is_focus;
            }
        }
    }
}
