package com.sysabex.bip.xmpp.smack

import android.content.Context
import com.sysabex.bip.xmpp.client.MessagingPresenter
import common.FollowMeSessionStore
import dagger.Lazy
import java.util.concurrent.TimeUnit

/**
 * The follow-me manager as the location service (FollowMeFusedService) uses it: its store of sessions and locations,
 * ending the sessions whose time is up before a location goes out, a location sent as a follow-me message, and
 * stopping follow-me when no session is left.
 */
open class XmppManager(private val appContext: Context, messagingPresenter: Lazy<MessagingPresenter>) :
    FollowMeManager(appContext, messagingPresenter) {

    @JvmField
    val locationDb: FollowMeSessionStore = FollowMeSessionStore.getInstance(appContext)

    /** Ends the sessions whose time is up, so that no location goes to them. */
    fun prepareFollowMe() = finishAllSessions(appContext)

    fun addOfflineMessageToDb(context: Context, jid: String?, type: String, text: String?, timestamp: Long) =
        sendFollowMeMessageWithTime(context, jid, type, text, timestamp)

    /** Stops the location service when no session is left. */
    fun stopFollowMe() = stopServiceIfNoSessions()

    companion object {
        /** The unit of the location service's timer (a tick a minute). */
        @JvmField
        val LOCATION_INTERVAL_UNIT: TimeUnit = TimeUnit.SECONDS
    }
}
