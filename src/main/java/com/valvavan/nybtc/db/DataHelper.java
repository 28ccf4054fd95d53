/*
 * Stores and reads search history in three SQLite tables (indexhistory, pregnanthistory,
 * topichistory) through one shared SqliteHelper. Callers get the object from getInstance and then
 * use the methods for each table. Those are an insert that first deletes rows with the same
 * historyName, so a repeated search moves to the newest position, a delete-all, and a select that
 * returns rows newest first. Each method opens a writable database and closes it before returning,
 * so no connection is held between calls. The select methods return null, not an empty list, when
 * the table has no rows.
 */
package com.valvavan.nybtc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvavan.nybtc.vo.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class DataHelper
{
    /**
     * Shared by every DataHelper; each constructor call replaces it with a new SqliteHelper built
     * for the given context.
     */
    private static SqliteHelper helper;
    private static DataHelper instance;

    /**
     * Creates the single instance on the first call; later calls ignore the context argument and
     * return the same object.
     */
    public static DataHelper getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new DataHelper(context);
        }

        return instance;
    }

    public DataHelper(Context context)
    {
        helper = new SqliteHelper(context);
    }

    //=================-首页搜索-===================

    private static final String INDEX_HISTORY = "indexhistory";

    /**
     * 插入数据
     */
    public void inertHistory(String historyName, int historyType, String historyDate){
        // Inserts one row with no duplicate check; the id comes from the table's autoincrement, so
        // the new row sorts first in selectHistoryAll.
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("historyName", historyName);
        values.put("historyType", historyType);
        values.put("historyDate", historyDate);
        db.insert(INDEX_HISTORY, null, values);
        db.close();
    }

    /**
     * 删除指定表的所有数据
     */
    public void deleteHistoryAllRows(){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(INDEX_HISTORY, null, null);
        db.close();
    }

    /**
     * 查询
     */
    public List<SearchHistoryBean> selectHistoryAll(){
        SQLiteDatabase db = helper.getWritableDatabase();
        List<SearchHistoryBean> list = new ArrayList<SearchHistoryBean>();

        Cursor cursor = null;
        SearchHistoryBean testBean = null;

        // Ordering by the autoincrement id descending lists the most recently inserted row first.
        cursor = db.rawQuery("select * from indexhistory order by id desc", null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Column positions 0 to 3 follow the create order in SqliteHelper: id, historyName,
            // historyType, historyDate; reordering that schema would shift these reads.
            testBean = new SearchHistoryBean(cursor.getInt(0),
                    cursor.getString(1), cursor.getInt(2), cursor.getString(3));

            list.add(testBean);

            cursor.moveToNext();
        }
        cursor.close();
        db.close();

        // testBean stays null only when the loop never ran, so an empty table yields null and
        // callers must check for null before iterating.
        if (testBean == null)
        {
            return null;
        }

        return list;
    }


    /**
     * Removes any earlier rows with the same name before inserting. Example: with rows 1 'rice'
     * and 2 'corn', saving 'rice' deletes row 1 and inserts row 3, so the list reads 'rice',
     * 'corn' with no duplicate.
     */
    public void inertHistoryToo(String historyName, int historyType, String historyDate){

        SQLiteDatabase db = helper.getWritableDatabase();
        // The delete and the following insert each open and close the database on their own.
        db.delete(INDEX_HISTORY, "historyName =?", new String[]{historyName});
        db.close();

        inertHistory(historyName,historyType,historyDate);
    }

    //============================指定表名====================================

    //++++++++++++++++++++++++++++++++++indexhistory++++++++++++++++++++++++++++++++++++++

    public void inertIndexHistory(String historyName, int historyType, String historyDate){

        // Same delete-then-insert sequence as inertHistoryToo, against the same indexhistory
        // table.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(INDEX_HISTORY, "historyName =?", new String[]{historyName});
        db.close();

        inertIndexHistoryData(historyName,historyType,historyDate);
    }

    /**
     * Writes the same columns to the same table as inertHistory.
     */
    public void inertIndexHistoryData(String historyName, int historyType, String historyDate){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("historyName", historyName);
        values.put("historyType", historyType);
        values.put("historyDate", historyDate);
        db.insert(INDEX_HISTORY, null, values);
        db.close();
    }

    public void deleteIndexHistoryAll(){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(INDEX_HISTORY, null, null);
        db.close();
    }

    /**
     * Same query and null-on-empty rule as selectHistoryAll, but declared to return an ArrayList.
     */
    public ArrayList<SearchHistoryBean> selectIndexHistoryAll(){
        SQLiteDatabase db = helper.getWritableDatabase();
        ArrayList<SearchHistoryBean> list = new ArrayList<SearchHistoryBean>();

        Cursor cursor = null;
        SearchHistoryBean testBean = null;

        cursor = db.rawQuery("select * from indexhistory order by id desc", null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            testBean = new SearchHistoryBean(cursor.getInt(0),
                    cursor.getString(1), cursor.getInt(2), cursor.getString(3));

            list.add(testBean);

            cursor.moveToNext();
        }
        cursor.close();
        db.close();

        if (testBean == null)
        {
            return null;
        }

        return list;
    }

    //++++++++++++++++++++++++++++++++++pregnanthistory++++++++++++++++++++++++++++++++++++++

    private static final String PREGNANT_HISTORY = "pregnanthistory";

    /**
     * Delete-then-insert for pregnanthistory. The historyName match uses SQLite's default
     * case-sensitive comparison, so names that differ only in case stay as separate rows.
     */
    public void inertPregnantHistory(String historyName, int historyType, String historyDate){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(PREGNANT_HISTORY, "historyName =?", new String[]{historyName});
        db.close();

        inertPregnantHistoryData(historyName,historyType,historyDate);
    }

    public void inertPregnantHistoryData(String historyName, int historyType, String historyDate){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("historyName", historyName);
        values.put("historyType", historyType);
        values.put("historyDate", historyDate);
        db.insert(PREGNANT_HISTORY, null, values);
        db.close();
    }

    /**
     * Clears the rows but keeps the table; new ids keep counting up after the clear because the
     * column is autoincrement.
     */
    public void deletePregnantHistoryAll(){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(PREGNANT_HISTORY, null, null);
        db.close();
    }

    /**
     * Returns pregnanthistory rows newest first, or null when the table is empty.
     */
    public List<SearchHistoryBean> selectPregnantHistoryAll(){
        SQLiteDatabase db = helper.getWritableDatabase();
        List<SearchHistoryBean> list = new ArrayList<SearchHistoryBean>();

        Cursor cursor = null;
        SearchHistoryBean testBean = null;

        cursor = db.rawQuery("select * from pregnanthistory order by id desc", null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            testBean = new SearchHistoryBean(cursor.getInt(0),
                    cursor.getString(1), cursor.getInt(2), cursor.getString(3));

            list.add(testBean);

            cursor.moveToNext();
        }
        cursor.close();
        db.close();

        if (testBean == null)
        {
            return null;
        }

        return list;
    }

    //++++++++++++++++++++++++++++++++++topichistory++++++++++++++++++++++++++++++++++++++

    private static final String TOPIC_HISTORY = "topichistory";

    /**
     * Delete-then-insert for topichistory, keeping one row per historyName.
     */
    public void inertTopicHistory(String historyName, int historyType, String historyDate){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TOPIC_HISTORY, "historyName =?", new String[]{historyName});
        db.close();

        inertTopicHistoryData(historyName,historyType,historyDate);
    }

    public void inertTopicHistoryData(String historyName, int historyType, String historyDate){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("historyName", historyName);
        values.put("historyType", historyType);
        values.put("historyDate", historyDate);
        db.insert(TOPIC_HISTORY, null, values);
        db.close();
    }

    public void deleteTopicHistoryAll(){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TOPIC_HISTORY, null, null);
        db.close();
    }

    /**
     * Returns topichistory rows newest first, or null when the table is empty.
     */
    public List<SearchHistoryBean> selectTopicHistoryAll(){
        SQLiteDatabase db = helper.getWritableDatabase();
        List<SearchHistoryBean> list = new ArrayList<SearchHistoryBean>();

        Cursor cursor = null;
        SearchHistoryBean testBean = null;

        cursor = db.rawQuery("select * from topichistory order by id desc", null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            testBean = new SearchHistoryBean(cursor.getInt(0),
                    cursor.getString(1), cursor.getInt(2), cursor.getString(3));

            list.add(testBean);

            cursor.moveToNext();
        }
        cursor.close();
        db.close();

        if (testBean == null)
        {
            return null;
        }

        return list;
    }
}
