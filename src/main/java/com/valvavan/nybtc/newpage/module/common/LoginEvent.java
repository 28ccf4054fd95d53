/*
 * Empty event class; only its type distinguishes it, and it carries no data.
 */
package com.valvavan.nybtc.newpage.module.common;

public class LoginEvent {

    public LoginEvent() {

    }
}
