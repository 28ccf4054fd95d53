/*
 * Base for the contract View interfaces, giving presenters an optional Context.
 */
package com.valvavan.nybtc.mvp.inter.base

import android.content.Context

interface IView  {
    val context: Context?
}
