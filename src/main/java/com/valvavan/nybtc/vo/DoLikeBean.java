/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.valvavan.nybtc.vo;

public class DoLikeBean {
}
