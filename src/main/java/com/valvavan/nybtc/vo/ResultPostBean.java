package com.valvavan.nybtc.vo;

/**
 * The envelope of a reply to a post: the same fields as ResultBean.
 */
public class ResultPostBean extends ResultBean {
}
