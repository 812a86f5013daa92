/*
 * Seeks the controller, then emits a progress event for the current item, so listeners see the new
 * position right away.
 */
package com.sysabex.bip.audio.player

internal fun AudioPlaybackManagerImpl.seekTo(position: Long) {

    controller?.seekTo(position)

    controller?.currentMediaItem?.mediaId?.let { currentId ->
        emitEvent(
            ProgressEvent(
                position = position,
                mediaId = currentId,
                isPlaying = controller?.isPlaying ?: false,
            )
        )
    }
}
