/*
 * Stops the given tone by delegating to stopAndClearState.
 */
package com.sysabex.bip.voip.call.toneplayers

import com.sysabex.bip.voip.call.toneplayers.ToneType

internal suspend fun CallMediaTonePlayer.stopTone(type: ToneType) {
    stopAndClearState(type)
}
