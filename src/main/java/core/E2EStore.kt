package core

import android.content.Context
import com.sysabex.bip.e2e.KeysStoreDatabase

/** The E2E keys store (KeysStoreDatabase) as the retry manager uses it. */
class E2EStore(private val context: Context) {
    /** Dates the retry requests from [user] (a JID's local part) with the date of the message resent to them. */
    fun updateRetryDate(user: String, date: Long) {
        KeysStoreDatabase.getInstance(context).retryDao().updateDateOfUser(user, date)
    }
}
