/*
 * Holds an image reply with url, height, width and imgTitle. Besides being filled from a reply,
 * DataBean can be built directly through its constructor and edited through its setters.
 */
package com.valvavan.nybtc.vo;

public class ResultDataBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;
        private String height;
        private String width;
        private String imgTitle;

        /**
         * Declaring this constructor removes Java's implicit no-argument one. It sets only url and
         * imgTitle, so height and width start as null until their setters run, and imgTitle has no
         * setter at all.
         */
        public DataBean(String url, String imgTitle) {
            this.url = url;
            this.imgTitle = imgTitle;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getImgTitle() {
            return imgTitle;
        }
    }
}
