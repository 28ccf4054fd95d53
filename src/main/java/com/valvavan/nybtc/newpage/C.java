/*
 * Static constants shared by the new pages, read directly without creating instances.
 */
package com.valvavan.nybtc.newpage;

public class C {


    public static final int DEFAULT_PAGE_SIZE = 30;

    //用户中心URL
    public static final String  USER_CENTER_URL="http://203.0.113.10:8089/H5/#/personal-index";

}
