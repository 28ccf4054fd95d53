/*
 * Gives any Context short access to the shared DBHelper instance.
 */
package com.valtedor.user.data

import android.content.Context

fun Context.getDbHelper() = DBHelper.getInstance(this)
