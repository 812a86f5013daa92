package com.sysabex.bip.audio.player

/** An audio message to queue in the player: its packet id (the media id) and its stored file. */
data class PlaylistItem(val pid: String, val uri: String)
