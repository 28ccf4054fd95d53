/*
 * Holds a list of sessions, the current session and a banner string. Each session carries its
 * label and a mutable select flag that starts as false. setSelect lets the caller mark sessions,
 * and nothing here keeps the flag matched to now_session.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class SecKillFieldBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<SessionListBean> session_list;
        private String now_session;
        private String banner;

        public List<SessionListBean> getSession_list() {
            return session_list;
        }

        public String getNow_session() {
            return now_session;
        }

        public String getBanner() {
            return banner;
        }

        public static class SessionListBean {

            private String session;
            private boolean select;

            public String getSession() {
                return session;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
