/*
 * Builds a version-3 keys file by hand with raw SQLite at the path Room uses, with a
 * retry_requests table that lacks a type column and holds one row. It then opens the store through
 * getInstance, which runs the 3 to 4 migration, and checks the new version and the kept row.
 * forgetInstance closes and clears the cached instance around each test.
 */
package com.sysabex.bip.e2e

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The E2E keys store as the app opens it (KeysStoreDatabase.getInstance, which Room builds through
 * KeysStoreDatabase_Impl): a store left at version 3 is upgraded to 4 by the first commit's migration.
 */
@RunWith(RobolectricTestRunner::class)
class KeysStoreDatabaseTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    @After
    fun forgetInstance() {
        // Kotlin keeps the companion property's backing field as a private static field on the
        // outer class, so reflection can reach and reset it.
        val field = KeysStoreDatabase::class.java.getDeclaredField("instance")
        field.isAccessible = true
        (field.get(null) as KeysStoreDatabase?)?.close()
        field.set(null, null)
    }

    @Test
    fun version3StoreGetsRetryTypeOnOpen() {
        val file = context.getDatabasePath(KeysStoreDatabase.DATABASE_NAME)
        // The databases directory may not exist yet in a fresh Robolectric sandbox.
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            for (t in listOf("signed_prekeys", "prekeys", "sessions", "identities", "sender_keys", "sender_key_shared")) {
                db.execSQL("CREATE TABLE $t (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            }
            db.execSQL("CREATE TABLE retry_requests (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, pid TEXT NOT NULL, from_jid TEXT NOT NULL, date INTEGER NOT NULL DEFAULT 0)")
            db.execSQL("CREATE TABLE decryption_failed_messages (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, pid TEXT NOT NULL, count INTEGER NOT NULL, reason TEXT NOT NULL)")
            // date has a default of 0, so only pid and from_jid are given.
            db.execSQL("INSERT INTO retry_requests (pid, from_jid) VALUES (?, ?)", arrayOf("keys-pid-1", "alice@bip.test"))
            // Set inside the use block, before close, so the file's user_version is 3 and Room
            // selects the 3 to 4 migration.
            db.version = 3
        }

        // Getting the writable database is what opens the file and runs the migration.
        val db = KeysStoreDatabase.getInstance(context).openHelper.writableDatabase
        assertEquals(4, db.version)
        db.query("SELECT pid, type FROM retry_requests").use { c ->
            c.moveToFirst()
            assertEquals("keys-pid-1", c.getString(0))
            assertEquals("", c.getString(1))
        }
    }
}
