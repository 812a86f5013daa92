package com.sysabex.bip.audio.player

/** The player started ([isPlaying]) or stopped playing the audio message [mediaId]. */
data class PlaybackStateEvent(val isPlaying: Boolean, val mediaId: String)
