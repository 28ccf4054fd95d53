/*
 * Empty marker interface declaring no methods for view types to implement.
 */
package com.valvavan.nybtc.newpage.base;

public interface BaseView {
}
