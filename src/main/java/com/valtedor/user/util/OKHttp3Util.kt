/*
 * Wraps one shared OkHttp client in helpers that send GET requests with a query string,
 * form-encoded or multipart POSTs, and optionally a bearer token header. The blocking variants
 * return the Response from execute() and throw IOException. The async variants enqueue the call
 * and hand the result to a ResponseListener set up by the caller's lambda. Private helpers turn a
 * string map into the query string or the request body.
 */
package com.valtedor.user.util

import java.io.IOException
import java.net.URLEncoder
import okhttp3.Callback
import okhttp3.ConnectionSpec
import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object OKHttp3Util {

    /**
     * Built once on first use and shared by every call. Allowing MODERN_TLS together with
     * CLEARTEXT lets both https and plain http URLs connect.
     */
    private val client by lazy {

        val spec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build()

        OkHttpClient.Builder().connectionSpecs(
            listOf(
                spec,
                ConnectionSpec.CLEARTEXT
            )
        )
            .build()
    }

    private const val CONNECT_TIME_OUT_SECONDS = 100L

    private fun multipartForm(params: Map<String, String>?): RequestBody {

        // Each map entry becomes one text form-data part, in the map's iteration order.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)

        params?.forEach {

            builder.addFormDataPart(it.key, it.value)
        }

        return builder.build()
    }

    private fun queryString(params: Map<String, String>?): String {

        // Null or empty params give an empty string, so the URL is used unchanged.
        if (params.isNullOrEmpty()) return ""

        val strBuilder = StringBuilder("?")

        // Keys are appended as given and values URL-encoded, in the map's iteration order.
        params.entries.forEach {

            val key = it.key
            val value = URLEncoder.encode(it.value, "UTF-8")

            with(strBuilder) {

                append(key)
                append("=")
                append(value)
                append("&")
            }
        }

        // Drops the "&" left after the last entry. For example, {a="1 2", b="x"} gives
        // "?a=1+2&b=x", because URLEncoder turns spaces into "+".
        if (strBuilder.length > 1) {

            strBuilder.setLength(strBuilder.length - 1)
        }

        return strBuilder.toString()
    }

    private fun requestBodyUrlEncode(params: Map<String, String>?): RequestBody {

        // FormBody encodes names and values itself, so they are passed raw here. A null map gives
        // an empty form.
        val builder = FormBody.Builder()
        params?.forEach {

            builder.add(it.key, it.value)
        }
        return builder.build()
    }

    fun asyncGetQuery(
        url: String,
        params: Map<String, String>,
        listener: ResponseListener.() -> Unit
    ) {
        // Builds the listener by running the caller's lambda on a fresh ResponseListener, then
        // passes it as a Callback to the private overload.
        asyncGetQuery(url, params, ResponseListener().apply(listener))
    }

    fun asyncPostMultipart(
        url: String,
        params: Map<String, String>,
        listener: ResponseListener.() -> Unit
    ) {

        // enqueue returns at once. The listener's handlers run later on an OkHttp dispatcher
        // thread, not on the caller's thread.
        client.newCall(
            Request.Builder().url(url).post(multipartForm(params)).build()
        ).enqueue(
            ResponseListener().apply(listener)
        )
    }

    fun asyncPostUrlEncode(
        url: String,
        params: Map<String, String>,
        listener: ResponseListener.() -> Unit
    ) {

        client.newCall(
            Request.Builder().url(url).post(requestBodyUrlEncode(params)).build()
        ).enqueue(
            ResponseListener().apply(listener)
        )
    }

    @Throws(IOException::class)
    fun getQuery(url: String, params: Map<String, String>): Response {

        // Blocks the calling thread until the response arrives. The caller owns the returned
        // Response and must close it.
        return client.newCall(
            Request.Builder()
                .url(url + queryString(params))
                .get()
                .build()
        ).execute()
    }

    @Throws(IOException::class)
    fun getQueryAddedHeader(str: String, url: String): Response {

        // The str argument is sent as a bearer token. header() replaces any earlier Authorization
        // value on this builder.
        val tokenInBearer = "Bearer $str"
        return client.newCall(
            Request.Builder()
                .url(url)
                .header(
                    "Authorization",
                    tokenInBearer
                )
                .get()
                .build()
        ).execute()
    }

    @Throws(IOException::class)
    fun postUrlEncode(
        url: String,
        params: Map<String, String>
    ): Response {

        return client.newCall(
            Request.Builder()
                .url(url)
                .post(requestBodyUrlEncode(params))
                .build()
        ).execute()
    }

    @Throws(IOException::class)
    fun postUrlEncodeAddedHeader(
        token: String,
        url: String,
        params: Map<String, String>
    ): Response {

        val tokenInBearer = "Bearer $token"
        return client.newCall(
            Request.Builder()
                .url(url)
                .header(
                    "Authorization",
                    tokenInBearer
                )
                .post(requestBodyUrlEncode(params))
                .build()
        ).execute()
    }

    private fun asyncGetQuery(
        url: String,
        params: Map<String, String>,
        callback: Callback
    ) {

        // Same request as getQuery, but queued so that the callback receives the result off the
        // calling thread.
        client.newCall(
            Request.Builder()
                .url(url + queryString(params))
                .get()
                .build()
        )
            .enqueue(callback)
    }
}
