package com.sysabex.bip.ui.chat.sharedmedia.data

import com.sysabex.entities.sharedmedia.SharedMediaType
import com.sysabex.entities.sql.MessageType

/**
 * A media message as the shared-media lists show it (one messages row): extA is the thumbnail URL (for
 * documents "extension,name,size"), extB the local file once downloaded. duration is -1 until read from the file.
 */
class SharedMedia(
    val pid: String?,
    val messageType: Int,
    val alias: String?,
    val extA: String?,
    val extB: String?,
    val caption: String?,
    val body: String?,
    val size: Long,
    val hyperlinksData: String?,
) : SharedMediaItem() {
    var duration: Long = -1L

    /** The message's date (the full-screen viewer shows it under the media). */
    var date: java.util.Date? = null

    /** The sender's jid (own items show "himself" in the viewer). */
    var companionJid: String? = null

    /** The group chat's jid, null in a one-to-one chat. */
    var groupJid: String? = null

    /** The page the viewer was opened on (its image gets the shared-element name). */
    @get:JvmName("isSelected")
    var selected: Boolean = false

    /** A storage item in the full-screen viewer: (pid, alias, extA, extB, type, size, date, selected, caption, duration, body, companion jid, secret seconds). */
    constructor(
        pid: String?, alias: String?, extA: String?, extB: String?, messageType: Int, size: Long, date: java.util.Date?,
        selected: Boolean, caption: String?, duration: Long?, body: String?, companionJid: String?, secretSeconds: Int,
    ) : this(pid, messageType, alias, extA, extB, caption, body, size, null) {
        this.date = date
        this.selected = selected
        this.duration = duration ?: -1L
        this.companionJid = companionJid
        this.secretSeconds = secretSeconds.toLong()
    }

    fun getType(): Int = messageType

    /** The local file (extB) once the media is downloaded. */
    fun getPath(): String? = extB

    fun getTimeInMillis(): Long = date?.time ?: 0L

    /** A media part of an SMS thread (MMS): its type is one of the MMS kinds. */
    fun isMms(): Boolean = messageType == MessageType.MMS_MESSAGE_PHOTO.value

    /** A secret message's timer in seconds (messages.is_secret; 0: not secret): its countdown starts once it is shown. */
    var secretSeconds: Long = 0L

    fun isSecretWithTime(): Long = secretSeconds

    override val mediaType: SharedMediaType
        get() = when (messageType) {
            MessageType.DOCUMENT.value -> SharedMediaType.TYPE_DOCUMENTS
            MessageType.TEXT.value -> SharedMediaType.TYPE_LINKS
            else -> SharedMediaType.TYPE_MEDIA
        }

    /** m:ss of the duration (milliseconds); empty while it is not known. */
    val durationString: String
        get() = if (duration < 0) "" else (duration / 1000).let { "%d:%02d".format(it / 60, it % 60) }

    fun isPhoto() = messageType == MessageType.PHOTO.value || messageType == MessageType.PHOTO_HQ.value

    fun isVideo() = messageType == MessageType.VIDEO.value

    fun isAudio() = messageType == MessageType.AUDIO.value || messageType == MessageType.AUDIO_RECORD.value

    /** A GIF travels as a photo whose file is a .gif. */
    fun isGif() = isPhoto() && (extB ?: extA).orEmpty().lowercase().substringBefore('?').endsWith(".gif")
}
