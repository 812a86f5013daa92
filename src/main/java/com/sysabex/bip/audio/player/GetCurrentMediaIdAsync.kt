/*
 * Returns the current item's media id, or null when there is no controller or no current item.
 */
package com.sysabex.bip.audio.player

internal fun AudioPlaybackManagerImpl.getCurrentMediaIdAsync(): String? = controller?.currentMediaItem?.mediaId
