/*
 * Feeds a player's events to one MediaView, reading and setting its fields directly: the first
 * READY prepares the view, ENDED rewinds it, position jumps make its listeners redraw progress,
 * real picture sizes are stored and applied, and errors go to its error handling.
 */
package com.sysabex.bip.ui.chat.gallery.preview;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlaybackException;

/** The player's events for its {@link MediaView}: ready, ended, the picture's size and errors. */
public final class PlayerEventListener implements Player.Listener {
    private final MediaView mediaView;

    public PlayerEventListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // READY comes again after buffering or seeks, and the prepared check keeps it from
        // preparing the view twice.
        if (state == Player.STATE_READY && !mediaView.prepared) {
            MediaView.onPrepared(mediaView);
        } else if (state == Player.STATE_ENDED) {
            mediaView.stopAndRewind();
            if (mediaView.completionListener != null) {
                mediaView.completionListener.run();
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        for (MediaViewListener l : mediaView.listeners) {
            l.onProgress(mediaView, mediaView.mediaUri);
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // While the size is unknown the player reports 0 by 0, which is skipped so the last real
        // size stays in use.
        if (videoSize.width > 0 && videoSize.height > 0) {
            mediaView.videoWidth = videoSize.width;
            mediaView.videoHeight = videoSize.height;
            mediaView.applyVideoSize();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        mediaView.handleError(error instanceof ExoPlaybackException ? error : new Exception(error.getMessage(), error));
    }
}
