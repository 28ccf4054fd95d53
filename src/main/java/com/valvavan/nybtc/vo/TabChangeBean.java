/*
 * Wraps a single int activity id that is given once at construction.
 */
package com.valvavan.nybtc.vo;

public class TabChangeBean {

    private int activityId;

    public TabChangeBean(int activityId) {
        this.activityId = activityId;
    }
}
