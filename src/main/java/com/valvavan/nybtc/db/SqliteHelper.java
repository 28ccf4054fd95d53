/*
 * Defines the SQLite database file nybtcdb and its three search-history tables. DataHelper refers
 * to the same table names through its own string constants, so the two must stay in step.
 */
package com.valvavan.nybtc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteHelper extends SQLiteOpenHelper
{
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which drops all
     * history tables.
     */
    private static final int DATABASEVERSION = 1;// 数据库版本
    private static final String DATABASENAME = "nybtcdb";// 数据库名

    /**
     * 搜索表
     */
    // 首页搜索历史
    private static final String INDEX_HISTORY_TABLENAME = "indexhistory";
    private static final String PREGNANT_HISTORY_TABLENAME = "pregnanthistory";
    private static final String TOPIC_HISTORY_TABLENAME = "topichistory";

    public SqliteHelper(Context context) {
        super(context, DATABASENAME, null, DATABASEVERSION);
    }

    /**
     * Runs only when the database file does not exist yet. The three tables share one schema, and
     * the column order here fixes the cursor indexes DataHelper reads.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // =================Home Index Search=====================

        String indexhistory = "create table " + INDEX_HISTORY_TABLENAME + " ("
                + "id integer primary key autoincrement," + "historyName varchar not null,"
                + "historyType integer not null," + "historyDate varchar not null)";
        db.execSQL(indexhistory);

        // =================Topic Index Search=====================

        String topichistory = "create table " + TOPIC_HISTORY_TABLENAME + " ("
                + "id integer primary key autoincrement," + "historyName varchar not null,"
                + "historyType integer not null," + "historyDate varchar not null)";
        db.execSQL(topichistory);

        // ==================Pregnant Index Search=============
        String pregnant = "create table " + PREGNANT_HISTORY_TABLENAME + " ("
                + "id integer primary key autoincrement," + "historyName varchar not null,"
                + "historyType integer not null," + "historyDate varchar not null)";
        db.execSQL(pregnant);

    }

    /**
     * Keeps no data across versions: every table is dropped and rebuilt by onCreate, whatever
     * oldVersion and newVersion are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("drop table if exists " + INDEX_HISTORY_TABLENAME);
        db.execSQL("drop table if exists " + TOPIC_HISTORY_TABLENAME);
        db.execSQL("drop table if exists " + PREGNANT_HISTORY_TABLENAME);

        onCreate(db);
    }
}
