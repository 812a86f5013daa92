package com.sysabex.data.sql.contracts

import android.database.Cursor
import com.sysabex.biputil.CursorUtils
import com.sysabex.entities.Sql.UserEntity

/** A contacts-table row (ContactsSyncContract) as a user. Columns the cursor lacks keep the entity's defaults. */
object TimsUserCursorMapper {
    @JvmStatic
    fun fromCursor(cursor: Cursor): UserEntity {
        fun idx(column: String) = CursorUtils.getColumnIndex(cursor, column).takeIf { it >= 0 && !cursor.isNull(it) }
        val user = UserEntity()
        idx("_id")?.let { user.id = cursor.getInt(it) }
        idx("jid")?.let { user.jid = cursor.getString(it) }
        idx("alias")?.let { user.alias = cursor.getString(it) }
        idx("avatar_url")?.let { user.avatar = cursor.getString(it) }
        idx("status_message")?.let { user.statusText = cursor.getString(it) }
        idx("raw_phone")?.let { user.rawPhoneNumber = cursor.getString(it) }
        idx("phone")?.let { user.formattedMsisdn = cursor.getString(it) }
        idx("contact_id")?.let { user.androidContactId = cursor.getLong(it) }
        idx("raw_id")?.let { user.androidRawContactId = cursor.getLong(it) }
        idx("is_tims_user")?.let { user.isTimsUser = cursor.getInt(it) == 1 }
        idx("is_blocked")?.let { user.isBlocked = cursor.getInt(it) == 1 }
        idx("is_favorite")?.let { user.favoriteIndex = cursor.getInt(it) }
        idx("nickname")?.let { user.nickname = cursor.getString(it) }
        idx("photo_file_id")?.let { user.androidPhotoFileId = cursor.getLong(it) }
        idx("should_save_media")?.let { user.shouldSaveMedia = cursor.getInt(it) }
        idx("muted_till")?.let { user.mutedTillServerTs = cursor.getLong(it) }
        return user
    }

    @JvmStatic
    fun map(cursor: Cursor): UserEntity = fromCursor(cursor)

    /** The contacts rows of [jids], in the table's order; a jid with no row gives none. */
    @JvmStatic
    fun queryUsers(context: android.content.Context, jids: List<String>): List<UserEntity> {
        if (jids.isEmpty()) return emptyList()
        val selection = "jid IN (" + jids.joinToString(",") { "?" } + ")"
        context.contentResolver.query(ContactsSyncContract.CONTENT_URI, null, selection, jids.toTypedArray(), null)?.use { cursor ->
            val users = ArrayList<UserEntity>()
            while (cursor.moveToNext()) users.add(fromCursor(cursor))
            return users
        }
        return emptyList()
    }

    /** Sort-order term that puts the row of the user's own number ([msisdn]) first; the query binds the number to its `?`. */
    /** The same order term with the number written in (a sort order takes no arguments). */
    @JvmStatic
    fun phoneFirstOrder(msisdn: String?): String = "(phone = " + android.database.DatabaseUtils.sqlEscapeString(msisdn ?: "") + ") DESC"

    @JvmStatic
    fun getSortOrder(msisdn: String?): String = "(phone = ?) DESC"
}
