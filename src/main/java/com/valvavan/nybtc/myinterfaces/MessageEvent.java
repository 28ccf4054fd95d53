/*
 * Mutable holder carrying community type ids, store and goods flags, and two nested message
 * counters through one event object. Values go in through setters and come back through getters
 * unchanged, with no validation or copying. The nested beans each keep a single int count starting
 * at 0, while the msgBean and msgBeanForXN references stay null until set.
 */
package com.valvavan.nybtc.myinterfaces;

public class MessageEvent {
    private String communityType;
    private String communityType2id;

    private boolean isHavaGood;
    private boolean issecking;
    private String storeid;
    private boolean tostore;

    /**
     * Null until setMsgBean is called, so readers of getMsgBean must handle null.
     */
    private MsgBean msgBean;
    private MsgBeanForXN msgBeanForXN;

    private boolean isPrivateLetter = false;

    /**
     * Reads as 0 until setGoodsType stores another value.
     */
    private int goodsType = 0;

    private boolean isPreSale = false;

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public boolean isPrivateLetter() {
        return isPrivateLetter;
    }

    public void setPreSale(boolean preSale) {
        isPreSale = preSale;
    }

    public String getCommunityType() {
        return communityType;
    }

    public void setCommunityType(String communityType) {
        this.communityType = communityType;
    }

    public String getCommunityType2id() {
        return communityType2id;
    }

    public void setCommunityType2id(String communityType2id) {
        this.communityType2id = communityType2id;
    }

    public boolean isHavaGood() {
        return isHavaGood;
    }

    public void setHavaGood(boolean havaGood) {
        isHavaGood = havaGood;
    }

    public boolean isIssecking() {
        return issecking;
    }

    public void setIssecking(boolean issecking) {
        this.issecking = issecking;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public boolean isTostore() {
        return tostore;
    }

    public void setTostore(boolean tostore) {
        this.tostore = tostore;
    }

    public MsgBean getMsgBean() {
        return msgBean;
    }

    public void setMsgBean(MsgBean msgBean) {
        this.msgBean = msgBean;
    }

    public MsgBeanForXN getMsgBeanForXN() {
        return msgBeanForXN;
    }

    public void setMsgBeanForXN(MsgBeanForXN msgBeanForXN) {
        this.msgBeanForXN = msgBeanForXN;
    }

    /**
     * Counter holder whose count starts at 0; setCount stores any int, negatives included.
     */
    public static class MsgBean {
        private int count = 0;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Same shape as MsgBean but a separate type, so the two counters are set and read
     * independently.
     */
    public static class MsgBeanForXN {
        private int count = 0;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

}
