/*
 * Declares a public class whose body has no fields or methods.
 */
package com.valvavan.nybtc.util;

public class PublicLogicUtils {

}
