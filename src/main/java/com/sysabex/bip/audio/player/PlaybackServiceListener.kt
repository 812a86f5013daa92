package com.sysabex.bip.audio.player

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.sysabex.bip.logger.AppLogger

/** The service's own listener on its player: logs the player's errors (nothing in the tree shows more). */
class PlaybackServiceListener(private val service: PlaybackService) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        AppLogger.g("PlaybackService", "onPlayerError", error)
    }
}
