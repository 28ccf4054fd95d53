/*
 * Holds the display data for one social feed item: title, cover, author nickname and head picture,
 * counts, project text and image, farm name and cover, plus one nested climate record and one
 * nested goods record. Every value is stored and returned exactly as given, with no checks or
 * conversion. Fields stay null, and article_id stays 0, until a setter fills them. Several fields
 * have two getters that read the same value, so a change to the field shows through both.
 */
package com.valvavan.nybtc.newpage.bean.data;

public class Social {

    /**
     * The collect, like and view counts and the comment count are kept as Strings, so any caller
     * that needs a number must parse them and handle null or non-numeric text itself.
     */
    private String collect_num;
    private String commentCount;
    private String cover;
    private String like_num;
    private String nickname;
    private String title;
    private String view_count;
    private String head_pic;
    private String project_desc;//项目描述
    private String project_img;
    private String project_title;
    /**
     * A primitive int, so an item whose id was never set reports 0 and cannot be told apart from a
     * real id of 0.
     */
    private int article_id;
    private String farm_cover;
    private String farm_name;

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    /***********************
     * get
     **************************/
    /**
     * Same field as getProject_img.
     */
    public String getProjectImg() {
        return project_img;
    }

    /**
     * Reads the same farm_cover field as getFarm_cover, so both getters always agree.
     */
    public String getFarmCover() {
        return farm_cover;
    }

    /**
     * Reads the same project_title field as getProject_title.
     */
    public String getProjectTitle() {
        return project_title;
    }


    public String getProject_desc() {
        return project_desc;
    }

    public void setProject_desc(String project_desc) {
        this.project_desc = project_desc;
    }

    /**
     * Reads the same farm_name field as getFarm_name.
     */
    public String getFarmName() {
        return farm_name;
    }

    /**
     * Nested climate record; it is null until setFarm_climate is called, so callers must check for
     * null before reading readings from it.
     */
    private FarmCLimate farm_climate;

    public FarmCLimate getFarm_climate() {
        return farm_climate;
    }

    public void setFarm_climate(FarmCLimate farm_climate) {
        this.farm_climate = farm_climate;
    }

    /**
     * Nested goods record under the field name goods_detial; it is null until setGoods_detial is
     * called.
     */
    private GoodDetails goods_detial;

    public GoodDetails getGoods_detial() {
        return goods_detial;
    }

    public void setGoods_detial(GoodDetails goods_detial) {
        this.goods_detial = goods_detial;
    }

    public String getProject_img() {
        return project_img;
    }

    public void setProject_img(String project_img) {
        this.project_img = project_img;
    }

    public String getProject_title() {
        return project_title;
    }

    public void setProject_title(String project_title) {
        this.project_title = project_title;
    }

    public String getFarm_cover() {
        return farm_cover;
    }

    public void setFarm_cover(String farm_cover) {
        this.farm_cover = farm_cover;
    }

    public String getFarm_name() {
        return farm_name;
    }

    public void setFarm_name(String farm_name) {
        this.farm_name = farm_name;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    public String getCommentCount() {
        return commentCount;
    }

    /**
     * The parameter is named comment_count but the value is stored in commentCount, which
     * getCommentCount returns.
     */
    public void setCommentCount(String comment_count) {
        this.commentCount = comment_count;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }


    /**
     * FarmCLimate is an inner (non-static) class, so each instance holds a reference to a Social
     * and can only be built from code as socialInstance.new FarmCLimate(). All readings, including
     * end_date and farm_id, are plain Strings with no unit or format enforced here.
     */
    public class FarmCLimate {

        private String end_date;
        private String air_humidity;
        private String light_strong;
        private String carbon_dioxide;
        private String soil_temp;
        private String farm_id;
        private String air_temp;
        private String soil_humidity;

        public String getLight_strong() {
            return light_strong;
        }

        public void setLight_strong(String light_strong) {
            this.light_strong = light_strong;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getAir_humidity() {
            return air_humidity;
        }

        public void setAir_humidity(String air_humidity) {
            this.air_humidity = air_humidity;
        }

        public String getCarbon_dioxide() {
            return carbon_dioxide;
        }

        public void setCarbon_dioxide(String carbon_dioxide) {
            this.carbon_dioxide = carbon_dioxide;
        }

        public String getSoil_temp() {
            return soil_temp;
        }

        public void setSoil_temp(String soil_temp) {
            this.soil_temp = soil_temp;
        }

        public String getFarm_id() {
            return farm_id;
        }

        public void setFarm_id(String farm_id) {
            this.farm_id = farm_id;
        }

        public String getAir_temp() {
            return air_temp;
        }

        public void setAir_temp(String air_temp) {
            this.air_temp = air_temp;
        }

        public String getSoil_humidity() {
            return soil_humidity;
        }

        public void setSoil_humidity(String soil_humidity) {
            this.soil_humidity = soil_humidity;
        }
    }

    /**
     * GoodDetails is also an inner (non-static) class, so creating one from code needs an existing
     * Social, as in socialInstance.new GoodDetails().
     */
    public class GoodDetails {

        private String goods_id;
        private String goods_thumb;
        private String goods_name;
        /**
         * The price is a String, so any arithmetic or formatting needs parsing by the caller.
         */
        private String goods_price;
        private String store_id;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }
    }
}
