/*
 * Passes the speed to the controller; does nothing when the controller is null.
 */
package com.sysabex.bip.audio.player

internal fun AudioPlaybackManagerImpl.changeSpeed(speed: Float) {
    controller?.setPlaybackSpeed(speed)
}
