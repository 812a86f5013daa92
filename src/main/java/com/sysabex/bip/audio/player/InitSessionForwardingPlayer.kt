/*
 * Wraps a player so that a media session built on it offers every command of the underlying player
 * except skipping to the previous or next item.
 */
package com.sysabex.bip.audio.player

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player

// Hides previous/next navigation from the session's controllers.
class InitSessionForwardingPlayer(player: Player) : ForwardingPlayer(player) {
    override fun getAvailableCommands(): Player.Commands {
        // Starting from the wrapped player's current commands keeps every other capability in step
        // with its state.
        return super.getAvailableCommands()
            .buildUpon()
            .removeAll(
                Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM,
                Player.COMMAND_SEEK_TO_PREVIOUS,
                Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM,
                Player.COMMAND_SEEK_TO_NEXT
            )
            .build()
    }
}
