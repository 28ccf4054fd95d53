/*
 * Holds one page of gift cards, three levels deep: GiftcardListBean holds DataBean, which holds
 * GiftCardListBean, which carries currPage, totalPage and a list of ListBean cards. Each card
 * exposes its balance, amount, name, validity start and end times and status, all as strings.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class GiftcardListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Reaching the cards takes getData().getGiftCardList().getList(), and any of these getters
         * returns null if its field was never set, so each step needs a null check.
         */
        private GiftCardListBean giftCardList;

        public GiftCardListBean getGiftCardList() {
            return giftCardList;
        }

        public static class GiftCardListBean {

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
                 * Balance and amount are Strings, so comparing or summing them needs parsing
                 * first.
                 */
                private String card_balance;
                private String card_amount;
                private String card_name;
                private String expire_start_time;
                private String expire_end_time;
                private String status;

                public String getCard_balance() {
                    return card_balance;
                }

                public String getCard_amount() {
                    return card_amount;
                }

                public String getCard_name() {
                    return card_name;
                }

                public String getExpire_start_time() {
                    return expire_start_time;
                }

                public String getExpire_end_time() {
                    return expire_end_time;
                }

                public String getStatus() {
                    return status;
                }
            }
        }
    }
}
