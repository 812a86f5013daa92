/*
 * Provides the shared behaviour of a media controller bar, driven by MediaView playback callbacks.
 * Start, resume, pause, stop and error callbacks toggle the play state through the abstract
 * setPlaying, and start, error and progress callbacks refresh the seek bar and time text.
 * Subclasses supply the visuals through setPlaying and setTimeText, and must put a SeekBar into
 * delegate.seekBar before updateProgress runs with a non-null mediaView.
 */
package com.sysabex.bip.ui.chat.gallery.preview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeAware;
import com.sysabex.biputil.ViewUtils;

import java.util.concurrent.TimeUnit;

/**
 * This is a base implementation of MediaControllerView. It contains SeekBar offset and playback
 */
public abstract class BaseMediaControllerView extends RelativeLayout
    implements MediaViewListener, ThemeAware {

    public MediaControllerViewDelegate delegate;
    public boolean visible;
    /**
     * While true, updateProgress leaves the seek bar position alone, so the periodic refresh does
     * not fight the user's drag.
     */
    public boolean tracking;
    public MediaView mediaView;
    public Theme theme;

    public BaseMediaControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks only this view's own visibility flag, unlike the default isShown, which also checks
     * every ancestor.
     */
    @Override
    public final boolean isShown() {
        return this.getVisibility() == View.VISIBLE;
    }

    public final void hideIfShown() {
        if (this.isShown()) {
            ViewUtils.setViewVisible(false, this);
        }
    }

    @Override
    public final void onStart(MediaView mediaView) {
        setPlaying(true);
        updateProgress();
    }

    @Override
    public void applyTheme(Theme theme) {
        this.theme = theme;
    }

    @Override
    public final void onStop(MediaView mediaView, Uri uri) {
        setPlaying(false);
    }

    @Override
    public final void onPause(MediaView mediaView) {
        setPlaying(false);
    }

    @Override
    public final void onResume(MediaView mediaView) {
        setPlaying(true);
    }

    @Override
    public final void onError(MediaView mediaView, Uri uri, String errorMessage) {
        setPlaying(false);
        updateProgress();
    }

    @Override
    public final void onProgress(MediaView mediaView, Uri uri) {
        updateProgress();
    }

    public final void updateProgress() {

        if (mediaView == null) return;

        final long duration = mediaView.getDuration();
        // An unknown or zero duration returns early, which avoids dividing by zero below.
        if (duration <= 0) {
            return;
        }

        final long position = mediaView.getCurrentPosition();

        // Progress is measured per mille, matching a seek bar whose maximum is 1000. For example,
        // position 30000 ms of 120000 ms gives 250.
        if (!tracking) {
            ((SeekBar) delegate.seekBar)
                .setProgress((int) (long) ((float) position / duration * 1000.0F));
        }

        // Milliseconds are truncated to whole seconds; for example, 90500 ms shows as 90.
        setTimeText(
            (int) TimeUnit.MILLISECONDS.toSeconds(duration),
            (int) TimeUnit.MILLISECONDS.toSeconds(position)
        );
    }

    public abstract void setPlaying(boolean playing);

    public abstract void setTimeText(int duration, int position);
}
