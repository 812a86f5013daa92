package com.sysabex.bip.xmpp.smack

import android.content.Context
import com.sysabex.bip.location.pojo.FollowMeListItem
import com.sysabex.bip.location.pojo.OthersLocationItem
import com.sysabex.bip.xmpp.client.MessagingPresenter
import common.FollowMeSessionStore
import dagger.Lazy

/**
 * The follow-me manager as the follow-me screen (FollowMeActivity) uses it: its store, a user's running session and
 * received locations, and whether that session is still on. The app graph's one follow-me manager is one.
 */
class XmppService(appContext: Context, messagingPresenter: Lazy<MessagingPresenter>) : XmppManager(appContext, messagingPresenter) {
    @JvmField
    val dbHelper: FollowMeSessionStore = locationDb

    /** The user's running session, or null. */
    fun getFollowMeItem(jid: String?): FollowMeListItem? =
        findSession(jid)?.let { FollowMeListItem(it.id, it.sessionId, it.startTime, it.endTime) }

    fun getLocationHistory(jid: String?, startTime: String, endTime: String): ArrayList<OthersLocationItem> =
        dbHelper.getLocationHistory(jid, startTime, endTime)

    /**
     * Drops the first fix of a path when it is less accurate than the filter accuracy and the next came sooner than the
     * filter interval (as filterLocations does for a session's saved locations).
     */
    fun processLocations(locations: ArrayList<OthersLocationItem>) {
        val settings = common.FollowMeLocationSettings.getInstance()
        if (locations.size > 5 && locations[0].acc > settings.getFilterAccuracy() &&
            (locations[1].time - locations[0].time) / 1000.0f < settings.getFilterInterval()) {
            locations.removeAt(0)
        }
    }

    fun hasSessionStatus(jid: String?, status: String): Boolean = hasStatus(jid, status)

    /** Whether the user's session has run out of time. */
    fun isSessionTerminated(jid: String): Boolean = !isSessionRunning(null, jid)
}
