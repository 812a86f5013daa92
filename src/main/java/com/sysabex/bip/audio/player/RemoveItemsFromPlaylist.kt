/*
 * Removes from the controller's queue the first item that matches each given media id.
 */
package com.sysabex.bip.audio.player

import androidx.media3.session.MediaController

internal fun removeItemsFromPlaylist(
    mediaIds: List<String>,
    mediaController: MediaController,
) {
    for (mediaId in mediaIds) {
        // Scanning restarts for each id; break stops after removal, before the shifted indexes are
        // reached.
        for (i in 0 until mediaController.mediaItemCount) {
            if (mediaId == mediaController.getMediaItemAt(i).mediaId) {
                mediaController.removeMediaItem(i)
                break
            }
        }
    }
}
