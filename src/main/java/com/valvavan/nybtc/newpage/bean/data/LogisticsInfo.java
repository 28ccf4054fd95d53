/*
 * Holds an order's carrier name, shipment number and a list of ShipInfo records, each field with a
 * getter and a setter.
 */
package com.valvavan.nybtc.newpage.bean.data;

import java.util.List;

/**订单物流信息**/
public class LogisticsInfo {
    private String logistics_name;
    private String ship_no;

    public List<ShipInfo> getShipInfo() {
        return shipInfo;
    }

    public void setShipInfo(List<ShipInfo> shipInfo) {
        this.shipInfo = shipInfo;
    }

    /**
     * Declared after its accessors; it remains null until assigned.
     */
    private List<ShipInfo> shipInfo;

    public String getLogistics_name() {
        return logistics_name;
    }

    public void setLogistics_name(String logistics_name) {
        this.logistics_name = logistics_name;
    }

    public String getShip_no() {
        return ship_no;
    }

    public void setShip_no(String ship_no) {
        this.ship_no = ship_no;
    }
}
