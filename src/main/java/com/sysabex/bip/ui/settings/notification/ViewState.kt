/*
 * Holds the settings screen's state for one notification channel: its type, names, sound and
 * ringtone URIs, and the mute, vibration, importance and content toggles. It is a Serializable
 * data class, so it can be saved whole and copied with changes.
 */
package com.sysabex.bip.ui.settings.notification

import com.sysabex.data.channel.NotificationChannelType
import java.io.Serializable

data class ViewState(
    val channelType: NotificationChannelType = NotificationChannelType.UNKNOWN,
    val channelName: String? = null,
    val jid: String? = null,
    val channelSoundUri: String? = null,
    val soundName: String = "",
    val ringtoneSoundUri: String? = null,
    val ringtoneName: String ="",
    val mute: Boolean = false,
    val vibration: Boolean = true,
    val importance: Boolean = true,
    val showContent: Boolean = true,
    val allowModifyChannel: Boolean = false,
    val isCustomChannel: Boolean = false
) :Serializable{
    /**
     * This is computed once in the constructor, so a copy() that changes channelType recomputes
     * it.
     */
    val isCallChannelType = channelType == NotificationChannelType.CALL
}
