package com.valtedor.user.data

import android.content.Context
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.valtedor.user.util.ioAsync
import com.valtedor.user.util.then
import com.valtedor.user.util.toJsonObj

class UUCApi {
    companion object {
        @JvmStatic
        fun refreshToken(context: Context, refreshToken: String) {
            // Either the result or the error becomes JSON and is broadcast locally as a string
            // extra "data". When data is null, e must be non-null.
            ioAsync(from = { refreshAccessToken(refreshToken) }).then { data, e ->
                val json = data ?: e!!.toJsonObj()
                val intent = Intent("UUC_USER_REFRESH").apply { putExtra("data", json.toString()) }
                LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(intent)
            }
        }

        fun logout(context: Context) {
            // logout() here calls the no-argument overload, not this method. The outcome is
            // broadcast as "UUC_USER_LOGOUT".
            ioAsync(from = { logout() }).then { data, e ->
                val json = data ?: e!!.toJsonObj()
                val intent = Intent("UUC_USER_LOGOUT").apply { putExtra("data", json.toString()) }
                LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(intent)
            }
        }
    }
}
