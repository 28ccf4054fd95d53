/*
 * Carries a version-check reply: a flag for whether a newer version exists, a flag for whether the
 * update is forced, a url, the version number and its text. The flags are strings, so callers test
 * them by string comparison.
 */
package com.valvavan.nybtc.vo;

public class NewVersionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String is_new;
        private String url;
        private String is_force_update;
        /**
         * version_number is text too, so ordering two versions is left to the caller.
         */
        private String version_number;
        private String version_info;

        public String getIs_new() {
            return is_new;
        }

        public String getUrl() {
            return url;
        }

        public String getIs_force_update() {
            return is_force_update;
        }

        public String getVersion_number() {
            return version_number;
        }

        public String getVersion_info() {
            return version_info;
        }
    }
}
