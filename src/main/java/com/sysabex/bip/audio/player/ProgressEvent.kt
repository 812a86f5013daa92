package com.sysabex.bip.audio.player

/** A playback position report of the current audio message, sent to the manager's event listeners. */
data class ProgressEvent(
    val position: Long,
    val mediaId: String,
    val isPlaying: Boolean,
) {
    /** The position in milliseconds, as the player header reads it. */
    val progressMs: Long get() = position
}
