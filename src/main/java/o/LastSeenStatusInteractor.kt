package o

import android.content.Context
import com.sysabex.bip.data.UserListMode
import com.sysabex.bip.domain.PrivacyJidStore

/** The last-seen privacy lists as the privacy settings keep them (PrivacyJidStore). */
class LastSeenStatusInteractor(private val context: Context) {
    suspend fun getLastStatusPreferences(): LastStatusPrivacyPreferences {
        val store = PrivacyJidStore.get(context)
        return LastStatusPrivacyPreferences(
            store.list(UserListMode.LAST_SEEN_PRIVACY_ALLOWED).value.toList(),
            store.list(UserListMode.LAST_SEEN_PRIVACY_DENIED).value.toList(),
        )
    }
}

/**
 * Who sees the user's last seen, by the privacy settings' selection: "allow" (shared with the picked contacts only),
 * "deny" (with the contacts except the picked ones), "default" while the user has chosen nothing.
 */
class LastSeenStatusSharePrefInteractor(private val context: Context) {
    suspend fun getLastSeenStatus(): String? =
        when (PrivacyJidStore.get(context).getSelection(PrivacyJidStore.LAST_SEEN)) {
            null -> "default"
            "SHARE_WITH" -> "allow"
            "MY_CONTACTS_EXCEPT" -> "deny"
            else -> null
        }
}

/** The user's own presence now: 1 while the messaging connection is up (online), else 0. */
class OnlineStatusInteractor(private val presenter: () -> com.sysabex.bip.xmpp.client.MessagingPresenter?) {
    suspend fun getOnlinePresence(): Int? {
        val messaging = presenter() ?: return null
        return if (com.sysabex.bip.xmpp.client.smack.MessageManager.isConnected(messaging)) 1 else 0
    }
}
