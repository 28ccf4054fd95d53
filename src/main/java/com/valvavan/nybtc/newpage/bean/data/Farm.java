/*
 * Holds one farm post: the farm's id, name and cover, a project title, image and description, plus
 * two nested records. One nested record holds the farm's climate readings; the other holds a
 * linked product, whose price variant sits in a third nested record. The scalar top-level fields
 * other than the description have getters only, while the description and both nested records also
 * have setters. All three nested classes are inner (non-static) classes, so each instance belongs
 * to an enclosing Farm and cannot be built without one.
 */
package com.valvavan.nybtc.newpage.bean.data;

/**
 * 农场农技帖子
 */
public class Farm {
    /**
     * An int here, whereas FarmCLimate keeps its own farm_id as a String, so matching the two
     * values needs a conversion.
     */
    private int farm_id;
    private String farm_cover;
    private String farm_name;
    private String project_title;
    private String project_img;
    private String project_desc;
    /**
     * 农场气候
     **/
    private FarmCLimate farm_climate;

    /**
     * 关联的商品
     **/
    private GoodDetails goods_detial;
    /**
     * These accessors keep the field's spelling goods_detial, unlike the camel-case getters below.
     */
    public GoodDetails getGoods_detial() {
        return goods_detial;
    }

    public void setGoods_detial(GoodDetails goods_detial) {
        this.goods_detial = goods_detial;
    }
    public String getProjectImg() {
        return project_img;
    }

    public String getFarmCover() {
        return farm_cover;
    }

    public String getProjectTitle() {
        return project_title;
    }

    public String getProject_desc() {
        return project_desc;
    }

    public void setProject_desc(String project_desc) {
        this.project_desc = project_desc;
    }

    public int getFarmId() {
        return farm_id;
    }

    public String getFarmName() {
        return farm_name;
    }

    public FarmCLimate getFarm_climate() {
        return farm_climate;
    }

    public void setFarm_climate(FarmCLimate farm_climate) {
        this.farm_climate = farm_climate;
    }

    /**
     * Every reading, including end_date, is kept as a raw String with no unit or parsing here, so
     * callers format or parse values themselves. Each field has a getter and a setter.
     */
    public class FarmCLimate {
        private String farm_id;
        private String air_temp;
        private String air_humidity;
        private String soil_temp;
        private String soil_humidity;
        private String end_date;
        private String carbon_dioxide;
        private String light_strong;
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
     * The linked product: ids, name, thumbnail and price are all Strings, plus one GoodSpec
     * record.
     */
    public class GoodDetails {
        private String goods_id;
        private String goods_name;
        /**
         * Price as text, unlike Goods.goods_price, which is a double, so it must be parsed before
         * any arithmetic.
         */
        private String goods_price;
        private String goods_thumb;
        private String store_id;
        /**
         * A single GoodSpec object, not a list of variants; it is null until set.
         */
        private GoodSpec goods_spec_prices;

        public GoodSpec getGoods_spec_prices() {
            return goods_spec_prices;
        }

        public void setGoods_spec_prices(GoodSpec goods_spec_prices) {
            this.goods_spec_prices = goods_spec_prices;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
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

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }
    }
    /**
     * Variant record for the linked product. Every value, including min_spec_price, is a String,
     * and it carries its own goods_id field.
     */
    public class GoodSpec {
        private String goods_id;
        private String min_spec_price;
        private String spec_img;
        private String spec_item_id;
        private String spec_item_name;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getMin_spec_price() {
            return min_spec_price;
        }

        public void setMin_spec_price(String min_spec_price) {
            this.min_spec_price = min_spec_price;
        }

        public String getSpec_img() {
            return spec_img;
        }

        public void setSpec_img(String spec_img) {
            this.spec_img = spec_img;
        }

        public String getSpec_item_id() {
            return spec_item_id;
        }

        public void setSpec_item_id(String spec_item_id) {
            this.spec_item_id = spec_item_id;
        }

        public String getSpec_item_name() {
            return spec_item_name;
        }

        public void setSpec_item_name(String spec_item_name) {
            this.spec_item_name = spec_item_name;
        }
    }
}
