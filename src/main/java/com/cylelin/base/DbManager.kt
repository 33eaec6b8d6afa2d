package com.cylelin.base

import ads.report.event.DbStore
import ads.report.event.SdkInfo
import android.database.DatabaseUtils

/**
 * The SDK's database (named after the SDK version, as the config store's) for the event DAOs:
 * each DAO call takes it with getInstance() and gives it back with close().
 */
object DbManager : DbStore() {
    override fun getDatabaseName(): String = SdkInfo.instance.getSdkVersion()

    override fun createInstance(): DbStore = this

    @JvmStatic
    fun getInstance(): DbManager {
        acquire()
        return this
    }

    fun close() = release()

    /** Rows in [tableName]; 0 without a database. */
    fun count(tableName: String): Long = database?.let { DatabaseUtils.queryNumEntries(it, tableName) } ?: 0L
}
