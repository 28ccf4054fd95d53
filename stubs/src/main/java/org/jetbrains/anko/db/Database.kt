// Stand-in for Anko SQLite (org.jetbrains.anko.db), which the registry does not serve: the
// builders com.valtedor.user.data.DBHelper uses, each running its SQL on the SQLiteDatabase it
// extends, with every value bound as a parameter.
package org.jetbrains.anko.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * Builds SQL statements and runs each one on the SQLiteDatabase it extends.
 */
class SqlType(val sql: String) {
    operator fun plus(modifier: SqlTypeModifier) = SqlType("$sql ${modifier.sql}")
}

class SqlTypeModifier(val sql: String)

val INTEGER = SqlType("INTEGER")
val TEXT = SqlType("TEXT")
val PRIMARY_KEY = SqlTypeModifier("PRIMARY KEY")
val AUTOINCREMENT = SqlTypeModifier("AUTOINCREMENT")

enum class SqlOrderDirection { ASC, DESC }

fun SQLiteDatabase.createTable(tableName: String, ifNotExists: Boolean, vararg columns: Pair<String, SqlType>) {
    val ifNot = if (ifNotExists) "IF NOT EXISTS " else ""
    execSQL("CREATE TABLE $ifNot`$tableName` (${columns.joinToString(", ") { "`${it.first}` ${it.second.sql}" }})")
}

fun SQLiteDatabase.insert(tableName: String, vararg values: Pair<String, Any?>): Long =
        insert(tableName, null, values.toContentValues())

fun SQLiteDatabase.update(tableName: String, vararg values: Pair<String, Any?>) = UpdateQueryBuilder(this, tableName, values)

fun SQLiteDatabase.select(tableName: String, vararg columns: String) = SelectQueryBuilder(this, tableName, columns)

class UpdateQueryBuilder(private val db: SQLiteDatabase, private val table: String, private val values: Array<out Pair<String, Any?>>) {
    private var selection: String? = null
    private var selectionArgs: Array<out String>? = null

    fun whereSimple(select: String, vararg args: String): UpdateQueryBuilder {
        selection = select
        selectionArgs = args
        return this
    }

    fun exec(): Int = db.update(table, values.toContentValues(), selection, selectionArgs)
}

class SelectQueryBuilder(private val db: SQLiteDatabase, private val table: String, private val columns: Array<out String>) {
    private var selection: String? = null
    private val selectionArgs = ArrayList<String>()
    private var orderBy: String? = null
    private var limit: String? = null

    /** Each {name} in the condition becomes a parameter bound to the value given for that name. */
    fun whereArgs(select: String, vararg args: Pair<String, Any>): SelectQueryBuilder {
        // Anko writes each {name} value into the SQL text itself, but this stub binds it as a
        // parameter, and a missing name throws NoSuchElementException rather than Anko's
        // IllegalStateException.
        val named = args.toMap()
        selection = Regex("\\{(\\w+)\\}").replace(select) {
            selectionArgs.add(named.getValue(it.groupValues[1]).toString())
            "?"
        }
        return this
    }

    fun orderBy(value: String, direction: SqlOrderDirection): SelectQueryBuilder {
        orderBy = "`$value` ${direction.name}"
        return this
    }

    fun limit(count: Int): SelectQueryBuilder {
        limit = count.toString()
        return this
    }

    fun <T> exec(parse: Cursor.() -> T): T =
            db.query(table, columns, selection, selectionArgs.toTypedArray(), null, null, orderBy, limit).use { it.parse() }
}

private fun Array<out Pair<String, Any?>>.toContentValues() = ContentValues().also { values ->
    for ((key, value) in this) {
        // Values of other types are stored here as their toString() text, where Anko throws
        // IllegalArgumentException.
        when (value) {
            null -> values.putNull(key)
            is Boolean -> values.put(key, value)
            is Byte -> values.put(key, value)
            is Short -> values.put(key, value)
            is Int -> values.put(key, value)
            is Long -> values.put(key, value)
            is Float -> values.put(key, value)
            is Double -> values.put(key, value)
            is ByteArray -> values.put(key, value)
            else -> values.put(key, value.toString())
        }
    }
}
