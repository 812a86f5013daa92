/*
 * Replaces the queue with all items, starting at the first item at startPosition, mirrors them in
 * playlistState, then applies the speed and plays.
 */
package com.sysabex.bip.audio.player

import kotlinx.coroutines.flow.update

internal suspend fun AudioPlaybackManagerImpl.setAudioPlaylistAndPlayInternal(
    playList: List<PlaylistItem>,
    startPosition: Long,
    speed: Float,
    jid: String,
) {
    val mediaItems = playList.map { getMediaItem(jid, it) }
    controller?.setMediaItems(mediaItems, 0, startPosition)
    playlistState.update { mediaItems }

    activateSession(speed)
}
