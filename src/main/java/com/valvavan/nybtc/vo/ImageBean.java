/*
 * Holds three String values for one image record (fileId, picslt, picydz), each with a plain
 * getter and setter, no validation, and null until set.
 */
package com.valvavan.nybtc.vo;

public class ImageBean extends BaseBean {

    private String fileId;
    private String picslt;
    private String picydz;

    public String getPicydz() {
        return picydz;
    }

    public void setPicydz(String picydz) {
        this.picydz = picydz;
    }

    public String getPicslt() {
        return picslt;
    }

    public void setPicslt(String picslt) {
        this.picslt = picslt;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
