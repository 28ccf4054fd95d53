/*
 * Holds one page of goods entries: data carries the list and the current page number. Each entry
 * gives a thumbnail, name, price, funds raised, order member count, like count, and goods, store
 * and topic ids. Only the like count has a setter, so it is the one field that code using these
 * classes can change in place.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class HelpPoorGetJinPinListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * currPage is an int, so it reads 0 when the page number is absent.
         */
        private int currPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getCurrPage() {
            return currPage;
        }

        public static class ListBean {

            private String goodsThumb;
            private String goodsName;
            private String goodsPrice;
            private String fundsRaised;
            private String orderMemberCount;
            /**
             * likeNum is a number while the other counts here are text; setLikeNum overwrites it
             * with no bounds check.
             */
            private int likeNum;
            private String goodsId;
            private String storeId;
            private String goodsTopicProdsId;

            public String getGoodsThumb() {
                return goodsThumb;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public String getFundsRaised() {
                return fundsRaised;
            }

            public String getOrderMemberCount() {
                return orderMemberCount;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getStoreId() {
                return storeId;
            }

            public String getGoodsTopicProdsId() {
                return goodsTopicProdsId;
            }
        }
    }
}
