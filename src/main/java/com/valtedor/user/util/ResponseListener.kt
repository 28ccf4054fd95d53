/*
 * Adapts OkHttp's Callback to two settable lambdas, so callers can write onResponse { } and
 * onFailure { } inside a builder block. Each handler does nothing by default, and setting one
 * again replaces the earlier one.
 */
package com.valtedor.user.util

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class ResponseListener : Callback {

    private var onResponse: (Response) -> Unit = {}
    private var onFailure: (IOException) -> Unit = {}

    fun onFailure(func:(IOException)->Unit) {

        onFailure = func
    }

    fun onResponse(func: (Response) -> Unit) {

        onResponse = func
    }

    override fun onFailure(call: Call, e: IOException) = onFailure.invoke(e)

    override fun onResponse(call: Call, response: Response) = onResponse.invoke(response)
}
