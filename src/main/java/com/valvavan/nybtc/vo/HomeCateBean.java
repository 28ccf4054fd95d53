/*
 * Pairs a category name with an int image value; both are set once in the constructor and never
 * changed.
 */
package com.valvavan.nybtc.vo;

public class HomeCateBean {

    private int image;
    private String name;

    public HomeCateBean(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
