package common

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.entities.Sql.UserEntity
import o.ContactDbHelper

/**
 * Stores the users as rows of the contacts table; with [keepExisting] a jid that already has a row keeps it (its
 * name from the address book stays), else the row is replaced. The contact lists reload.
 */
fun Context.insertUsers(users: List<UserEntity>, keepExisting: Boolean) {
    if (users.isEmpty()) return
    val db = BipDatabaseHelper.getInstance(this).writableDatabase
    val conflict = if (keepExisting) SQLiteDatabase.CONFLICT_IGNORE else SQLiteDatabase.CONFLICT_REPLACE
    db.beginTransaction()
    try {
        for (user in users) {
            db.insert(ContactDbHelper.TABLE_NAME, conflict, ContentValues().apply {
                put("jid", user.jid)
                put("alias", user.alias)
                put("alias_lowercase", user.alias?.lowercase())
                put("phone", user.formattedMsisdn)
                put("raw_phone", user.rawPhoneNumber)
                put("is_tims_user", if (user.isTimsUser) 1 else 0)
                put("is_blocked", if (user.isBlocked) 1 else 0)
            })
        }
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
    contentResolver.notifyChange(ContactDbHelper.BASE_CONTENT_URI, null)
}
