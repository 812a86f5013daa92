package com.sysabex.bip.audio.player

/** The app's side of audio message playback (a controller of the PlaybackService's session). */
interface AudioPlaybackManager
