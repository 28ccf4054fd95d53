/*
 * Event carrying one label string, set at construction and read only afterward.
 */
package com.valvavan.nybtc.newpage.module.common;

public class ToCheckEvent {

    private String label;

    public ToCheckEvent(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
