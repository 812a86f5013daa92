/*
 * Seek listener that drives the activity's MediaView from the trim view. Starting a trim pauses
 * the player, rewinds it and shows the range label. onTrimStop records in activity.seeking whether
 * playback was running, and onSeekTo then seeks and resumes only in that case, so onTrimStop must
 * come first.
 */
package com.sysabex.bip.ui.chat.gallery.edit.video;

import com.sysabex.bip.ui.chat.gallery.preview.MediaView;

import zen.ViewUtils;

final class VideoTrimActivity$2 implements VideoTrimView.OnSeekListener {

    private VideoTrimActivity activity;

    VideoTrimActivity$2(VideoTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTrimStart() {
        activity.mediaView.pause();
        activity.mediaView.seekTo(0);

        ViewUtils.setVisible(true, activity.rangesTimeText);
    }

    @Override
    public final void onTrimEnd() {
        ViewUtils.setVisible(false, activity.rangesTimeText);
    }

    @Override
    public final void onTrimProgress(int pos) {
        // While playing, progress events are ignored, so playback is not interrupted by repeated
        // seeks.
        if (activity.mediaView.playbackState != MediaView.PlaybackState.PLAYING) {
            activity.mediaView.seekTo(pos);
        }
    }

    @Override
    public final void onTrimStop() {
        activity.seeking = activity.mediaView.playbackState == MediaView.PlaybackState.PLAYING;
        activity.mediaView.pause();
    }

    @Override
    public final void onSeekTo(int pos) {
        activity.mediaView.seekTo(pos);

        if (activity.seeking) {
            activity.mediaView.play();
        }
    }
}
