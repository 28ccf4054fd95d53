/*
 * Wraps two parallel lists of GoodKeysBean under getResult(), one for buy spec prices and one for
 * sell spec prices, each null until filled.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class DetailGoodKeyBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<GoodKeysBean> buy_spec_goods_price;
        private List<GoodKeysBean> sell_spec_goods_price;

        public List<GoodKeysBean> getBuy_spec_goods_price() {
            return buy_spec_goods_price;
        }

        public List<GoodKeysBean> getSell_spec_goods_price() {
            return sell_spec_goods_price;
        }
    }
}
