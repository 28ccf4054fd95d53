/*
 * Pairs a store id with an order remark; only the remark can be read back.
 */
package com.valvavan.nybtc.vo;

public class ConfirmOrderRemarkBean {

    private String remark;
    private String store_id;

    public ConfirmOrderRemarkBean(String store_id, String remark) {
        this.store_id = store_id;
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
