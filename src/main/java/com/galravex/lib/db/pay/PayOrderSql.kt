/*
 * Keeps the numbers of placed orders in one SQLite table in galravex_pay.db, one row per order;
 * init must run before insert or delete, because helper is lateinit.
 */
package com.galravex.lib.db.pay

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * 本地保存的未完成订单号
 */
object PayOrderSql {
    private const val TABLE = "pay_order"
    private lateinit var helper: SQLiteOpenHelper

    fun init(context: Context) {
        helper = object : SQLiteOpenHelper(context.applicationContext, "galravex_pay.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE $TABLE (order_no TEXT PRIMARY KEY)")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
    }

    fun insert(order: String) {
        // order_no is the primary key, so a duplicate is not stored twice; SQLiteDatabase.insert
        // then returns -1 rather than throwing.
        helper.writableDatabase.insert(TABLE, null, ContentValues().apply { put("order_no", order) })
    }

    fun delete(order: String) {
        helper.writableDatabase.delete(TABLE, "order_no = ?", arrayOf(order))
    }
}
