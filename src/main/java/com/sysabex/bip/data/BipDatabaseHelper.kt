package com.sysabex.bip.data

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/**
 * The app database, opened once per process. Each part creates its own tables; the helper only owns the file.
 */
class BipDatabaseHelper private constructor(context: Context) {

    private val helper: SupportSQLiteOpenHelper = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(context)
            .name(DATABASE_NAME)
            .callback(object : SupportSQLiteOpenHelper.Callback(DATABASE_VERSION) {
                override fun onCreate(db: SupportSQLiteDatabase) {}
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            })
            .build()
    )

    val writableDatabase: SupportSQLiteDatabase get() = helper.writableDatabase

    companion object {
        const val DATABASE_NAME = "bip.db"
        const val DATABASE_VERSION = 1

        @Volatile
        private var instance: BipDatabaseHelper? = null

        @JvmStatic
        fun getInstance(context: Context): BipDatabaseHelper = instance ?: synchronized(this) {
            instance ?: BipDatabaseHelper(context.applicationContext).also { instance = it }
        }
    }
}
