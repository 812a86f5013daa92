/*
 * Player listener for the trim screen that reacts to MediaView callbacks by updating the activity
 * it holds. When media is ready, it reads any earlier trim range saved in the media item's output
 * path and applies it, converted from microseconds to milliseconds, to both the player and the
 * trim view. It then stops the player on an early frame and passes the URI to the trim view. The
 * remaining callbacks mostly toggle the play button, and a layout change resets the trim handles
 * unless one is being dragged.
 */
package com.sysabex.bip.ui.chat.gallery.edit.video;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.sysabex.bip.ui.chat.gallery.preview.MediaView;
import com.sysabex.bipvideo.implExt.VideoEditedInfo;

import java.util.concurrent.TimeUnit;

import o.ToastUtil;
import zen.ViewUtils;

final class VideoTrimActivity$1 implements MediaView.PlayerListener {

    private VideoTrimActivity activity;

    VideoTrimActivity$1(VideoTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMediaReady(MediaView player, Uri uri) {
        // outputPath holds what saveTrimmedMedia stored from VideoEditedInfo.serialize(); when it
        // is empty there is no earlier range to restore.
        String editedFilePath = VideoTrimActivity.getMediaItem(activity).outputPath;

        if (!TextUtils.isEmpty(editedFilePath)) {
            VideoEditedInfo editedInfo = VideoEditedInfo.parse(editedFilePath);

            if (editedInfo != null && editedInfo.isValid()) {
                // Saved times are in microseconds, so 2,500,000 becomes 2500 ms before being
                // narrowed to int.
                player.setStartTime((int) TimeUnit.MICROSECONDS.toMillis(editedInfo.startTime));
                player.setEndTime((int) TimeUnit.MICROSECONDS.toMillis(editedInfo.endTime));

                activity.trimView.setStartTime((int) TimeUnit.MICROSECONDS.toMillis(editedInfo.startTime));
                activity.trimView.setEndTime((int) TimeUnit.MICROSECONDS.toMillis(editedInfo.endTime));
            }
        }

        // Seeking to 1 ms, then playing and pausing at once, leaves the player stopped near the
        // start instead of running.
        player.seekTo(1);

        player.play();
        player.pause();

        ViewUtils.setVisible(false, activity.playButton);
        // The trim view gets the URI only after any restored range has been applied to it.
        activity.trimView.setMediaURI(uri);
    }

    @Override
    public final void onMediaPrepared() {
        ViewUtils.setVisible(false, activity.playButton);
    }

    @Override
    public final void onMediaCompleted() {
        ViewUtils.setVisible(true, activity.playButton);
    }

    @Override
    public final void onPlaybackStopped() {
        ViewUtils.setVisible(false, activity.playButton);
    }

    @Override
    public final void onError(MediaView player, String errorMessage) {
        ViewUtils.setVisible(false, activity.playButton);
        ToastUtil.makeText(decodeString(new byte[]{}, false, new int[]{}).intern() + errorMessage, Toast.LENGTH_LONG).toast.show();
    }

    @Override
    public final void onLayoutChanged() {
        ViewUtils.setVisible(true, activity.playButton);

        // The reset is skipped while a handle is active, so a layout pass during a drag keeps the
        // user's handle position.
        if (activity.trimView != null && activity.trimView.resizableView.activeHandle == null) {
            activity.trimView.resizableView.reset();
            activity.trimView.resizableView.invalidate();
        }
    }

    private static char[] charTable = {};

    // Decodes a string stored as a slice of the character table.
    private static String decodeString(byte[] flags, boolean reverse, int[] params) {
        // params carries offset, length, shift and rotation, in that order; the chars are copied
        // from that slice of charTable.
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];

        char[] chars = new char[length];
        System.arraycopy(charTable, offset, chars, 0, length);

        // With flags, each output char is twice the stored char, plus the flag bit, minus the
        // previous output char.
        if (flags != null) {
            char previous = 0;
            char[] decoded = new char[length];

            for (int i = 0; i < length; i++) {
                if (flags[i] == 1) {
                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((chars[i] << 1) - previous);
                }
                previous = decoded[i];
            }
            chars = decoded;
        }
        // This rotates left by rotation: with length 5 and rotation 2, "abcde" becomes "cdeab".
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }
        // The shift is subtracted last, after any reversal.
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                chars[i] -= shift;
            }
        }
        return new String(chars);
    }
}
