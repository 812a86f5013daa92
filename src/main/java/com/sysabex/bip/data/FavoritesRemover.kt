package com.sysabex.bip.data

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.sysabex.bip.AppContextHolder
import o.ContactDbHelper

/**
 * The favourite contacts: a contact's is_favorite is its place in the favourites row (0, 1, ...), -1 when it is
 * not a favourite.
 */
object FavoritesRemover {
    /** The contact columns the favourites row reads. */
    @JvmField
    val PROJECTION: Array<String> = arrayOf(
        "_id", "jid", "alias", "avatar_url", "is_tims_user", "is_blocked", "raw_phone", "contact_id", "raw_id", "is_favorite"
    )

    /** Adds the contacts to the end of the favourites row (those already in it keep their place). */
    @JvmStatic
    fun a(jids: List<String?>) {
        val db = BipDatabaseHelper.getInstance(AppContextHolder.context).writableDatabase
        var next = db.query("SELECT MAX(is_favorite) FROM ${ContactDbHelper.TABLE_NAME}").use { c ->
            if (c.moveToFirst() && !c.isNull(0)) c.getInt(0) + 1 else 0
        }.coerceAtLeast(0)
        jids.filterNotNull().forEach { jid ->
            val values = ContentValues().apply { put("is_favorite", next) }
            if (db.update(ContactDbHelper.TABLE_NAME, SQLiteDatabase.CONFLICT_NONE, values, "jid = ? AND is_favorite < 0", arrayOf(jid)) > 0) {
                next++
            }
        }
        notifyChanged()
    }

    @JvmStatic
    fun removeFromFavorites(jids: List<String?>) {
        val db = BipDatabaseHelper.getInstance(AppContextHolder.context).writableDatabase
        jids.filterNotNull().forEach { jid ->
            db.update(ContactDbHelper.TABLE_NAME, SQLiteDatabase.CONFLICT_NONE, ContentValues().apply { put("is_favorite", -1) }, "jid = ?", arrayOf(jid))
        }
        notifyChanged()
    }

    /** Moves the favourite at one place of the row to another; those between shift by one. */
    @JvmStatic
    fun move(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) return
        val db = BipDatabaseHelper.getInstance(AppContextHolder.context).writableDatabase
        val jids = db.query("SELECT jid FROM ${ContactDbHelper.TABLE_NAME} WHERE is_favorite > -1 ORDER BY is_favorite ASC")
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toMutableList() }
        if (fromPosition !in jids.indices || toPosition !in jids.indices) return
        jids.add(toPosition, jids.removeAt(fromPosition))
        jids.forEachIndexed { index, jid ->
            db.update(ContactDbHelper.TABLE_NAME, SQLiteDatabase.CONFLICT_NONE, ContentValues().apply { put("is_favorite", index) }, "jid = ?", arrayOf(jid))
        }
        notifyChanged()
    }

    private fun notifyChanged() {
        AppContextHolder.context.contentResolver.notifyChange(ContactDbHelper.BASE_CONTENT_URI, null)
    }
}
