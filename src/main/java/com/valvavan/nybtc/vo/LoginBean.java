/*
 * Holds a login reply: an int code, a message, and a data object carrying the user, the access
 * token, and a captcha image with its token. The user entry has setters for avatar, nickname,
 * mobile, sex and birthday, so those profile fields can be updated in place on a held instance.
 * The rest (ids, counts and username) stay read-only.
 */
package com.valvavan.nybtc.vo;

public class LoginBean {

    private DataBean data;
    /**
     * code is an int and reads 0 when absent, so a caller can't tell an absent code from a code of
     * 0.
     */
    private int code;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private UserBean user;
        private TokenBean token;
        /**
         * captchaImage and captchaToken are plain text returned unchanged; this class does not
         * decode the image.
         */
        private String captchaImage;
        private String captchaToken;

        public UserBean getUser() {
            return user;
        }

        public TokenBean getToken() {
            return token;
        }

        public String getCaptchaImage() {
            return captchaImage;
        }

        public String getCaptchaToken() {
            return captchaToken;
        }

        public static class UserBean {

            private String userId;
            private String username;
            private String avatar;
            private String nickname;
            private String mobile;
            private String goods_store_collect;
            private String topic_attention;
            private String goods_browsing_histore;
            private String coupon_count;
            /**
             * sex is an int that reads 0 when unset; setSex stores any value without a range
             * check.
             */
            private int sex;
            private String birthday;

            public String getUserId() {
                return userId;
            }

            public String getUsername() {
                return username;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getGoods_store_collect() {
                return goods_store_collect;
            }

            public String getTopic_attention() {
                return topic_attention;
            }

            public String getGoods_browsing_histore() {
                return goods_browsing_histore;
            }

            public String getCoupon_count() {
                return coupon_count;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }
        }

        public static class TokenBean {

            /**
             * The access token is kept as a plain String with no expiry or refresh data alongside
             * it.
             */
            private String accessToken;

            public String getAccessToken() {
                return accessToken;
            }
        }
    }
}
