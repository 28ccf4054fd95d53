/*
 * Holds a product detail under getResult(). It has min and max prices as Strings, an int collect
 * value, recommended GoodInfoBean items, a gallery of image URLs, and a GoodsBean with name, shop
 * price and a presale flag. All fields are read-only and default to null or 0.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class DetailGoodsBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * An int, so it reads 0 when absent; the values it may take are not defined here.
         */
        private int collect;
        private String max_goods_price;
        private String min_goods_price;
        private List<GoodInfoBean> recommend_goods;
        private List<GalleryBean> gallery;
        private GoodsBean goods;

        public int getCollect() {
            return collect;
        }

        public String getMax_goods_price() {
            return max_goods_price;
        }

        public String getMin_goods_price() {
            return min_goods_price;
        }

        public List<GoodInfoBean> getRecommend_goods() {
            return recommend_goods;
        }

        public List<GalleryBean> getGallery() {
            return gallery;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public static class GalleryBean {

            private String image_url;

            public String getImage_url() {
                return image_url;
            }
        }

        public static class GoodsBean {

            /**
             * Stored as an int rather than a boolean, so callers test its numeric value.
             */
            private int is_presale;
            private String goods_name;
            private String shop_price;

            public int getIs_presale() {
                return is_presale;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getShop_price() {
                return shop_price;
            }
        }
    }
}
