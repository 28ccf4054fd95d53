/*
 * Empty Serializable base, so subclasses can be passed as serialized objects.
 */
package com.valvavan.nybtc.vo;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
