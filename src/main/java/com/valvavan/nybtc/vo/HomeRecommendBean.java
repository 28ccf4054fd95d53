/*
 * Models a paged goods-listing response. The outer object carries a status msg and code plus one
 * DataBean; the DataBean carries four paging counters and a list of ListBean items; each ListBean
 * may carry a list of GoodsSpecPriceBean spec rows. Every class only stores values through getters
 * and setters, and the only logic is the null fallback in getGoods_type. Several ListBean
 * accessors read a field whose name differs from the accessor's, so the property name a caller
 * uses and the field it touches do not always match. No method copies or validates a value.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

/**
 * Top-level envelope. code is an int that defaults to 0 and msg defaults to null, so a code that
 * was never set cannot be told apart from an explicit zero code.
 */
public class HomeRecommendBean extends BaseBean {

    private String msg;
    private int code;

    /**
     * Null until setData is called, so callers must check it before reading paging values or the
     * item list.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds one page of results. The four counters are stored independently: no method derives or
     * checks one from another, so totalPage stays whatever was set even if it disagrees with
     * totalCount and pageSize.
     */
    public static class DataBean {

        private int totalCount;
        private int pageSize;
        private int totalPage;
        private int currPage;
        /**
         * Null until setList is called. setList stores the given list reference itself, so later
         * changes to that list are visible through getList.
         */
        private List<ListBean> list;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getCurrPage() {
            return currPage;
        }

        public void setCurrPage(int currPage) {
            this.currPage = currPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One goods item. Primitive fields default to 0 or false when never set, String fields
         * default to null, and Object-typed fields can hold a value of any type. Some values exist
         * twice under snake_case and camelCase names (goods_thumb/goodsThumb,
         * goods_type/goodsType, is_on_sale/isOnSale) as separate fields that no method keeps in
         * step.
         */
        public static class ListBean {

            /**
             * Held as a String and reached through getStoreId/setStoreId. GoodsSpecPriceBean keeps
             * its store_id as an int, so comparing the two needs a conversion first.
             */
            private String store_id;
            private int catId1;
            private int catId2;
            private int catId3;
            /**
             * Object-typed fields like this one have no fixed type, so code reading them has to
             * check the runtime type before casting.
             */
            private Object storeCatId1;
            private Object storeCatId2;
            private Object goodsSn;
            private int clickCount;
            private Object brandId;
            private int storeCount;
            private Object storeCountWarn;
            private Object goodsWeight;
            /**
             * The three price fields are Strings, reached through getMarketPrice, getGoodsPrice
             * and getCostPrice. They must be parsed before any arithmetic and may be null.
             */
            private String market_price;//市场价
            private String goods_price;//打折价
            private String cost_price;//成本价
            private int exchangeIntegral;
            private Object keywords;
            private Object goodsDesc;
            /**
             * Read and written only by getGoodsThumb2/setGoodsThumb2. getGoodsThumb and
             * setGoodsThumb use goods_thumb instead, so the two thumbnails are independent values.
             */
            private String goodsThumb;
            /**
             * Boolean flags in this class are read through isIsX accessors such as isIsVirtual.
             * Under JavaBeans naming, isIsVirtual maps to the property isVirtual, so renaming such
             * a method changes the property name that bean-based tools see.
             */
            private boolean isVirtual;
            private Object virtualIndate;
            private Object virtualLimit;
            private boolean virtualRefund;
            /**
             * Separate from the String is_on_sale field below. Setting one leaves the other
             * untouched, so code must use one of them consistently.
             */
            private boolean isOnSale;
            private Object onTime;
            private boolean isFreeShipping;
            private int sort;
            private boolean isRecommend;
            private boolean isNew;
            private boolean isHot;
            private Object lastUpdate;
            /**
             * Reached through getGoodsId/setGoodsId. It is distinct from the id field, which has
             * its own getId/setId, so the two can hold different values.
             */
            private String goods_id;
            private Object giveIntegral;
            private Object salesSum;
            /**
             * Item-level promotion values, stored independently of the prom_type and prom_id held
             * on each spec row.
             */
            private String promType;
            private String promId;
            private Object sku;
            private Object spu;
            private Object goodsState;
            private Object closeReason;
            private Object shippingAreaIds;
            private boolean isOwnshop;
            private Object saleAfterDesc;
            private boolean isIntegral;
            private boolean isNormal;   //是否是普通商品


            /**
             * Null until set. Each element is a spec row whose store_id and goods_id are ints,
             * unlike the String store_id and goods_id on this item.
             */
            private List<GoodsSpecPriceBean> goods_spec_price;  //商品规格
            private String scoring_rate;  //好评率
            private String store_name;  //店铺名称
            private String shipping_text; //运送时间
            private String trace_text; //追溯详情
            private String custom_text; //客制化服务

            private String comment_count;  //商品评价数量
            private String praise_rate;   //商品评价率
            private String history_id;  //浏览历史记录id

            /**
             * Starts false on every new instance and changes only through setSelect, so an item
             * counts as unselected until setSelect(true) is called.
             */
            private boolean isSelect = false;  //是否被选中
            /**
             * Quantity held as a String, so callers must parse it. Integer.parseInt throws on a
             * null or non-numeric value.
             */
            private String number;    //商品数量
            /**
             * Backing field for getGoodsThumb/setGoodsThumb, not for getGoodsThumb2.
             */
            private String goods_thumb;
            private String spec_original_price;
            /**
             * Fallback source for getGoods_type. No method in this class writes it, so it holds a
             * value only if it is filled by direct field access.
             */
            private String goodsType;
            private String goods_type;
            private String id;//商品id
            private String good_reputation;//好评度
            /**
             * Reached through getGoodsName/setGoodsName.
             */
            private String goods_name;
            /**
             * Stored as a String and unrelated to the boolean isOnSale field above.
             */
            private String is_on_sale;//是否上架

            public String getIs_on_sale() {
                return is_on_sale;
            }

            public void setIs_on_sale(String is_on_sale) {
                this.is_on_sale = is_on_sale;
            }

            public String getComment_count() {
                return comment_count;
            }

            public void setComment_count(String comment_count) {
                this.comment_count = comment_count;
            }

            public String getPraise_rate() {
                return praise_rate;
            }

            public void setPraise_rate(String praise_rate) {
                this.praise_rate = praise_rate;
            }

            public String getHistory_id() {
                return history_id;
            }

            public void setHistory_id(String history_id) {
                this.history_id = history_id;
            }

            //goods_type 为空时取 goodsType
            public String getGoods_type() {
                // Only null triggers the fallback. If goods_type is "", the result is "". If
                // goods_type is null and goodsType is "2", the result is "2". If both are null,
                // the result is null.
                return goods_type == null ? goodsType:goods_type;
            }

            public void setGoods_type(String goods_type) {
                this.goods_type = goods_type;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            /**
             * Reads goodsThumb, not goods_thumb. getGoodsThumb reaches the other field.
             */
            public String getGoodsThumb2() {
                return goodsThumb;
            }

            public void setGoodsThumb2(String goodsThumb) {
                this.goodsThumb = goodsThumb;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getGood_reputation() {
                return good_reputation;
            }

            public void setGood_reputation(String good_reputation) {
                this.good_reputation = good_reputation;
            }

            /**
             * Returns goods_id, not the separate id field.
             */
            public String getGoodsId() {
                return goods_id;
            }

            public void setGoodsId(String goodsId) {
                this.goods_id = goodsId;
            }

            public int getCatId1() {
                return catId1;
            }

            public void setCatId1(int catId1) {
                this.catId1 = catId1;
            }

            public int getCatId2() {
                return catId2;
            }

            public void setCatId2(int catId2) {
                this.catId2 = catId2;
            }

            public int getCatId3() {
                return catId3;
            }

            public void setCatId3(int catId3) {
                this.catId3 = catId3;
            }

            public Object getStoreCatId1() {
                return storeCatId1;
            }

            public void setStoreCatId1(Object storeCatId1) {
                this.storeCatId1 = storeCatId1;
            }

            public Object getStoreCatId2() {
                return storeCatId2;
            }

            public void setStoreCatId2(Object storeCatId2) {
                this.storeCatId2 = storeCatId2;
            }

            public Object getGoodsSn() {
                return goodsSn;
            }

            public void setGoodsSn(Object goodsSn) {
                this.goodsSn = goodsSn;
            }

            public String getGoodsName() {
                return goods_name;
            }

            public void setGoodsName(String goodsName) {
                this.goods_name = goodsName;
            }

            public int getClickCount() {
                return clickCount;
            }

            public void setClickCount(int clickCount) {
                this.clickCount = clickCount;
            }

            public Object getBrandId() {
                return brandId;
            }

            public void setBrandId(Object brandId) {
                this.brandId = brandId;
            }

            public int getStoreCount() {
                return storeCount;
            }

            public void setStoreCount(int storeCount) {
                this.storeCount = storeCount;
            }

            public Object getStoreCountWarn() {
                return storeCountWarn;
            }

            public void setStoreCountWarn(Object storeCountWarn) {
                this.storeCountWarn = storeCountWarn;
            }

            public Object getGoodsWeight() {
                return goodsWeight;
            }

            public void setGoodsWeight(Object goodsWeight) {
                this.goodsWeight = goodsWeight;
            }

            /**
             * Returns the raw String with no formatting or parsing applied.
             */
            public String getMarketPrice() {
                return market_price;
            }

            public void setMarketPrice(String marketPrice) {
                this.market_price = marketPrice;
            }

            public String getGoodsPrice() {
                return goods_price;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goods_price = goodsPrice;
            }

            public String getCostPrice() {
                return cost_price;
            }

            public void setCostPrice(String costPrice) {
                this.cost_price = costPrice;
            }

            public int getExchangeIntegral() {
                return exchangeIntegral;
            }

            public void setExchangeIntegral(int exchangeIntegral) {
                this.exchangeIntegral = exchangeIntegral;
            }

            public Object getKeywords() {
                return keywords;
            }

            public void setKeywords(Object keywords) {
                this.keywords = keywords;
            }

            public Object getGoodsDesc() {
                return goodsDesc;
            }

            public void setGoodsDesc(Object goodsDesc) {
                this.goodsDesc = goodsDesc;
            }

            /**
             * Reads goods_thumb. The camelCase goodsThumb field is reached only through
             * getGoodsThumb2.
             */
            public String getGoodsThumb() {
                return goods_thumb;
            }

            public void setGoodsThumb(String goodsThumb) {
                this.goods_thumb = goodsThumb;
            }

            public boolean isIsVirtual() {
                return isVirtual;
            }

            public void setIsVirtual(boolean isVirtual) {
                this.isVirtual = isVirtual;
            }

            public Object getVirtualIndate() {
                return virtualIndate;
            }

            public void setVirtualIndate(Object virtualIndate) {
                this.virtualIndate = virtualIndate;
            }

            public Object getVirtualLimit() {
                return virtualLimit;
            }

            public void setVirtualLimit(Object virtualLimit) {
                this.virtualLimit = virtualLimit;
            }

            public boolean isVirtualRefund() {
                return virtualRefund;
            }

            public void setVirtualRefund(boolean virtualRefund) {
                this.virtualRefund = virtualRefund;
            }

            /**
             * Reads the boolean isOnSale. getIs_on_sale reads the separate String field.
             */
            public boolean isIsOnSale() {
                return isOnSale;
            }

            public void setIsOnSale(boolean isOnSale) {
                this.isOnSale = isOnSale;
            }

            public Object getOnTime() {
                return onTime;
            }

            public void setOnTime(Object onTime) {
                this.onTime = onTime;
            }

            public boolean isIsFreeShipping() {
                return isFreeShipping;
            }

            public void setIsFreeShipping(boolean isFreeShipping) {
                this.isFreeShipping = isFreeShipping;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public boolean isIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(boolean isRecommend) {
                this.isRecommend = isRecommend;
            }

            public boolean isIsNew() {
                return isNew;
            }

            public void setIsNew(boolean isNew) {
                this.isNew = isNew;
            }

            public boolean isIsHot() {
                return isHot;
            }

            public void setIsHot(boolean isHot) {
                this.isHot = isHot;
            }

            public Object getLastUpdate() {
                return lastUpdate;
            }

            public void setLastUpdate(Object lastUpdate) {
                this.lastUpdate = lastUpdate;
            }

            public Object getGiveIntegral() {
                return giveIntegral;
            }

            public void setGiveIntegral(Object giveIntegral) {
                this.giveIntegral = giveIntegral;
            }

            public Object getSalesSum() {
                return salesSum;
            }

            public void setSalesSum(Object salesSum) {
                this.salesSum = salesSum;
            }

            public String getPromType() {
                return promType;
            }

            public void setPromType(String promType) {
                this.promType = promType;
            }

            public String getPromId() {
                return promId;
            }

            public void setPromId(String promId) {
                this.promId = promId;
            }

            /**
             * Returns the String store_id field.
             */
            public String getStoreId() {
                return store_id;
            }

            public void setStoreId(String storeId) {
                this.store_id = storeId;
            }

            public Object getSku() {
                return sku;
            }

            public void setSku(Object sku) {
                this.sku = sku;
            }

            public Object getSpu() {
                return spu;
            }

            public void setSpu(Object spu) {
                this.spu = spu;
            }

            public Object getGoodsState() {
                return goodsState;
            }

            public void setGoodsState(Object goodsState) {
                this.goodsState = goodsState;
            }

            public Object getCloseReason() {
                return closeReason;
            }

            public void setCloseReason(Object closeReason) {
                this.closeReason = closeReason;
            }

            public Object getShippingAreaIds() {
                return shippingAreaIds;
            }

            public void setShippingAreaIds(Object shippingAreaIds) {
                this.shippingAreaIds = shippingAreaIds;
            }

            public boolean isIsOwnshop() {
                return isOwnshop;
            }

            public void setIsOwnshop(boolean isOwnshop) {
                this.isOwnshop = isOwnshop;
            }

            public Object getSaleAfterDesc() {
                return saleAfterDesc;
            }

            public void setSaleAfterDesc(Object saleAfterDesc) {
                this.saleAfterDesc = saleAfterDesc;
            }

            public boolean isIsIntegral() {
                return isIntegral;
            }

            public void setIsIntegral(boolean isIntegral) {
                this.isIntegral = isIntegral;
            }

            public boolean isIsNormal() {
                return isNormal;
            }

            public void setIsNormal(boolean normal) {
                isNormal = normal;
            }

            public String getSpec_original_price() {
                return spec_original_price;
            }

            public void setSpec_original_price(String spec_original_price) {
                this.spec_original_price = spec_original_price;
            }

            /**
             * Returns the stored list reference, or null if none was set. No copy is made.
             */
            public List<GoodsSpecPriceBean> getGoods_spec_price() {
                return goods_spec_price;
            }

            public void setGoods_spec_price(List<GoodsSpecPriceBean> goods_spec_price) {
                this.goods_spec_price = goods_spec_price;
            }

            public String getScoring_rate() {
                return scoring_rate;
            }

            public void setScoring_rate(String scoring_rate) {
                this.scoring_rate = scoring_rate;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public String getShipping_text() {
                return shipping_text;
            }

            public void setShipping_text(String shipping_text) {
                this.shipping_text = shipping_text;
            }

            public String getCustom_text() {
                return custom_text;
            }

            public void setCustom_text(String custom_text) {
                this.custom_text = custom_text;
            }

            public String getTrace_text() {
                return trace_text;
            }

            public void setTrace_text(String trace_text) {
                this.trace_text = trace_text;
            }

            /**
             * One spec row of an item. Its identifiers id, store_id and goods_id are ints that
             * default to 0 when never set, so 0 cannot be told apart from a missing value.
             * spec_price stays a String and needs parsing before arithmetic.
             */
            public static class GoodsSpecPriceBean {

                private int id;
                /**
                 * Object-typed like the item-level sku, so its runtime type must be checked before
                 * use.
                 */
                private Object sku;
                private int store_id;
                private int goods_id;
                private String goods_mark;
                private String spec_item_id;
                private String spec_item_name;
                private String spec_price;
                private int store_count;
                private Object bar_code;
                /**
                 * Per-row promotion values, stored independently of the item-level promId and
                 * promType.
                 */
                private String prom_id;
                private String prom_type;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public Object getSku() {
                    return sku;
                }

                public void setSku(Object sku) {
                    this.sku = sku;
                }

                public int getStore_id() {
                    return store_id;
                }

                public void setStore_id(int store_id) {
                    this.store_id = store_id;
                }

                public int getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(int goods_id) {
                    this.goods_id = goods_id;
                }

                public String getGoods_mark() {
                    return goods_mark;
                }

                public void setGoods_mark(String goods_mark) {
                    this.goods_mark = goods_mark;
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

                public String getSpec_price() {
                    return spec_price;
                }

                public void setSpec_price(String spec_price) {
                    this.spec_price = spec_price;
                }

                public int getStore_count() {
                    return store_count;
                }

                public void setStore_count(int store_count) {
                    this.store_count = store_count;
                }

                public Object getBar_code() {
                    return bar_code;
                }

                public void setBar_code(Object bar_code) {
                    this.bar_code = bar_code;
                }

                public String getProm_id() {
                    return prom_id;
                }

                public void setProm_id(String prom_id) {
                    this.prom_id = prom_id;
                }

                public String getProm_type() {
                    return prom_type;
                }

                public void setProm_type(String prom_type) {
                    this.prom_type = prom_type;
                }
            }
        }
    }
}
