/*
 * Defines a closed set of Bluetooth chat health events. Each one is reported under the
 * "BluetoothChatHealth" tag with a fixed message and the caught throwable, and none of them
 * carries a payload.
 */
package com.sysabex.bip.analytics.health.event

sealed class BluetoothChatHealth(
    message: String,
    throwable: Throwable? = null,
    payload: Map<String, @JvmSuppressWildcards Any>? = null
) :
    BipHealthEvent("BluetoothChatHealth", message, throwable, payload) {
    class OnParseBluetoothJsonMessageError(throwable: Throwable?) :
        BluetoothChatHealth("Invalid json received as bluetooth message", throwable)

    class OnPlayLoudSoundError(throwable: Throwable?) :
        BluetoothChatHealth("Play loud sound error", throwable)

    class OnStopLoudSoundError(throwable: Throwable?) :
        BluetoothChatHealth("Stop loud sound error", throwable)
}
