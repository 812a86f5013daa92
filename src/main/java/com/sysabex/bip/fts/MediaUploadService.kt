/*
 * Runs a foreground service that keeps one upload notification in step with the pending media
 * uploads held in the shared companion map tasks. Callers use startUpload and removeUpload, which
 * send intents to onStartCommand. onStartCommand adds or removes a task keyed by packet id, then
 * either stops the service once the map is empty or calls updateNotification. updateNotification
 * looks up a display name asynchronously when every task targets one jid, and composeNotification
 * then picks the wording and reposts under JOB_ID. onCreate must post the first notification
 * through startForeground, and onDestroy clears the map, pending lookups and isRunning.
 */
package com.sysabex.bip.fts

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.data.channel.NotificationChannelType

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.ConcurrentHashMap

import o.AppComponent
import com.sysabex.bip.ui.chat.ChatHelper
import o.ColorUtils
import com.sysabex.biputil.ViewUtils
import com.sysabex.data.net.pinning.ComponentProvider
import com.sysabex.data.util.JidUtils
import o.SchedulersProvider
import com.sysabex.biputil.strings.StringUtils as StringResourceUtils
import common.Logger
import o.TextFormatter

@StabilityInferred(parameters = 0)
class MediaUploadService : Service() {
    /**
     * Holds the display-name lookups started by updateNotification, so they are dropped when the
     * last task is removed or the service is destroyed.
     */
    private val disposables = CompositeDisposable()
    /**
     * Binding is refused, so the service is driven by start intents alone.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Chooses one of six texts: one-to-one and group chats with a non-empty label name that label,
     * and anything else gets generic wording. Each form has a single and a multiple variant chosen
     * by tasks.size. For example, two tasks to one group labelled Team give
     * fg_group_multiple_media with the type text, Team and 2.
     */
    fun composeNotification(label: String, jid: String) {
        val notificationBuilder = getNotificationBuilder()
        val mediaCount = tasks.size
        // With mixed types getSingleMediaType returns -1, which getMediaTypeText turns into the
        // generic file wording.
        val mediaTypeText = getMediaTypeText(getSingleMediaType().first, mediaCount)
        val text = when {
            JidUtils.isO2oJid(jid) && label.isNotEmpty() -> {
                if (mediaCount > 1) {
                    StringResourceUtils.getFormattedString(this, R.string.fg_o2o_multiple_media, mediaTypeText, label, mediaCount)
                } else {
                    StringResourceUtils.getFormattedString(this, R.string.fg_o2o_single_media, mediaTypeText, label)
                }
            }

            JidUtils.isGroupJid(jid) && label.isNotEmpty() -> {
                if (mediaCount > 1) {
                    StringResourceUtils.getFormattedString(this, R.string.fg_group_multiple_media, mediaTypeText, label, mediaCount)
                } else {
                    StringResourceUtils.getFormattedString(this, R.string.fg_group_single_media, mediaTypeText, label)
                }
            }

            else -> {
                if (mediaCount > 1) {
                    // Here the count is passed before the type text, the reverse of the two
                    // multiple branches above.
                    StringResourceUtils.getFormattedString(this, R.string.fg_other_multiple_media, mediaCount, mediaTypeText)
                } else {
                    StringResourceUtils.getFormattedString(this, R.string.fg_other_single_media, mediaTypeText)
                }
            }
        }

        val notification = notificationBuilder.setContentText(TextFormatter.format(text))
            .setTicker(TextFormatter.format(text))
            .notification
        Logger.i(TAG, "composeNotification - notify")
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // JOB_ID is the id given to startForeground, so this replaces the foreground notification
        // instead of adding a second one.
        notificationManager.notify(JOB_ID, notification)
    }

    /**
     * Maps type codes to plural labels: 6 is video, 43 is document, 7 and 94 are sound, and any
     * other value, including -1, is file. mediaCount selects the plural form.
     */
    fun getMediaTypeText(mediaType: Int, mediaCount: Int): String {
        if (mediaType == 6) {
            return resources.getQuantityString(R.plurals.fg_type_video, mediaCount)
        }
        if (mediaType == 43) {
            return resources.getQuantityString(R.plurals.fg_type_document, mediaCount)
        }
        if (mediaType == 7 || mediaType == 94) {
            return resources.getQuantityString(R.plurals.fg_type_sound, mediaCount)
        }
        return resources.getQuantityString(R.plurals.fg_type_file, mediaCount)
    }

    /**
     * Builds the base notification on the OTHER channel. Tapping it opens the main activity, or
     * the chat itself when all tasks share one jid.
     */
    fun getNotificationBuilder(): NotificationCompat.Builder {
        val channelId =
            ComponentProvider.get<AppComponent>(BipApplication.getAppContext()).notificationChannelManager().getChannelId(NotificationChannelType.OTHER)

        val jid = getSingleJid().first

        val intent = Intent(this, BiPActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // With a single target chat, the notification opens that chat directly
        if (jid.isNotEmpty()) {
            val fixedJid = JidUtils.normalizeJid(jid)
            intent.run {
                setClass(this@MediaUploadService, ChatHelper.getChatActivityClass(fixedJid))
                putExtra("EXTRA_WITH_JID", fixedJid)
                // setFlags replaces the flags set earlier, so in the chat case only CLEAR_TOP
                // remains and SINGLE_TOP is dropped.
                setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes each rebuild update the extras of the same
        // PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            ViewUtils.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
        )

        val builder: NotificationCompat.Builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(
                TextFormatter.format(
                    StringResourceUtils.getFormattedString(
                        this,
                        R.string.preparing_media_upload,
                        getMediaTypeText(getSingleMediaType().first, 1)
                    )
                )
            )
            .setColor(ColorUtils.resolveColor(R.attr.staticColorBlue))
            .setContentIntent(pendingIntent)

        return builder
    }

    /** Returns the jid shared by all pending uploads, and whether there is exactly one. */
    fun getSingleJid(): Pair<String, Boolean> {
        val jidList = mutableListOf<String>()
        if (tasks.isNotEmpty()) {
            tasks.forEach {
                jidList.add(it.value.jid)
            }
            // A set of size one means every entry has the same jid. For example, tasks to a and a
            // give (a, true), while a and b, or an empty map, give an empty jid and false.
            val jidSet = jidList.toSet()
            if (jidSet.size == 1) {
                return Pair(jidList[0], true)
            }
        }
        return Pair("", false)
    }

    /** Returns the media type shared by all pending uploads, and whether there is exactly one. */
    fun getSingleMediaType(): Pair<Int, Boolean> {
        val mediaType = mutableListOf<Int>()
        if (tasks.isNotEmpty()) {
            tasks.forEach {
                mediaType.add(it.value.mediaType)
            }
            // Works the same way as getSingleJid, with -1 marking mixed types or no tasks.
            val tempMediaTye = mediaType.toSet()
            if (tempMediaTye.size == 1) {
                return Pair(mediaType[0], true)
            }
        }
        return Pair(-1, false)
    }

    fun updateNotification() {
        if (getSingleJid().second) {
            val jid = getSingleJid().first
            // A null display name becomes an empty string, which sends composeNotification to the
            // generic wording.
            Single.fromCallable { ChatHelper.getDisplayName(this, jid) ?: "" }
                .compose(SchedulersProvider.singleSchedulers())
                .doOnSuccess { label ->
                    if (getSingleJid().second) {
                        composeNotification(
                            label.orEmpty(),
                            jid
                        )
                    } else {
                        composeNotification(
                            "",
                            ""
                        )
                    }
                }
                .subscribe().let { disposables.add(it) }
        } else {
            composeNotification(
                "",
                ""
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
        Logger.i(TAG, "onStartCommand - service started")
        // A service started with startForegroundService must call startForeground soon after.
        // Doing it in onCreate covers this before any intent is handled.
        startForeground(JOB_ID, getNotificationBuilder().build())
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.i(TAG, "onDestroy - stop service")
        disposables.clear()
        stopForeground(true)
        // Emptying the shared map keeps stale uploads out of the next service instance.
        tasks.clear()
        isRunning = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        isRunning = true
        // An intent carries either a new task or a removed packet id. If both are present, the
        // task is handled and the removal is ignored.
        val task = intent?.getParcelableExtra<MediaUploadTask>(EXTRA_UPLOAD_TASK)
        val removedPacketId = intent?.getStringExtra(EXTRA_REMOVED_PACKET_ID)
        if (task != null) {
            Logger.i(TAG, "packetId: ${task.packetId}, type: ${task.mediaType}")
            // putIfAbsent keeps the first task for a packet id. A duplicate start still refreshes
            // the notification.
            tasks.putIfAbsent(task.packetId, task)
            updateNotification()
        } else if (removedPacketId != null) {
            Logger.i(TAG, "packetId: $removedPacketId removed.")
            tasks.remove(removedPacketId)
            // When the last task goes, pending lookups are cancelled, the notification is removed
            // and the service stops.
            if (tasks.isEmpty()) {
                disposables.clear()
                stopForeground(true)
                stopSelf()
            } else {
                updateNotification()
            }
        }
        // NOT_STICKY means the system does not restart the service after it is killed.
        return Service.START_NOT_STICKY
    }

    companion object {
        private val TAG: String = "MediaUploadService"
        @JvmField
        val tasks: ConcurrentHashMap<String, MediaUploadTask> = ConcurrentHashMap()
        @JvmField
        var isRunning: Boolean = false
        private val JOB_ID = 1234
        private val EXTRA_UPLOAD_TASK = "extra_task"

        fun startUpload(task: MediaUploadTask) {
            val intent = Intent(BipApplication.getAppContext(), MediaUploadService::class.java).apply {
                putExtra(EXTRA_UPLOAD_TASK, task)
            }
            // startForegroundService obliges the service to call startForeground, which onCreate
            // does.
            ContextCompat.startForegroundService(BipApplication.getAppContext(), intent)
        }

        fun removeUpload(packetId: String) {
            // Only packet ids still tracked send an intent, so removing an unknown id does not
            // start the service.
            if (tasks.containsKey(packetId)) {
                val intent =
                    Intent(BipApplication.getAppContext(), MediaUploadService::class.java)
                intent.putExtra(EXTRA_REMOVED_PACKET_ID, packetId)
                ContextCompat.startForegroundService(BipApplication.getAppContext(), intent)
            }
        }
        private val EXTRA_REMOVED_PACKET_ID = "extra_packet_id"
    }
}
