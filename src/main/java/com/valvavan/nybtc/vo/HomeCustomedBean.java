/*
 * Holds four title and picture slots for one block. The two constructors fill the titles together
 * with either four String images or four int photos. The other set of fields keeps its default,
 * null for the img fields and 0 for the photo fields, so a reader must know which constructor
 * built the object.
 */
package com.valvavan.nybtc.vo;

public class HomeCustomedBean {

    private String title1;
    private String title2;
    private String title3;
    private String title4;
    private String img1;
    private int photo1;
    private String img2;
    private int photo2;
    private String img3;
    private int photo3;
    private String img4;
    private int photo4;

    /**
     * Arguments come in title and image pairs, in slot order 1 to 4; swapping two pairs swaps
     * those slots. The photo fields stay 0.
     */
    public HomeCustomedBean(String title1, String img1, String title2, String img2, String title3, String img3, String title4, String img4) {
        this.title1 = title1;
        this.img1 = img1;
        this.title2 = title2;
        this.img2 = img2;
        this.title3 = title3;
        this.img3 = img3;
        this.title4 = title4;
        this.img4 = img4;
    }

    /**
     * Takes the same order as the String constructor, but the images are ints and the img fields
     * stay null.
     */
    public HomeCustomedBean(String title1, int photo1, String title2, int photo2, String title3, int photo3, String title4, int photo4) {
        this.title1 = title1;
        this.photo1 = photo1;
        this.title2 = title2;
        this.photo2 = photo2;
        this.title3 = title3;
        this.photo3 = photo3;
        this.title4 = title4;
        this.photo4 = photo4;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTitle3() {
        return title3;
    }

    public String getTitle4() {
        return title4;
    }

    public String getImg1() {
        return img1;
    }

    public int getPhoto1() {
        return photo1;
    }

    public String getImg2() {
        return img2;
    }

    public int getPhoto2() {
        return photo2;
    }

    public String getImg3() {
        return img3;
    }

    public int getPhoto3() {
        return photo3;
    }

    public String getImg4() {
        return img4;
    }

    public int getPhoto4() {
        return photo4;
    }
}
