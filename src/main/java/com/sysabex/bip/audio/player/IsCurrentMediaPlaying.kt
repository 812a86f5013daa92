/*
 * True only when isCurrentMedia matches and the controller is playing; a null controller gives
 * false.
 */
package com.sysabex.bip.audio.player

internal suspend fun AudioPlaybackManagerImpl.isCurrentMediaPlaying(mediaId: String): Boolean {
    return isCurrentMedia(mediaId) && controller?.isPlaying ?: false
}
