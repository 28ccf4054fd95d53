/*
 * Holds one search history entry: a name, an int id, an int type and a date string, all set once
 * through the constructor.
 */
package com.valvavan.nybtc.vo;

public class SearchHistoryBean {

    private String historyName;
    private int id;
    private int historyType;
    private String historyDate;

    /**
     * Arguments are positional in the order id, name, type, date, which differs from the field
     * order. Because id and historyType are both ints, swapping them still compiles.
     */
    public SearchHistoryBean(int id, String historyName, int historyType, String historyDate) {
        this.id = id;
        this.historyName = historyName;
        this.historyType = historyType;
        this.historyDate = historyDate;
    }

    public String getHistoryName() {
        return historyName;
    }
}
