package com.sysabex.bip.voip.headset

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import com.sysabex.bip.AppContextHolder

/** Whether a wired (or USB) headset is plugged in. */
object HeadsetState {
    @JvmStatic
    val isConnected: Boolean
        get() {
            val audioManager = AppContextHolder.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
                it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                    it.type == AudioDeviceInfo.TYPE_USB_HEADSET
            }
        }
}

/** Whether the call's audio goes to the headset (the user moved it to the speaker otherwise). */
object AudioHeadset {
    @JvmStatic
    var isUsingHeadset: Boolean = false
}
