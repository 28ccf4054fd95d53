/*
 * Holds one list item's cover, title, article id and collect data. Only the collect count and flag
 * have setters, so a caller can update them in place.
 */
package com.valvavan.nybtc.newpage.bean.data;

public class XunYuanRiJiItem {

    private String cover;
    private String title;
    private int collect_num;
    private int collected;
    private int article_id;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public int getCollect_num() {
        return collect_num;
    }

    /**
     * Lets a shown row change its count after a collect action without reloading the item.
     */
    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public int getCollected() {
        return collected;
    }

    /**
     * The shown code does not interpret this int beyond storing it.
     */
    public void setCollected(int collected) {
        this.collected = collected;
    }

    public int getArticle_id() {
        return article_id;
    }
}
