/*
 * Resets contacts sync when the active session changes. It logs the event, deletes the sync rows
 * marked for sync, marks every remaining row as not for sync, and clears the CONTACTS_SYNCHRONIZED
 * flag. The loginId argument is not used.
 */
package com.sysabex.bip.tunnel.store.impl

import android.content.ContentValues
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.sql.contracts.ContactsSyncContract

internal class ActiveSessionChangedHandler(private val store: ContactsStoreImpl) : (String?) -> Unit {
    override fun invoke(loginId: String?) {
        store.logger.info("ContactsStoreImpl", "active session changed, reset contacts sync")
        // The delete must run before the update, because the update sets every row to 0 and the
        // marked rows would then no longer match this filter.
        store.context.contentResolver.delete(ContactsSyncContract.CONTENT_URI, "state_for_sync = 1", null)
        val contentValues = ContentValues()
        contentValues.put("state_for_sync", 0)
        store.context.contentResolver.update(ContactsSyncContract.CONTENT_URI, contentValues, null, null)

        PreferenceHelper.putBoolean("CONTACTS_SYNCHRONIZED", false)
    }
}
