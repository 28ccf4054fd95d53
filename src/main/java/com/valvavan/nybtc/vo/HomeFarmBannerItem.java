/*
 * Pairs an image URL with a product avatar string for one banner entry. Both are set in the
 * constructor and can be replaced later through setters.
 */
package com.valvavan.nybtc.vo;

public class HomeFarmBannerItem {
    private String imageUrl;
    private String productAvatar;

    public HomeFarmBannerItem(String imageUrl, String productAvatar) {
        this.imageUrl = imageUrl;
        this.productAvatar = productAvatar;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProductAvatar() {
        return productAvatar;
    }

    public void setProductAvatar(String productAvatar) {
        this.productAvatar = productAvatar;
    }
}
