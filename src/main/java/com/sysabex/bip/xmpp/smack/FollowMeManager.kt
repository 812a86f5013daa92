/*
 * Runs follow-me location-sharing sessions between the local user and contacts, on both the side
 * that requests and the side that answers. Each entry point looks up or creates a session in
 * FollowMeSessionStore, moves it between the "pending" and "active" statuses or finishes it, and
 * sends the matching message through MessagingPresenter as an action code plus a pipe-separated
 * payload. Each change of state also brings side effects: an in-process local broadcast, a
 * top-indicator event on the event bus, a local notification, a chat log entry, an analytics
 * event, and starting or stopping FollowMeFusedService. Incoming locations are stored, checked
 * against the user's own last position for nearby alerts, and then trigger a sweep of expired
 * sessions. A separate UI path uses session status and location permission to choose between an
 * alert, a popup and the settings screen.
 */
package com.sysabex.bip.xmpp.smack

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.os.AsyncTask
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sysabex.bip.R
import com.sysabex.bip.location.FollowMeBatteryPercentage
import com.sysabex.bip.location.service.FollowMeFusedService
import com.sysabex.bip.push.LimitedQueue
import com.sysabex.bip.push.OfflineMessageHandler
import com.sysabex.bip.ui.chat.FollowMeSettingsActivity
import com.sysabex.bip.ui.dialogs.ImageInTopPopup
import com.sysabex.bip.utils.SoundUtils
import com.sysabex.bip.xmpp.client.MessagingPresenter
import common.AccountPreferences
import common.ActivityLauncher
import common.AnalyticsTracker
import common.AppPreferences
import common.AppVisibility
import common.ChatEntryActivity
import common.ChatMessage
import o.ChatUtils
import common.ConfigReader
import o.ContactRepository
import common.ContentPreloader
import common.DecodeState
import common.EventStream as EventBus
import com.sysabex.bip.utils.FollowMeConstants
import common.FollowMeHelper
import common.FollowMeIndicatorEvent
import common.FollowMeLocation
import common.FollowMeLocationSettings
import common.FollowMeSession
import common.FollowMeSessionDetails
import common.FollowMeSessionStore
import common.IgnoreConsumer
import common.LocalNotification
import common.Logger
import common.MessageRepository
import common.NotificationChannels
import common.PermissionCallback
import common.PermissionRequester
import common.PermissionUtils
import common.ResourceFormatter
import o.SchedulerComposer
import common.ServerTime
import common.StringHelper
import common.ToastHelper
import dagger.Lazy
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.Callable

/**
 * Holds the context and a dagger Lazy presenter, which is resolved only when a message is actually
 * sent. The class is open, so subclasses may override its public methods.
 */
open class FollowMeManager(private val context: Context, private val messagingPresenter: Lazy<MessagingPresenter>) {
    
    /**
     * Shared store for sessions, session details, and live and saved locations. Every status check
     * and every transition in this class reads or writes it.
     */
    private val sessionStore = FollowMeSessionStore.getInstance(context)
    /**
     * Default app preferences. This class reads the user's own last position from them, stored as
     * "lat|lon" under follow_me_last_location.
     */
    private val preferences : SharedPreferences = AppPreferences.getDefault()
    /**
     * Popup currently shown by onFollowClicked. It is released once the settings screen opens.
     */
    private var topPopup : ImageInTopPopup? = null
    /**
     * Thresholds used below: filter accuracy, filter interval in seconds, and the nearby and reset
     * distances.
     */
    private val locationSettings = FollowMeLocationSettings.getInstance()
    /**
     * Target jid and alias saved by onFollowClicked, so that openFollowMeSettings, which is
     * reached later from a popup callback, can pass them to the settings screen.
     */
    private var jid : String? = null
    private var alias : String? = null

    companion object {
        /**
         * Action, extras and type codes of the local broadcast. Type 1 tells listeners that a
         * session stopped; type 2 tells them that a location arrived.
         */
        private const val ACTION_BROADCAST_FOLLOW_ME = "ACTION_BROADCAST_FOLLOW_ME"
        private const val BROADCAST_KEY = "EXTRA_BROADCAST_SESSION_KEY"
        private const val BROADCAST_TYPE_KEY = "EXTRA_BROADCAST_TYPE_KEY"
        private const val BROADCAST_STOP_TYPE = 1
        private const val BROADCAST_LOCATION_CHANGED_TYPE = 2
        private const val LOGTAG = "FollowMeManager"
        @JvmField var cachedText : String? = null
        @JvmField var enabled = false

        // encoded characters read by decodeString
        private lateinit var chars : CharArray

        /**
         * Runs when the companion is first loaded, so chars is assigned before decodeString can
         * read it. Because members initialise in declaration order, this runs before
         * recentlyStoppedSessions is created.
         */
        init {
            initChars()
        }

        /**
         * Ids of sessions that were stopped locally or completed. It is filled by
         * stopFollowMeSession and by displaySessionCompletedNotification.
         */
        @JvmField var recentlyStoppedSessions = LimitedQueue<String>()
        @JvmField var active = false
        
        /**
         * Only user jids are looked up. Group or other jids answer false, and so do user jids with
         * no stored session.
         */
        @JvmStatic
        fun isSessionMuted(ctx: Context, jid: String): Boolean {
            return if (ChatUtils.isUserJid(jid)) {
                val session = FollowMeSessionStore.getInstance(ctx).getSessionOfJid(jid)
                if (session != null) {
                    session.isMute
                } else {
                    false
                }
            } else {
                false
            }
        }
        
        /**
         * Logs the jid's saved session ids, then deletes them all in one store call. An empty list
         * skips the store delete.
         */
        @JvmStatic
        fun deleteSavedSessionsOfJid(context: Context, jid: String) {

            val sessions = FollowMeSessionStore.getInstance(context).getSessionIdsOfJid(jid)
            Logger.log(1, LOGTAG, "deleting saved session(s) of jid: $jid session id(s):${TextUtils.join(", ", sessions)}")
            if (sessions.size > 0) {
                FollowMeSessionStore.getInstance(context).deleteSessions(sessions)
            }
        }
        
        /**
         * Posts a local notification whose intent opens ChatEntryActivity on the jid's chat. It
         * returns silently when the context is null or the jid or text is empty. The sound is
         * looked up per jid: the in-app notification sound while the app is in the foreground, the
         * push sound otherwise. The text is passed both as the body and as the builder's last
         * argument.
         */
        @JvmStatic
        fun displayLocalFollowMeNotification(context : Context?, jid : String?, notificationId : Int, alias: String?, notificationText: String?) {
            if (context == null) {
                return
            }
            if ((ResourceFormatter.isEmpty(jid)) || (ResourceFormatter.isEmpty(notificationText))) {
                return
            }
            val activityIntent = Intent(context, ChatEntryActivity::class.java)
            activityIntent.putExtra("EXTRA_WITH_JID", jid)
            val push_sound_uri = if (AppVisibility.isForeground()) {
                SoundUtils.getSoundUri(context, SoundUtils.PlaySoundType.INAPP_NOTIFICATION, jid)
            } else {
                SoundUtils.getSoundUri(context, SoundUtils.PlaySoundType.PUSH_NOTIFICATION, jid)
            }
            Logger.log(1, LOGTAG, "displayLocalFollowMeNotification -> jid: $jid, notification id: $notificationId")
            
            OfflineMessageHandler.showNotification(LocalNotification.Builder(context, alias, notificationText, "", activityIntent, notificationId, push_sound_uri, notificationText).build())
        }
        
        /**
         * Derives the notification id from the jid and reason, so the same pair always yields the
         * same id. The id is forced to zero or below: a hash of 12345 becomes -12345, and a
         * negative hash stays as it is. The alias comes from the contact row, or from a display
         * name built from the jid when there is no contact. The session id is added to
         * recentlyStoppedSessions before the notification is shown.
         */
        private fun displaySessionCompletedNotification(context : Context, jid : String?, sessionId : String?, reason : Int) {
            var notificationId : Int
            try {
                notificationId = ("$jid|$reason").hashCode()
                if (notificationId >= 0) {
                    notificationId = -notificationId
                }
            } catch (e : Exception) {
                notificationId = -3
            }
            
            val projection = arrayOf("alias")
            val contact = ContactRepository.getContact(context, jid, projection)
            val alias = if (contact != null) contact.alias else ChatUtils.getDisplayName(jid)
            
            Logger.log(1, LOGTAG, "displaySessionCompletedNotification -> jid: $jid, session id: $sessionId, reason: $reason")
            recentlyStoppedSessions.add(sessionId)
            
            displayLocalFollowMeNotification(context, jid, notificationId, alias, context.getString(R.string.FollowMeSessionCompleted))
        }

        /**
         * Inserts a chat history entry for a finished session. It uses message type 40, direction
         * 1 and delivery state 2, sets both companion and group to the jid, and adjusts the
         * timestamp through ServerTime. Callers pass "finished" as extraA,
         * "sessionId|durationSeconds" as extraB, and a fresh UUID as the packet id, so every call
         * adds a new row.
         */
        private fun addFollowMeSessionLogToDB(context: Context, jid: String?, messageBody: String?, timestamp: Long, extraA: String?, packetID: String, extraB: String?) {

            Logger.log(1, LOGTAG, "addFollowMeSessionLogToDB")

            val date = ServerTime.adjustTimestamp(timestamp)
            val message = ChatMessage(packetID)
            message.setDirection(1)
            message.setCompanionJid(jid)
            message.setGroupJid(jid)
            message.setMessageBody(messageBody)
            message.setDeliveryState(2)
            message.setDate(date)
            message.setContext(0)
            message.setMessageType(40)
            message.setExtraA(extraA)
            message.setExtraB(extraB)
            message.setSecretCountdownStep(0)
            MessageRepository.insertMessage(context, message)
        }

        /**
         * Changes the top indicator by posting an event on the event bus rather than touching any
         * view. Callers pass "hide" when a session ends.
         */
        private fun toggleTopIndicator(action: String?, jid: String?, sessionId: String?) {
            Logger.info(LOGTAG, "toggling follow me top indicator. action: $action$jid, session id: $sessionId")
            EventBus.post(FollowMeIndicatorEvent(action, jid, sessionId))
        }

        /**
         * Rebuilds a string from a slice of chars while holding DecodeState.LOCK, because
         * DecodeState.index is a shared loop counter that concurrent calls would otherwise
         * overwrite. params holds the offset, length, shift and rotation, in that order.
         */
        private fun decodeString(bytes: ByteArray?, reverse: Boolean, params: IntArray): String {
            synchronized(DecodeState.LOCK) {
                val offset = params[0]
                val length = params[1]
                val shift = params[2]
                val rotation = params[3]
                var result = CharArray(length)
                System.arraycopy(chars, offset, result, 0, length)
                // With bytes given, each output char is twice the source char, plus one where the
                // byte is 1, minus the char produced just before it. Because each step depends on
                // the previous one, the loop has to run in order from index 0.
                if (bytes != null) {
                    val decoded = CharArray(length)
                    DecodeState.index = 0
                    var previous = '\u0000'
                    while (DecodeState.index < length) {
                        if (bytes[DecodeState.index] == 1.toByte()) {
                            decoded[DecodeState.index] = ((result[DecodeState.index].code shl 1) + 1 - previous.code).toChar()
                        } else {
                            decoded[DecodeState.index] = ((result[DecodeState.index].code shl 1) - previous.code).toChar()
                        }
                        previous = decoded[DecodeState.index]
                        DecodeState.index++
                    }
                    result = decoded
                }
                // Rotates left by rotation places. With length 5 and rotation 2, rest is 3: source
                // positions 2..4 move to 0..2 and positions 0..1 move to 3..4, so abcde becomes
                // cdeab.
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(result, 0, copy, 0, length)
                    val rest = length - rotation
                    System.arraycopy(copy, 0, result, rest, rotation)
                    System.arraycopy(copy, rotation, result, 0, rest)
                }
                // Reversal comes after the rotation, and the two steps do not commute, so swapping
                // them changes the output.
                if (reverse) {
                    val reversed = CharArray(length)
                    DecodeState.index = 0
                    while (DecodeState.index < length) {
                        reversed[DecodeState.index] = result[length - DecodeState.index - 1]
                        DecodeState.index++
                    }
                    result = reversed
                }
                // Last, every char is lowered by the shift value, working on the already reordered
                // chars.
                if (shift > 0) {
                    DecodeState.index = 0
                    while (DecodeState.index < length) {
                        result[DecodeState.index] = (result[DecodeState.index].code - params[2]).toChar()
                        DecodeState.index++
                    }
                }
                return String(result)
            }
        }

        /**
         * Assigns the table that decodeString reads. The companion init calls it.
         */
        @JvmStatic
        internal fun initChars() {
            chars = charArrayOf()
        }
    }

    /**
     * Starts an outgoing request. duration is in minutes and is converted to seconds: 15 gives 900
     * seconds and an end time 900000 ms after now. The follow-me content file is preloaded here,
     * and the new session is stored as pending before the message goes out.
     */
    fun sendFollowMeRequest(jid : String?, duration : Int) {
        val sessionId = FollowMeHelper.generateSessionId()
        Logger.log(1, LOGTAG, "sendFollowMeRequest jid: $jid, duration: $duration, session id: $sessionId")
        val durationSeconds = duration * 60
        AnalyticsTracker.trackEvent(context, "FollowMeRequest", arrayOf(Pair("Duration", durationSeconds), Pair("SessionId", sessionId)))
        ContentPreloader.INSTANCE.preload(context, "${ConfigReader.getString("url_swift_content")}followme/followme.json")
        val now = System.currentTimeMillis()
        // Clearing the jid's earlier sessions first means the new pending row is the only session
        // that jid holds.
        sessionStore.clearJidSessions(jid)
        sessionStore.insertSession(sessionId, jid, now, now + durationSeconds * 1000, "pending")
        val serverTime = ServerTime.getServerTime()
        // The payload is "durationSeconds|serverTime|sessionId", which matches the duration and
        // server start time that onFollowMeRequestReceived takes.
        sendMessageToPresenter(jid, "", decodeString(byteArrayOf(), false, intArrayOf()).intern(), "$durationSeconds|$serverTime|$sessionId")
    }
    
    /**
     * Handles a request from jid. Here duration is already in seconds, and the server start time
     * is converted to local time before use. If the session id is missing, a new one is generated,
     * any active session with the jid is finished, and pending ones are dropped. If an id is
     * given: a repeat of the current id is ignored, an active session is finished, and a pending
     * one is deleted. If that pending session has not reached its end time yet, the method returns
     * without storing the new request.
     */
    fun onFollowMeRequestReceived(sessionId : String?, jid : String, duration : Int, sessionStartTime : Long) {
        val localizedSessionStartTime = ServerTime.toLocalTime(sessionStartTime)
        Logger.log(1, LOGTAG, "onFollowMeRequestReceived jid: $jid, duration: $duration, session start time (server): $sessionStartTime, session start time (local): $localizedSessionStartTime, session id: ${ if (FollowMeHelper.isEmpty(sessionId)) "" else sessionId}")
        
        val session = findSession(jid)
        var sessionIdFromFollowMeRequest: String = sessionId ?:""
        
        if (FollowMeHelper.isEmpty(sessionId)) {
            sessionIdFromFollowMeRequest = FollowMeHelper.generateSessionId()
            Logger.log(1, LOGTAG, "onFollowMeRequestReceived generated session id: $sessionIdFromFollowMeRequest")
            
            // Local tracking is torn down first: delete, broadcast, hide the indicator, and stop
            // the service if none remain. Then the duration is recorded, taken from the stored
            // details or else from the seconds since the session started; for example, 90000 ms
            // elapsed gives 90.
            if (session != null && "active" == session.status) {
                Logger.log(1, LOGTAG, "onFollowMeRequestReceived active session with $jid exists! stopping the active session.")
                deleteSession(jid)
                sendStopBroadcast(session.sessionId)
                toggleTopIndicator("hide", jid, session.sessionId)
                stopServiceIfNoSessions()
                var duration: Int = 0
                val details = sessionStore.getSessionDetails(session.sessionId)
                duration = if (details == null) {
                    ((System.currentTimeMillis() - session.startTime) / 1000).toInt()
                } else {
                    details.duration
                }
                addFollowMeSessionLogToDB(context, jid, "", System.currentTimeMillis(), "finished", UUID.randomUUID().toString(), "${(session.sessionId)}|${(duration)}")
                sessionStore.finishSession(session.sessionId, FollowMeConstants.SessionState.FINISHED, duration)
                displaySessionCompletedNotification(context, jid, session.sessionId, FollowMeConstants.SessionState.FINISHED)
                trackFollowMeStop(FollowMeConstants.SessionState.FINISHED, sessionIdFromFollowMeRequest, duration)
            }
            
            // Leftover pending rows for the jid are removed, so the pending session inserted below
            // is the only one.
            sessionStore.deleteJidSessionsWithStatus(jid, "pending")
            
        } else if (session != null) {
            Logger.log(1, LOGTAG, "onFollowMeRequestReceived existing ${session.status} session with $jid")
            
            // An equal id means this request has already been handled, so the store is left
            // unchanged.
            if (sessionIdFromFollowMeRequest == session.sessionId) {
                Logger.log(1, LOGTAG, "onFollowMeRequestReceived session ids of mew and existing sessions are the same ($sessionIdFromFollowMeRequest). possible duplicated request caused by connection, ignoring")
                return
            }
            
            if ("active" == session.status) {
                Logger.log(1, LOGTAG, "onFollowMeRequestReceived active session with $jid exists! existing session id: ${session.sessionId} stopping the active session.")
                deleteSession(jid)
                sendStopBroadcast(session.sessionId)
                toggleTopIndicator("hide", jid, session.sessionId)
                stopServiceIfNoSessions()
                var duration: Int = 0
                val details = sessionStore.getSessionDetails(session.sessionId)
                duration = if (details == null) {
                    ((System.currentTimeMillis() - session.startTime) / 1000).toInt()
                } else {
                    details.duration
                }
                addFollowMeSessionLogToDB(context, jid, "", System.currentTimeMillis(), "finished", UUID.randomUUID().toString(), "${(session.sessionId)}|${(duration)}")
                sessionStore.finishSession(session.sessionId, FollowMeConstants.SessionState.FINISHED, duration)
                displaySessionCompletedNotification(context, jid, session.sessionId, FollowMeConstants.SessionState.FINISHED)
                trackFollowMeStop(FollowMeConstants.SessionState.FINISHED, sessionId, duration)
                
            } else if ("pending" == session.status) {
                Logger.log(1, LOGTAG, "onFollowMeRequestReceived pending session with $jid exists! existing session id: ${session.sessionId} deleting old sessions and locations.")
                // A pending session whose end time is still ahead is deleted, and the new request
                // is then not saved either.
                if (isSessionRunning(session.sessionId, jid)) {
                    deleteSession(jid)
                    return
                }
                deleteSession(jid)
            }
        }
        
        Logger.log(1, LOGTAG, "onFollowMeRequestReceived saving new session info")
        
        // The end time is the start plus duration seconds: a start of 1000000 ms with 600 s gives
        // 1600000 ms.
        sessionStore.insertSession(sessionIdFromFollowMeRequest, jid, localizedSessionStartTime, localizedSessionStartTime + duration * 1000, "pending")
        
    }
    
    /**
     * Answers a received request. The request message is marked done before anything else. The
     * session id falls back to the jid's stored session. With no id, or a session that is not
     * pending, nothing is sent and the result is false. "accepted" and "rejected", compared
     * case-insensitively, send action code 2 with "response|messageId|sessionId" and return true;
     * any other response returns false.
     */
    fun sendFollowMeRequestResponse(ssionId : String?, jid: String, response: String, messageId : String) : Boolean {
        Logger.log(1, LOGTAG, "sendFollowMeRequestResponse jid: $jid, requestResponse: $response")
        markActionDone(messageId)
        val sessionId = if (FollowMeHelper.isEmpty(ssionId)) sessionStore.getSessionIdOfJid(jid) else ssionId
        if (FollowMeHelper.isEmpty(sessionId)) {
            Logger.log(1, LOGTAG, "no session id is found for jid $jid. will not send response")
            return false
        } else {
            val session = sessionStore.getSession(sessionId)
            if ((session == null) || ("pending" != session.status)) {
                Logger.log(1, LOGTAG, "no pending session with session id $sessionId. ignoring.")
                return false
            } else {
                if (response.equals("accepted", true)) {
                    ContentPreloader.INSTANCE.preload(context, "${ConfigReader.getString("url_swift_content")}followme/followme.json")
                    Logger.log(1, LOGTAG, "sending follow me response for session id $sessionId")
                    
                    sendMessageToPresenter(jid, "", "2", "accepted|$messageId|$sessionId")
                    toggleTopIndicator(decodeString(byteArrayOf(), false, intArrayOf()).intern(), jid, sessionId)
                    sessionStore.setSessionStatus(sessionId, "active")
                    
                    // The details record now as the start and the remaining seconds until the
                    // session's end: an end 600000 ms ahead gives 600.
                    sessionStore.insertSessionDetails(jid, sessionId, System.currentTimeMillis(), "", ((session.endTime - System.currentTimeMillis()) / 1000).toInt(), FollowMeConstants.SessionState.STARTED)

                    // The service starts only after an asynchronous channel lookup, so it may come
                    // up after this method has already returned true.
                    startFollowMeService()
                    var lastLatLng : String? = null
                    try {
                        lastLatLng = preferences.getString("follow_me_last_location", null)
                    } catch (t : Exception) {
                    }
                    // The last known position is sent at once only when the preference is
                    // non-empty and more than one session is stored. A value that does not split
                    // into exactly two parts is skipped.
                    if ((!ResourceFormatter.isEmpty(lastLatLng)) &&  (sessionStore.getSessions().size > 1)) {
                        val latLng = lastLatLng!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (latLng.size == 2) {
                            Logger.log(1, LOGTAG, "sendFollowMeRequestResponse accept sending last known location:$jid, lat:${latLng[0]} lon:${latLng[1]}")
                            sendLocation(sessionId, jid, latLng[0].toDouble(), latLng[1].toDouble())
                        }
                    }
                    AnalyticsTracker.trackEvent(context, "FollowMeAccept", arrayOf(Pair("SessionId", sessionId)))

                    return true
                } else if (response.equals("rejected", true)) {
                    Logger.log(1, LOGTAG, "follow me response for session id $sessionId")

                    sendMessageToPresenter(jid, "", "2", "rejected|$messageId|$sessionId")
                    // After a rejection, no session is left for the jid.
                    deleteSession(jid)
                    AnalyticsTracker.trackEvent(context, "FollowMeReject", arrayOf(Pair("SessionId", sessionId)))
                    return true
                }
            }
        }

        return false
    }
    
    /**
     * Cancels a request made by the local user. With no session id, from the argument or from the
     * jid, it returns before marking the message done. An active session goes through the full
     * manual stop. Otherwise action code 1 with "messageId|sessionId" is sent and the jid's
     * session is deleted. The analytics event is sent on both paths.
     */
    fun cancelFollowMeRequest(sessionId : String?, jid : String, messageId : String) {
        val finalSessionId = if (FollowMeHelper.isEmpty(sessionId)) sessionStore.getSessionIdOfJid(jid) else sessionId
        
        Logger.log(1, LOGTAG, "cancelFollowMeRequest jid: $jid")
        if (FollowMeHelper.isEmpty(finalSessionId)) {
            Logger.log(1, LOGTAG, "no session id is found for jid $jid. will not send cancel")
            return
        }
        
        markActionDone(messageId)
        if ("active" == getSessionStatus(finalSessionId)) {
            stopFollowMeSession(finalSessionId, jid)
        } else {
            sendMessageToPresenter(jid, "", "1", "$messageId|$finalSessionId")
            deleteSession(jid)
        }
        AnalyticsTracker.trackEvent(context, "FollowMeCancel", arrayOf(Pair("SessionId", finalSessionId)))
    }
    
    /**
     * Handles a cancel from the peer. Only a pending or active session is torn down: it is
     * deleted, the indicator is hidden, and the service stops if nothing remains. Any other status
     * only marks the request message done. No duration, log entry or notification is recorded on
     * this path.
     */
    fun onFollowMeRequestCancel(jid : String, sessionId : String?, messageId: String?) {
        var finalSessionId = sessionId
        if (FollowMeHelper.isEmpty(finalSessionId)) {
            finalSessionId = sessionStore.getSessionIdOfJid(jid)
            Logger.log(1, LOGTAG, "onFollowMeRequestCancel no session id found, fetching with jid")
        }
        
        Logger.log(1, LOGTAG, "onFollowMeRequestCancel jid: $jid, requestMessageId:$messageId, sessionId:$finalSessionId")
        val sessionStatus = getSessionStatus(finalSessionId)
        if ("active" == sessionStatus) {
            Logger.log(1, LOGTAG, "request cancel message belongs to an active session: $finalSessionId")
        }
        if (("pending" != sessionStatus) && ("active" != sessionStatus)) {
            Logger.log(1, LOGTAG, "no active or pending sessions with session id: $finalSessionId")
            markActionDone(messageId)
            return
        }
        deleteSession(jid)
        toggleTopIndicator("hide", jid, finalSessionId)
        stopServiceIfNoSessions()
        markActionDone(messageId)
    }
    
    /**
     * Flags a request message as handled by prefixing its extra_b with "actionDone|", so "x|y"
     * becomes "actionDone|x|y". A second call sees actionDone in the first field and leaves the
     * row alone, so the flag is applied only once. It returns the repository's update result, or 0
     * when the message is missing, its extra_b is empty, or it is already flagged.
     */
    fun markActionDone(messageId: String?): Int {
        val projection = arrayOf("extra_b")
        val message = MessageRepository.getMessage(context, messageId, projection)
        if (message != null) {
            val ext_b = message.extraB
            if (!ResourceFormatter.isEmpty(ext_b)) {
                val arr = ext_b.split("\\|".toRegex()).toTypedArray()
                if ("actionDone" != arr[0]) {
                    val values = ContentValues()
                    values.put("extra_b", "actionDone|$ext_b")
                    return MessageRepository.updateMessage(context, messageId, values)
                }
            }
        }
        
        return 0
    }
    
    /**
     * Handles the peer's answer to a request sent from this side, marking the request message done
     * first. Only a pending session reacts. "accepted" makes it active with details holding the
     * remaining seconds, shows the indicator, starts the service and may send the last position.
     * "rejected" deletes the jid's session. Any other answer, or a missing or non-pending session,
     * changes nothing, and unlike the local answer path no analytics event is sent.
     */
    fun onFollowMeRequestResponseReceived(sessionId : String?, jid : String, requestResponse : String,  messageId : String) {
        val finalSessionId = if (FollowMeHelper.isEmpty(sessionId)) {
            val foundSessionId = sessionStore.getSessionIdOfJid(jid)
            Logger.log(1, LOGTAG, "onFollowMeRequestResponseReceived no session id found, fetching with jid")
            foundSessionId
        } else {
            sessionId
        }
        
        Logger.log(1, LOGTAG, "onFollowMeRequestResponseReceived jid: $jid, requestResponse:$requestResponse, session id: $finalSessionId")
        markActionDone(messageId)
        val session = sessionStore.getSession(finalSessionId)
        if ((session != null) && ("pending" == session.status)) {
            if (requestResponse.equals("accepted", true)) {
                Logger.log(1, LOGTAG, "onFollowMeRequestResponseReceived: accept $finalSessionId")

                sessionStore.setSessionStatus(finalSessionId, "active")
                sessionStore.insertSessionDetails(jid, finalSessionId, System.currentTimeMillis(), "", ((session.endTime - System.currentTimeMillis()) / 1000).toInt(), FollowMeConstants.SessionState.STARTED)

                toggleTopIndicator(decodeString(byteArrayOf(), false, intArrayOf()).intern(), jid, finalSessionId)
                
                startFollowMeService()

                var lastLatLng : String? = null
                try {
                    lastLatLng = preferences.getString("follow_me_last_location", null)
                } catch (t : Exception) {
                }
                // As with the local accept, the position is sent only when more than one session
                // is stored and the value splits into exactly two parts.
                if (!ResourceFormatter.isEmpty(lastLatLng)) {
                    if (sessionStore.getSessions().size > 1) {
                        val latLng = lastLatLng!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (latLng.size == 2) {

                            Logger.log(1, LOGTAG, "onFollowMeRequestResponseReceived accept sending last known location:$jid, lat:${latLng[0]} lon:${latLng[1]}")
                            sendLocation(finalSessionId, jid, latLng[0].toDouble(), latLng[1].toDouble())
                        }
                    }
                }
            } else if (requestResponse.equals("rejected", true)) {
                Logger.log(1, LOGTAG, "onFollowMeRequestResponseReceived: reject $finalSessionId")

                deleteSession(jid)
                return
            }
        } else {
            Logger.log(1, LOGTAG, "onFollowMeRequestResponseReceived: no pending session with id: $finalSessionId")
        }
    }
    
    /**
     * deletes session with this status and sessionId.
     */
    fun deleteSessionWithStatusAndSessionId(sessionId : String?, status: String?) {
        Logger.log(1, LOGTAG, "deleteSessionWithStatusAndSessionId sessionId: $sessionId, status:$status")
        // An empty id returns before the store is touched.
        if (FollowMeHelper.isEmpty(sessionId)) {
            return
        }

        sessionStore.deleteSessionWithStatus(sessionId, status)
    }
    
    /**
     * Returns the jid's stored session whatever its status, or null when the jid has none.
     */
    fun findSession(jid: String?): FollowMeSession? {
        val session = sessionStore.getSessionOfJid(jid)
        
        return session
    }
    
    /**
     * Sends action code 3 with the payload "lat|lon|-1|sessionId". The -1 fills the third field.
     */
    private fun sendLocation(sessionId: String?, jid: String?, lat: Double, lon: Double) {
        Logger.verbose(LOGTAG, "sendLocation jid: $jid, lat:$lat lon:$lon", " session id: $sessionId")

        sendMessageToPresenter(jid, "", "3", "$lat|$lon|-1|$sessionId")
    }

    /**
     * Tells the peer that a session ended on its own, using action code 4 and
     * "automatic|sessionId|duration". The duration is the stored details value, or 0 when there
     * are no details. Only the message is sent; local state is not changed here.
     */
    fun sendAutoStopSession(jid: String?, sessionId: String?) {
        var finalSessionId = sessionId
        if (FollowMeHelper.isEmpty(finalSessionId)) {
            Logger.log(1, LOGTAG, "sendAutoStopSession no session id found, looking for session id of jid: $jid")
            finalSessionId = sessionStore.getSessionIdOfJid(jid)
        }

        if (FollowMeHelper.isEmpty(finalSessionId)) {
            Logger.log(1, LOGTAG, "sendAutoStopSession no session id found for jid: $jid")
            return
        }

        Logger.log(1, LOGTAG, "sendAutoStopSession session id: $finalSessionId$jid")
        val details = getSessionDetails(finalSessionId)
        val duration = if (details == null) 0 else details.duration
        sendMessageToPresenter(jid, "", "4", "automatic|$finalSessionId|$duration")
    }

    /**
     * Handles the peer's manual stop, which only affects an active session. A duration of 0 is
     * replaced by the seconds since the details start; for example, a start 120000 ms ago gives
     * 120, and without details the value stays 0. The session is finished as stopped by the peer.
     * This path writes no chat log entry and shows no notification.
     */
    fun onFollowMeSessionManualStopReceived(jid: String, sessionId : String?, duration: Int) {
        val finalSessionId = if (FollowMeHelper.isEmpty(sessionId)) {
            val foundSessionId = sessionStore.getSessionIdOfJid(jid)
            Logger.log(1, LOGTAG, "onFollowMeSessionManualStopReceived no session id found, fetching with jid")
            foundSessionId
        } else {
            sessionId
        }

        if (FollowMeHelper.isEmpty(finalSessionId)) {
            Logger.log(1, LOGTAG, "sendAutoStopSession no session id found for jid: $jid")
            return
        }

        Logger.log(1, LOGTAG, "onFollowMeSessionManualStopReceived jid: $jid, sessionId: $finalSessionId")
        if (isSessionInStatus(finalSessionId, "active")) {
            Logger.log(1, LOGTAG, "manual stopping session id: $finalSessionId")
            
            var finalDuration = duration
            if (duration == 0) {
                val details = sessionStore.getSessionDetails(finalSessionId)
                if (details != null) {
                    finalDuration = ((System.currentTimeMillis() - details.startTime) / 1000).toInt()
                }
            }
            
            deleteSession(jid)
            sendStopBroadcast(finalSessionId)

            sessionStore.finishSession(finalSessionId, FollowMeConstants.SessionState.STOPPED_BY_PEER, finalDuration)
            trackFollowMeStop(FollowMeConstants.SessionState.STOPPED_BY_PEER, finalSessionId, finalDuration)
            toggleTopIndicator("hide", jid, finalSessionId)
            stopServiceIfNoSessions()
        } else {
            Logger.log(1, LOGTAG, "no active session to stop with session id: $finalSessionId")
        }
    }
    
    /**
     * A local automatic stop. Passing an end time of 0 makes the handler use the current time.
     */
    fun autoStopSession(jid : String, sessionId : String?) {
        onFollowMeSessionAutomaticStopReceived(jid, sessionId, 0)
    }
    
    /**
     * Handles an automatic stop, which only affects an active session. The duration comes from
     * stored details or from elapsed seconds. A "finished" log entry is written and the completion
     * notification is shown. After the store is updated, the broadcast, the indicator and the
     * service are updated, in that order.
     */
    fun onFollowMeSessionAutomaticStopReceived(jid : String, sessionId : String?, endTime : Long) {
        val finalSessionId = if (FollowMeHelper.isEmpty(sessionId)) {
            val foundSessionId = sessionStore.getSessionIdOfJid(jid)
            Logger.log(1, LOGTAG, "onFollowMeSessionAutomaticStopReceived no session id found, fetching with jid")
            foundSessionId
        } else {
            sessionId
        }

        if (FollowMeHelper.isEmpty(finalSessionId)) {
            Logger.log(1, LOGTAG, "onFollowMeSessionAutomaticStopReceived no session id found for jid: $jid")
            return
        }

        Logger.log(1, LOGTAG, "onFollowMeSessionAutomaticStopReceived jid: $jid, sessionId: $finalSessionId")
        
        if (isSessionInStatus(finalSessionId, "active")) {
            val session = sessionStore.getSession(finalSessionId)
            Logger.log(1, LOGTAG, "auto stopping session id: $finalSessionId")
            deleteSession(jid)
            
            // endTime only dates the chat log entry; the duration is computed without it.
            val finalEndTime = if (endTime == 0L) System.currentTimeMillis() else endTime
            
            var duration: Int
            val details = sessionStore.getSessionDetails(session.sessionId)
            duration = if (details == null) {
                ((System.currentTimeMillis() - session.startTime) / 1000).toInt()
            } else {
                details.duration
            }

            addFollowMeSessionLogToDB(context, jid, "", finalEndTime, "finished", UUID.randomUUID().toString(), "${session.sessionId}|$duration")
            sessionStore.finishSession(session.sessionId, FollowMeConstants.SessionState.STOPPED_AUTOMATICALLY, duration)
            displaySessionCompletedNotification(context, jid, session.sessionId, FollowMeConstants.SessionState.STOPPED_AUTOMATICALLY)
            trackFollowMeStop(FollowMeConstants.SessionState.STOPPED_AUTOMATICALLY, session.sessionId, duration)

            sendStopBroadcast(finalSessionId)
            toggleTopIndicator("hide", jid, finalSessionId)
            stopServiceIfNoSessions()
        } else {
            Logger.log(1, LOGTAG, "no active session to stop with session id: $finalSessionId")
        }
    }
    
    /**
     * True only when the jid's stored status equals status exactly. For a jid without a session,
     * the stored status cannot match, so the answer is false.
     */
    fun hasStatus(jid : String?, status : String) : Boolean {
        return status == sessionStore.getStatusOfJid(jid)
    }

    /** [hasStatus] as the session observer asks it: whether the jid's follow-me session is in [status]. */
    fun hasPresence(jid: String, status: String): Boolean = hasStatus(jid, status)

    /** Whether the jid's follow-me session is muted (its notifications held back). */
    fun isSuspended(jid: String): Boolean = isSessionMuted(context, jid)
    
    private fun isSessionInStatus(sessionId: String?, status : String) : Boolean {
        return status == sessionStore.getSessionStatus(sessionId)
    }
    
    private fun getSessionStatus(sessionId: String?) : String? {
        return sessionStore.getSessionStatus(sessionId)
    }
    
    fun hasSavedLocations(sessionId : String) : Boolean {
        return sessionStore.hasSavedLocations(sessionId)
    }
    
    fun sendFollowMeMessageWithTime(context: Context, jid: String?, type: String, text: String?, timestamp: Long) {
        sendFollowMeMessageAtTime(context, jid, type, text, timestamp)
    }
    
    /**
     * Delegates with timestamp 0, which sendFollowMeMessageAtTime turns into the current time.
     */
    fun sendFollowMeMessage(context: Context, jid: String?, type: String, text: String?) {
        sendFollowMeMessageWithTime(context, jid, type, text, 0L)
    }
    
    /**
     * Writes a type 35 message with delivery state 0 into the local message store, with extraA set
     * to the action type and extraB to the payload. type must parse as an integer. Only type 3 is
     * also handed to the presenter as a private notification, on the io scheduler with the result
     * ignored. Other types, such as the 4 written by finishAllSessions, are only stored.
     */
    private fun sendFollowMeMessageAtTime(context: Context, jid: String?, type: String, text: String?, timestamp: Long) {
        val notificationMessageTimestamp: Long = if (timestamp == 0L) System.currentTimeMillis() else timestamp
        val messageId : String = UUID.randomUUID().toString()
        val message = ChatMessage(messageId)
        message.setDirection(1)
        message.setGroupJid(jid)
        message.setCompanionJid(jid)
        message.setMessageBody("")
        message.setExtraA(type)
        message.setExtraB(text)
        message.setDeliveryState(0)
        message.setMessageType(35)
        message.setDate(notificationMessageTimestamp)
        message.setContext(0)
        message.setMediaRatio(0f)
        message.setIsSecretWithTime(0)
        message.setSecretCountdownStep(0)
        MessageRepository.insertMessage(context, message)
        if (3 == type.toInt()) {
            val presenter = messagingPresenter.get()
            Single.fromCallable { presenter.sendPrivateNotification(message) }
                    .subscribeOn(Schedulers.io())
                    .subscribe(IgnoreConsumer.INSTANCE)
        }
    }

    /**
     * Closes every session the store reports as expired. Each non-pending one gets a duration from
     * its details or from elapsed seconds, and a log entry plus a stored stop message, both dated
     * at the session's end time. It is then finished, notified, tracked and its indicator hidden.
     * Pending sessions get none of this. Afterwards the service stops if no sessions remain.
     */
    fun finishAllSessions(context: Context) {
        var disposable = Observable.fromCallable {
            val sessions = sessionStore.getExpiredSessions()
            if (sessions.size <= 0) {
                Logger.log(1, LOGTAG, "no sessions has been found to remove.")
            } else {
                Logger.log(1, LOGTAG, "${sessions.size} session(s) has been removed.")
            }
            
            sessions.forEach { session ->

                val jid = session.id
                val endTime = session.endTime
                var duration = 0
                if ("pending" != session.status) {
                    val details = sessionStore.getSessionDetails(session.sessionId)
                    duration = if (details != null) {
                        details.duration
                    } else {
                        ((System.currentTimeMillis() - session.startTime) / 1000).toInt()
                    }

                    addFollowMeSessionLogToDB(context, jid, "", endTime, "finished", UUID.randomUUID().toString(), "${session.sessionId}|$duration")
                    sendFollowMeMessageWithTime(context, jid, "4", "automatic|${session.sessionId}|$duration", endTime)
                    sessionStore.finishSession(session.sessionId, FollowMeConstants.SessionState.FINISHED, duration)
                    displaySessionCompletedNotification(this.context, jid, session.sessionId, FollowMeConstants.SessionState.FINISHED)
                    trackFollowMeStop(FollowMeConstants.SessionState.FINISHED, session.sessionId, duration)
                    toggleTopIndicator("hide", jid, session.sessionId)
                }
            }

            stopServiceIfNoSessions()
            true
        }
        
        // On the main thread the store work moves to the AsyncTask pool. From any other thread it
        // runs synchronously inside subscribe, on the caller's thread.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            disposable = disposable.subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR)).observeOn(AndroidSchedulers.mainThread())
        }
        disposable.subscribe()
    }

    /**
     * Removes the jid's session from the store only. Callers send broadcasts and update the
     * indicator themselves.
     */
    fun deleteSession(jid : String?) {
        sessionStore.deleteSession(jid)
    }
    
    fun getLastUpdateTime(sessionId: String): Long {
        return sessionStore.getLastUpdateTime(sessionId)
    }
    
    fun getLocationsBetween(sessionId : String?, startTime : String, endTime: String): ArrayList<FollowMeLocation>? {
        return sessionStore.getLocationsBetween(sessionId, startTime, endTime)
    }
    
    fun getLocations(sessionId: String, accuracy: String): ArrayList<FollowMeLocation>? {
        return sessionStore.getLocations(sessionId, accuracy)
    }
    
    fun getSessionDetails(sessionId: String?): FollowMeSessionDetails? {
        return sessionStore.getSessionDetails(sessionId)
    }
    
    /**
     * For a list longer than five, drops the first point when its acc exceeds the filter accuracy
     * and the next point follows within the filter interval. For example, times of 0 and 3000 ms
     * give a 3.0 s gap. The list is changed in place and the same instance is returned; null or
     * short lists pass through untouched.
     */
    fun filterLocations(locations : ArrayList<FollowMeLocation>?) : ArrayList<FollowMeLocation>? {
        if ((locations != null) && (locations.size > 5)) {
            if (locations[0].acc > locationSettings.getFilterAccuracy()) {
                if ((locations[1].time - locations[0].time) / 1000.0f < locationSettings.getFilterInterval()) {
                    locations.removeAt(0)
                    Logger.log(1, LOGTAG, "first location is filtered out")
                }
            }
        }
        
        return locations
    }
    
    fun deleteSavedSessions(sessions : List<String>) {
        Logger.log(1, LOGTAG, "deleting saved session(s): ${TextUtils.join(", ", sessions)}")
        sessionStore.deleteSessions(sessions)
    }
    
    fun deleteAllSavedSessions() {

        Logger.log(1, LOGTAG, "deleting all saved sessions.")
        
        sessionStore.deleteAllSessions()
        
    }
    
    fun getSessions(): List<FollowMeSession> {
        return sessionStore.getSessions()
    }
    
    /**
     * Counts every stored session, pending ones included, so the service keeps running while any
     * session remains. Exceptions from stopService are swallowed.
     */
    fun stopServiceIfNoSessions() {
        
        if (getSessions().size <= 0) {
            try {
                Logger.log(1, LOGTAG, "no active session left. stopping follow me service.")
                val service = Intent(context, FollowMeFusedService::class.java)
                context.stopService(service)
            } catch (ignore : Exception) {
            
            }
        }
    }
    
    /**
     * Despite the name, writes the jid's nearby mode, not the session status: "1" after a nearby
     * alert and "0" once the user has moved away.
     */
    private fun updateSessionStatus(jid : String?, status : String) {
        sessionStore.setNearbyMode(jid, status)
    }
    
    fun updateSessionLocations(sessionId : String, jid : String) {
        sessionStore.updateSessionLocations(sessionId, jid)
    }
    
    fun deleteLocationsForSession(sessionId : String) {
        sessionStore.deleteLocations(sessionId)
    }
    
    fun isSessionPending(sessionId : String) : Boolean {
        return sessionStore.isSessionPending(sessionId)
    }
    
    /**
     * Stops a session locally at the user's request. The duration is the seconds since the details
     * start; without details the start is taken as now, so the duration is 0. It sends action code
     * 4 with "manual|sessionId|duration" and finishes the session as stopped by the user. Then it
     * deletes the jid's session, hides the indicator and stops the service if none remain. No
     * completion notification is shown on this path.
     */
    fun stopFollowMeSession(sessionId : String?, toJid : String?) {
        Logger.log(1, LOGTAG, "stopFollowMeSession sessionId: $sessionId$toJid")

        val details = sessionStore.getSessionDetails(sessionId)
        val startTime = if (details != null) {
            details.startTime
        } else {
            System.currentTimeMillis()
        }
        val duration : Int = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        sendMessageToPresenter(toJid, "", "4", "manual|$sessionId|$duration")
        sessionStore.finishSession(sessionId, FollowMeConstants.SessionState.STOPPED_BY_USER, duration)
        recentlyStoppedSessions.add(sessionId)

        trackFollowMeStop(FollowMeConstants.SessionState.STOPPED_BY_USER, sessionId, duration)

        deleteSession(toJid)
        toggleTopIndicator("hide", toJid, sessionId)
        stopServiceIfNoSessions()
        
    }
    
    fun getSavedSessionCount() : Int {
        return sessionStore.getSavedSessionCount()
    }
    
    fun getActiveSessionCount() : Int {
        return sessionStore.getActiveSessionCount()
    }
    
    /**
     * SEND means a nearby alert may fire. RESET means an alert has fired and nothing more is sent
     * until the distance grows past the reset distance.
     */
    internal enum class NEARBY_MODE {
        SEND, RESET
    }
    
    /**
     * Compares the user's own last position from preferences with the newest saved location of
     * each session, raising at most one nearby alert per approach. The stored mode works as a
     * latch: "1" maps to RESET, and anything else, empty included, maps to SEND. The method is
     * synchronized on the instance, so two location events cannot both flip a mode.
     */
    @Synchronized
    fun checkNearbySessions() {
        val sessions = getSessions()
        var lastLatLng : String? = null
        try {
            lastLatLng = preferences.getString("follow_me_last_location", null)
        } catch (t : Exception) {
        }
        if ((!ResourceFormatter.isEmpty(lastLatLng))) {
            val latLng = lastLatLng!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (latLng.size == 2) {
                val markerLocation = Location("")
                markerLocation.latitude = latLng[0].toDouble()
                markerLocation.longitude = latLng[1].toDouble()
                for (session in sessions) {
                    val mode = when {
                        FollowMeHelper.isEmpty(session.nearbyMode) -> NEARBY_MODE.SEND
                        Integer.toString(0) == session.nearbyMode -> NEARBY_MODE.SEND
                        Integer.toString(1) == session.nearbyMode -> NEARBY_MODE.RESET
                        else -> NEARBY_MODE.SEND
                    }
                    val jid = session.id
                    // Sessions with no location list are skipped. Within a list, the last entry is
                    // taken as the newest point.
                    val savedUserLocations = getLocationsBetween(jid, session.startTime.toString(), session.endTime.toString()) ?: continue
                    if (savedUserLocations.size > 0) {
                        val lastLocation = savedUserLocations[savedUserLocations.size - 1]
                        val savedLocation = Location("")
                        savedLocation.latitude = lastLocation.lat
                        savedLocation.longitude = lastLocation.lon
                        
                        // distanceTo returns metres, and the result is compared with the
                        // configured nearby and reset distances.
                        val distanceBetween = markerLocation.distanceTo(savedLocation)
                        
                        if (mode == NEARBY_MODE.SEND) {
                            // The mode is set to 1 before notifying, so later checks stay silent
                            // until the user moves past the reset distance.
                            if (distanceBetween < locationSettings.getNearbyDistance()) {
                                updateSessionStatus(jid, Integer.toString(1))
                                
                                // The id comes from the jid plus the position and is made zero or
                                // negative, like the completion ids. It stays -1 only if hashing
                                // fails.
                                var notificationId = -1
                                try {
                                    notificationId = ("$jid$lastLatLng").hashCode()
                                    if (notificationId >= 0) {
                                        notificationId = -notificationId
                                    }
                                } catch (e: Exception) {
                                }
                                
                                val projection = arrayOf("alias")
                                val contact = ContactRepository.getContact(context, jid, projection)
                                val alias = if (contact != null) contact.alias else ChatUtils.getDisplayName(jid)
                                
                                Logger.log(1, LOGTAG, "displaying FollowMeManager notification. jid: $jid, distanceBetween: $distanceBetween")
                                displayLocalFollowMeNotification(context, jid, notificationId, alias, ResourceFormatter.format(R.string.FollowMeNearbyText, arrayOf<Any?>(alias)))
                            }
                        } else {
                            if (distanceBetween > locationSettings.getResetDistance()) {
                                updateSessionStatus(jid, Integer.toString(0))
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Tells in-process listeners through a local broadcast that this session stopped, using type
     * 1.
     */
    private fun sendStopBroadcast(sessionId: String?) {
        Logger.debug(LOGTAG,"sending stop broadcast")
        val intent = Intent(ACTION_BROADCAST_FOLLOW_ME)
        intent.putExtra(BROADCAST_KEY, sessionId)
        intent.putExtra(BROADCAST_TYPE_KEY, BROADCAST_STOP_TYPE)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        
    }
    
    /**
     * Same broadcast as the stop, but with type 2, so listeners refresh the session's locations.
     */
    private fun notifyLocationChanged(sessionId: String?) {
        Logger.debug(LOGTAG,"notifyAboutLocationChange")
        val intent = Intent(ACTION_BROADCAST_FOLLOW_ME)
        intent.putExtra(BROADCAST_KEY, sessionId)
        intent.putExtra(BROADCAST_TYPE_KEY, BROADCAST_LOCATION_CHANGED_TYPE)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        
    }
    
    /**
     * Stores every incoming location for the jid at local time, and forwards the battery level
     * only for an active session. For an active or pending session, the point is also saved under
     * that session's id with flag 0. A jid with no session but a sessionIdFromLocation that
     * matches a saved session gets the point saved there with flag 1. The other non-empty-type
     * paths run the nearby check, a location-changed broadcast and the expired-session sweep.
     */
    fun onLocationReceived(jid: String, serverTimestamp: Long, lat: Double, lon: Double, acc: Int, type: String?, batteryPercentage: Int, sessionIdFromLocation: String?) {

        val timestamp = ServerTime.toLocalTime(serverTimestamp)

        Logger.log(1, LOGTAG, "onLocationReceived jid: $jid, lat:$lat lon:$lon server time:$serverTimestamp local time:$timestamp type:$type sessionIdFromLocation:$sessionIdFromLocation batteryPercentage:$batteryPercentage")

        sessionStore.insertLocation(jid, lat, lon, timestamp, type, acc)

        val session = findSession(jid)
        if ((session != null) && ("active" == session.status)) {
            FollowMeBatteryPercentage.onBatteryPercentage(context, this, jid, batteryPercentage,  "$lat|$lon")
        }

        // Only an empty type stops here, after the raw location and battery level have been
        // handled. A null type continues.
        if ("".equals(type, true)) {
            return
        }

        if ((session != null) && ("active" == session.status || "pending" == session.status)) {
            val sessionId = session.sessionId
            if (!ResourceFormatter.isEmpty(sessionId)) {
                Logger.log(1, LOGTAG, "onLocationReceived: insertSavedLocationItem session id: $sessionId")
                sessionStore.insertSavedLocation(sessionId, timestamp, lat, lon, acc, 0, "")
            }
            checkNearbySessions()
            notifyLocationChanged(sessionId)
            finishAllSessions(context)
        } else {
            if (session == null) {
                if ((ResourceFormatter.isEmpty(sessionIdFromLocation))) {
                    checkNearbySessions()
                    notifyLocationChanged(null)
                    finishAllSessions(context)
                } else {
                    val oldSessionIds = sessionStore.getSavedSessionIds()
                    for (oldSessionId in oldSessionIds) {
                        if (sessionIdFromLocation == oldSessionId){
                            sessionStore.insertSavedLocation(oldSessionId, timestamp, lat, lon, acc, 1, "")
                            break
                        }
                    }
                }
            } else {
                checkNearbySessions()
                notifyLocationChanged(null)
                finishAllSessions(context)
            }
        }
    }

    /**
     * Entry point of the follow button. It stores jid and alias for the settings screen, then
     * sweeps expired sessions so that a stale status does not block a new request. The checks run
     * in order: the user's own account jid, a pending session, an active session, then coarse
     * location permission. With permission, the settings open directly if the user chose not to
     * see the info popup, otherwise the info popup appears. Without permission, the permission
     * popup is shown.
     */
    fun onFollowClicked(v: View?, activity: Activity, jid : String?, alias : String?, callback: PermissionRequester?, fragmentManager : FragmentManager, trackGA : Boolean) {

        this.jid = jid
        this.alias = alias
        if (trackGA) {
            AnalyticsTracker.trackEvent(context, "FollowMeClick", arrayOf(Pair("Source", if ((v == null)) "" else "")))
        }

        finishAllSessions(context)
        
        // Compared case-insensitively with the logged-in account jid, so the user cannot follow
        // themselves.
        if (jid != null && jid.equals(AccountPreferences.getString("account_jabberID" ,""), true)) {
            showSelfFollowAlert(activity)
        } else if (hasStatus(jid, "pending")) {
            showRequestExistsAlert(activity, "pending")
        } else if (hasStatus(jid, "active")) {
            showRequestExistsAlert(activity, "active")
        } else if (PermissionUtils.hasPermissions(context, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION))) {
            if (AppPreferences.getDefault().getBoolean("follow_me_dont_show_popup", false)) {
                openFollowMeSettings(activity)
            } else {
                // The positive callback has showAgain false and the negative one true. Only a
                // callback with showAgain true writes the don't-show preference when confirmed.
                topPopup = FollowMeHelper.createInfoPopup(activity).setPositiveListener(PopupCallback(false, activity)).setNegativeText(activity.getString(R.string.FollowMeDontShowPopup)).setNegativeListener(PopupCallback(true, activity)).build()
                topPopup!!.show(fragmentManager)
            }
        } else {
            // Only this popup receives the permission requester, so confirming it can ask for
            // location permission.
            topPopup = FollowMeHelper.createPermissionPopup(activity).setPositiveListener(PopupCallback(false, callback, activity)).build()
            topPopup!!.show(fragmentManager)
        }
    }

    /**
     * Opens the settings screen for result with request code 100, and does nothing without coarse
     * location permission. The jid extras are added only when an alias was stored. The current
     * popup reference is released before the screen starts.
     */
    private fun openFollowMeSettings(activity: Activity) {
        if (!PermissionUtils.hasPermissions(context, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION))) {
            return
        }
        val intent = Intent(context, FollowMeSettingsActivity::class.java)
        if (alias != null) {
            intent.putExtra("", alias)
            intent.putExtra("TO_ORIGINAL_JID", jid)
        }
        if (topPopup != null) {
            topPopup!!.b()
            topPopup = null
        }
        ActivityLauncher.startActivityForResult(activity, intent, 100)
    }

    /**
     * The active and pending cases show different messages under the same title.
     */
    private fun showRequestExistsAlert(activity: Activity, status: String) {
        val message = if (("active" == status)) activity.getString(R.string.FollowMeRequestActiveSessionExistsAlert) else activity.getString(R.string.FollowMeRequestExistsAlert)
        ToastHelper.showAlert(activity , activity.getString(R.string.FollowMeText), message)
    }

    private fun showSelfFollowAlert(activity: Activity) {
        ToastHelper.showAlertFromResources(activity , R.string.FollowMeText, R.string.FollowMeFollowSelfAlert)
    }
    
    fun getSessionIdForJid(jid: String): String? {
        return sessionStore.getSessionIdOfJid(jid)
    }
    
    /**
     * True when the session, found by id or else by jid, exists and its end time is still in the
     * future. The status is not checked.
     */
    fun isSessionRunning(sessionId: String?, jid: String): Boolean {
        val sid = if (FollowMeHelper.isEmpty(sessionId)) {
            sessionStore.getSessionIdOfJid(jid)
        } else {
            sessionId
        }
        
        val session = sessionStore.getSession(sid)
        return session != null && session.endTime > System.currentTimeMillis()
    }

    private fun trackFollowMeStop(stopReason:Int?, sessionId: String?, duration: Int) {

        AnalyticsTracker.trackEvent(context, "FollowMeStop",
                arrayOf(
                        Pair("StopReason", stopReason),
                        Pair("SessionId", sessionId),
                        Pair("Duration", duration)))
    }


    /**
     * Listener for both follow-me popups and for the permission request. showAgain marks the
     * don't-show choice, and permissionRequester is given only by the permission popup.
     */
    internal inner class PopupCallback(private val showAgain: Boolean, private val permissionRequester: PermissionRequester?, private var activity: Activity) : ImageInTopPopup.Listener, PermissionCallback {

        constructor(showAgain: Boolean, activity: Activity) : this(showAgain, null, activity)

        override fun onPopupConfirmed(fragment: DialogFragment?) {
            if (showAgain) {
                val prefsEditor = AppPreferences.getDefault().edit()
                prefsEditor.putBoolean("follow_me_dont_show_popup", true)
                prefsEditor.apply()
            }
            
            // Without a requester it goes straight to openFollowMeSettings, which checks the
            // permission again and does nothing if it is still missing.
            if (PermissionUtils.hasPermissions(context, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)) ||  permissionRequester == null) {
                openFollowMeSettings(activity)
            } else {
                // permissionRequester is non-null here, because the condition above failed.
                // hostRef.get() supplies the host for the request, and this object receives the
                // result.
                PermissionUtils.requestPermissions(permissionRequester.hostRef.get(), arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), this)
            }
            
        }

        override fun onPopupHidden() {}

        /**
         * Dismissing also tries the settings screen, subject to the same permission check.
         */
        override fun onPopupDismissed() {
            openFollowMeSettings(activity)
        }

        /**
         * Called through PermissionCallback. It shows a toast with the location permission text
         * formatted with a postfix string.
         */
        override fun showPermissionRationale() {
            ToastHelper.showToast(activity, ResourceFormatter.format(R.string.m_permission_location, arrayOf<Any?>(StringHelper.getString(activity, R.string.postfix_5))))
        }
    }
    
    /**
     * Looks up notification channel 5 off the main thread, then starts FollowMeFusedService as a
     * foreground service with that channel id as EXTRA_FOREGROUND_ID. An empty channel id throws
     * inside the callable, so the error branch only logs and the service is not started.
     */
    private fun startFollowMeService() {
        val notificationRequestCallback = Callable {
            val notificationChannelId = NotificationChannels.getChannelId(context, 5)
            if (TextUtils.isEmpty(notificationChannelId)) {
                throw IllegalStateException("channelId is empty")
            }
            notificationChannelId
        }

        Single.fromCallable(notificationRequestCallback)
                .compose(SchedulerComposer<String>(Schedulers.io())).subscribe { notificationId: String?, error: Throwable? ->
                    if (error == null) {
                        val fusedService = Intent(context, FollowMeFusedService::class.java)
                        fusedService.putExtra("EXTRA_FOREGROUND_ID", notificationId)
                        ContextCompat.startForegroundService(context, fusedService)
                    } else {
                        Logger.logError(1, LOGTAG, "startFollowMeService", error)
                    }
                }
    }

    /**
     * Every outgoing follow-me message passes through here with message type 35 and a trailing 0.
     * The third argument carries the action code, and this class uses 1 for cancel, 2 for
     * response, 3 for location and 4 for stop. extraA carries the pipe-separated payload.
     */
    private fun sendMessageToPresenter(jid: String?, emptyMessage: String?, followMeSession: String?, extraA : String?) {

        messagingPresenter.get().sendFollowMeMessage(jid, emptyMessage, followMeSession, extraA, 35, 0)
    }

}
