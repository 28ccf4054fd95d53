/*
 * Holds a paged list of entries, each with a unit name, contact, registered address and phone,
 * bank name and number, and a default marker. The outer object wraps DataBean, which carries the
 * entries plus currPage and totalPage. No constructor or setter fills data, list or the page
 * numbers, so they stay null or 0 unless set reflectively, as a JSON parser does.
 */
package com.valvavan.nybtc.vo;

import java.io.Serializable;
import java.util.List;

public class MineTicketsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * Both page counters default to 0 when the reply lacks them, so a caller comparing
         * currPage with totalPage sees 0 against 0 in that case.
         */
        private int totalPage;
        private int currPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getCurrPage() {
            return currPage;
        }

        /**
         * Only this entry type implements Serializable, so a single entry can go through Java
         * serialization on its own while the wrappers around it cannot. Every field is a String or
         * a boolean, so it serializes without extra work. The setters let a caller build or edit
         * an entry in place.
         */
        public static class ListBean implements Serializable {

            private String id;
            private String unit_name;
            private String contact;
            private String register_address;
            private String register_mobile;
            private String bank_name;
            private String bank_no;
            /**
             * is_default is kept as text, not as a boolean, so any test on it is a string
             * comparison made by the caller.
             */
            private String is_default;
            /**
             * doselete starts as false and changes only through setDoselete.
             */
            private boolean doselete;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public void setUnit_name(String unit_name) {
                this.unit_name = unit_name;
            }

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public String getRegister_address() {
                return register_address;
            }

            public void setRegister_address(String register_address) {
                this.register_address = register_address;
            }

            public String getRegister_mobile() {
                return register_mobile;
            }

            public void setRegister_mobile(String register_mobile) {
                this.register_mobile = register_mobile;
            }

            public String getBank_name() {
                return bank_name;
            }

            public void setBank_name(String bank_name) {
                this.bank_name = bank_name;
            }

            public String getBank_no() {
                return bank_no;
            }

            public void setBank_no(String bank_no) {
                this.bank_no = bank_no;
            }

            public String getIs_default() {
                return is_default;
            }

            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }

            public boolean isDoselete() {
                return doselete;
            }

            public void setDoselete(boolean doselete) {
                this.doselete = doselete;
            }
        }
    }
}
