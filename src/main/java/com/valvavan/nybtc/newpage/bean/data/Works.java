/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.valvavan.nybtc.newpage.bean.data;

public class Works {
}
