/*
 * Empty marker class with no fields, so only its type carries meaning.
 */
package com.valvavan.nybtc.vo;

public class RefreshUserInfoDataEvent {
}
