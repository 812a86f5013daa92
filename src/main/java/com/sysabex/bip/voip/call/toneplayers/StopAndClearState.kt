/*
 * Stops and resets the shared player, logging instead of throwing on failure, and clears the
 * current playback state whether or not stopping succeeded.
 */
package com.sysabex.bip.voip.call.toneplayers

import common.Logger
import com.sysabex.bip.voip.call.toneplayers.ToneType

internal suspend fun CallMediaTonePlayer.stopAndClearState(type: ToneType) {
    try {
        Logger.i("CallMediaTonePlayer", "stop call media ${type.name} tone")
        lazyPlayer.value.await().apply {
            stop()
            reset()
        }
    } catch (e: Exception) {
        Logger.e("CallMediaTonePlayer", "stop call media ${type.name} tone error", e)
    } finally {
        currentPlayback = null
    }
}
