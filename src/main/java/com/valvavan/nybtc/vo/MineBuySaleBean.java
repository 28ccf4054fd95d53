/*
 * Holds one page of goods entries under result: list holds the entries and page holds the paging.
 * Each entry gives ids, an image, a goods name, two item names, a goods price, a latest price and
 * a series name, all text.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class MineBuySaleBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ListBean> list;
        /**
         * Paging here uses PageBean with totalPages and nowPage, rather than fields on the list
         * holder.
         */
        private PageBean page;

        public List<ListBean> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }

        public static class ListBean {

            private String id;
            private String original_img;
            private String goods_name;
            private String item_name;
            private String item_name1;
            private String goods_money;
            /**
             * goods_money and lately_money are both text; showing a change between them needs
             * parsing, for example 10.00 and 8.50 give a difference of 1.50.
             */
            private String lately_money;
            private String goods_id;
            private String series_name;

            public String getId() {
                return id;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getItem_name() {
                return item_name;
            }

            public String getItem_name1() {
                return item_name1;
            }

            public String getGoods_money() {
                return goods_money;
            }

            public String getLately_money() {
                return lately_money;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getSeries_name() {
                return series_name;
            }
        }

        public static class PageBean {

            /**
             * Both ints read 0 when absent.
             */
            private int totalPages;
            private int nowPage;

            public int getTotalPages() {
                return totalPages;
            }

            public int getNowPage() {
                return nowPage;
            }
        }
    }
}
