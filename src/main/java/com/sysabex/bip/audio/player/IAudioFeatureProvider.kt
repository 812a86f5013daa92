package com.sysabex.bip.audio.player

/** The audio features' switches; the playback service only holds it (nothing in the tree reads a member). */
interface IAudioFeatureProvider
