/*
 * Minimal read-only order view: consignee name and order total as a double.
 */
package com.valvavan.nybtc.newpage.bean.data;

public class Order {
    /**收货人**/
    private String consignee;
    private double order_amount;

    public String getConsignee() {
        return consignee;
    }

    public double getOrder_amount() {
        return order_amount;
    }
}
