/*
 * Collects one product's evaluation input: fixed product details come from the constructor, and
 * text, score and photos are added later. The photo list is created empty with the object. Both
 * getPhotoData and getPhotoList return that same list, so anything added through either is visible
 * through both.
 */
package com.valvavan.nybtc.vo;

import java.util.ArrayList;
import java.util.List;

public class EvaluateGoodsBean {

    private String goodsName;
    private String goodsId;
    private String goodsThumb;
    private String goods_type;
    /**
     * Null until setInputStr is called, and score is likewise null until setScore; callers must
     * handle an unset value.
     */
    private String inputStr;
    private String score;
    private List<String> photoData = new ArrayList<>();

    public EvaluateGoodsBean(String goodsName, String goodsId, String goodsThumb, String goods_type) {
        this.goodsName = goodsName;
        this.goodsId = goodsId;
        this.goodsThumb = goodsThumb;
        this.goods_type = goods_type;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsThumb() {
        return goodsThumb;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getInputStr() {
        return inputStr;
    }

    public void setInputStr(String inputStr) {
        this.inputStr = inputStr;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<String> getPhotoData() {
        return photoData;
    }

    /**
     * The photo URLs that were uploaded for this item, as sent with the evaluation.
     */
    public List<String> getPhotoList() {
        return photoData;
    }
}
