/*
 * Wraps a reply whose data holds only result_invoice_url, which is null when absent.
 */
package com.valvavan.nybtc.vo;

public class OrderInvoiceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String result_invoice_url;

        public String getResult_invoice_url() {
            return result_invoice_url;
        }
    }
}
