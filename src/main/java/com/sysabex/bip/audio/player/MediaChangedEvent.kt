package com.sysabex.bip.audio.player

/** The player moved on to the audio message [mediaId] by itself (the next one of the playlist). */
data class MediaChangedEvent(val mediaId: String)
