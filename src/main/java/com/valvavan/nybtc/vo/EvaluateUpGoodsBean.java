/*
 * Packs one product's id, content, score and photo list. The constructor keeps the caller's list
 * reference rather than a copy, so later changes to that list show up here.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class EvaluateUpGoodsBean {

    private String goodsId;
    private String content;
    private String score;
    private List<String> photoList;

    public EvaluateUpGoodsBean(String goodsId, String content, String score, List<String> photoList) {
        this.goodsId = goodsId;
        this.content = content;
        this.score = score;
        this.photoList = photoList;
    }
}
