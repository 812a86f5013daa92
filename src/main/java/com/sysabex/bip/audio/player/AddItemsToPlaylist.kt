/*
 * Adds playlist items to the tracked playlist state and, when a controller exists, to the end of
 * the player's queue.
 */
package com.sysabex.bip.audio.player

import kotlinx.coroutines.flow.update

internal suspend fun AudioPlaybackManagerImpl.addItemsToPlaylist(
    playList: List<PlaylistItem>,
    jid: String,
) {
    // 1. Internal Playlist Güncelle
    playlistState.update {
        it + playList.map { item -> getMediaItem(jid, item) }
    }

    // 2. Player'a Ekle
    val mediaController = controller ?: return

    val newMediaItems = playList.map { getMediaItem(jid, it) }
    mediaController.addMediaItems(newMediaItems)
}
