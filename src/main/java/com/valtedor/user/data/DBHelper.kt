/*
 * Keeps a local SQLite history of account names with the time each was last used, so the five most
 * recent can be offered back. getInstance hands out one DBHelper per process. insertAccount either
 * writes a row for an account or refreshes its time, and getTop5Account reads the rows back newest
 * first. The table is created in onCreate when the "uuc" database is first opened at version 1.
 */
package com.valtedor.user.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.jetbrains.anko.db.AUTOINCREMENT
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.SqlOrderDirection
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.createTable
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.select
import org.jetbrains.anko.db.update

class DBHelper private constructor(context: Context) : SQLiteOpenHelper(context, "uuc", null, 1) {
    // Updates the timestamp of a known account, or records a new one.
    fun insertAccount(account: String) {
        val time = System.currentTimeMillis()
        // The lookup decides between update and insert, so an account added only through this
        // method keeps at most one row; calling it twice with "a" leaves one row holding the later
        // time.
        writableDatabase.select("history_account", "account").whereArgs("account = {account}", "account" to account).exec {
            if (moveToFirst()) {
                writableDatabase.update("history_account", "time" to time).whereSimple("account = ?", account).exec()
            } else {
                writableDatabase.insert("history_account", "account" to account, "time" to time)
            }
        }
    }

    /**
     * Rows sort by time descending and stop at five, so with seven stored accounts only the five
     * newest come back; with none the result is an empty list.
     */
    fun getTop5Account(): List<String> = readableDatabase.select("history_account", "account").limit(5).orderBy("time", SqlOrderDirection.DESC).exec {
        when {
            moveToFirst() -> {
                ArrayList<String>(count).also {
                    // A do-while is used because moveToFirst has already placed the cursor on the
                    // first row.
                    do {
                        it.add(getString(getColumnIndex("account")))
                    } while (moveToNext())
                }
            }
            else -> emptyList()
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        // The true flag creates the table only if it does not exist yet; time holds
        // System.currentTimeMillis values.
        db.createTable("history_account", true,
                "id" to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                "account" to TEXT,
                "time" to INTEGER)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        private var instance: DBHelper? = null

        /**
         * Synchronized so that two threads calling at the same moment cannot each build a helper.
         */
        @Synchronized
        fun getInstance(context: Context): DBHelper {
            // The application context is stored, so the long-lived instance does not keep the
            // caller's activity alive.
            return instance ?: DBHelper(context.applicationContext).also { instance = it }
        }
    }
}
