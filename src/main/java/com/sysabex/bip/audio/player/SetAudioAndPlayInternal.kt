/*
 * Replaces the queue with one item starting at startPosition, mirrors it into playlistState, then
 * applies the speed and plays.
 */
package com.sysabex.bip.audio.player

import kotlinx.coroutines.flow.update

internal suspend fun AudioPlaybackManagerImpl.setAudioAndPlayInternal(
    jid: String,
    item: PlaylistItem,
    startPosition: Long,
    speed: Float,
) {
    val mediaItem = getMediaItem(jid, item)

    controller?.setMediaItem(mediaItem, startPosition)
    playlistState.update { listOf(mediaItem) }
    activateSession(speed)
}
