package com.sysabex.bip.voip.call.viewmodel

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import com.sysabex.bip.voip.api.domain.models.CallInfo
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** The other party of the call the screen shows. */
class CallContactInfo(val callInfo: CallInfo?)

/** A bluetooth headset for the call's audio: whether one is there, and its name. */
class BluetoothAudioManager(private val context: Context) {

    private val audioManager get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private fun headset(): AudioDeviceInfo? = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).firstOrNull {
        it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
    }

    fun isHeadsetAvailable(): Boolean = headset() != null

    /** The connected headset's name, or null. */
    fun bluetoothDeviceName(): String? = headset()?.productName?.toString()

    /** Whether a headset is there: now, then on each connection change. */
    val headsetAvailability: Flow<Boolean> = callbackFlow {
        trySend(isHeadsetAvailable())
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)
                trySend(state == BluetoothProfile.STATE_CONNECTED || isHeadsetAvailable())
            }
        }
        context.registerReceiver(receiver, IntentFilter("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED"))
        awaitClose { context.unregisterReceiver(receiver) }
    }.distinctUntilChanged()
}
