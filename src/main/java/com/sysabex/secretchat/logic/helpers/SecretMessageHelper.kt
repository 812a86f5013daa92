package com.sysabex.secretchat.logic.helpers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.data.BipDatabaseHelper
import io.reactivex.Observable
import io.reactivex.Single

object SecretMessageHelper {

    /**
     * Ends a secret message whose time is up: marks it for deletion (step -2), then deletes it.
     * Fails with [NoMessageBySecretPidException] when the message is already gone.
     */
    /** A timed secret message the user deletes ends as one whose time is up. */
    @JvmStatic
    fun deleteMessage(packetId: String?): Observable<Boolean> = finishMessage(packetId)

    fun finishMessage(packetId: String?): Observable<Boolean> =
        Single.fromCallable {
            val values = ContentValues()
            values.put("secret_countdown_step", -2)
            val rows = BipDatabaseHelper.getInstance(AppContextHolder.context).writableDatabase
                .update("messages", SQLiteDatabase.CONFLICT_NONE, values, "pid = ?", arrayOf(packetId))
            if (rows == 0) throw NoMessageBySecretPidException(packetId.toString())
            true
        }.flatMap(DeleteSecretTimedUpMessageStep(packetId.toString())).toObservable()
}
