package com.sysabex.bip.ui.chat.gallery.edit.photo;

import android.widget.SeekBar;

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.b;

import io.reactivex.Observable;

/**
 * The adjust screen's two seek bars: a move of the active filter's bar by at least its step (brightness 5, contrast
 * 1) stores the new position and renders the original photo again off the main thread.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final PhotoAdjustActivity activity;
    private final int kind;
    /** The player's controller bar (kind 1): a drag seeks its media view, in thousandths of the kept part. */
    private final com.sysabex.bip.ui.chat.gallery.preview.MediaControllerView controller;

    SeekBarListener(PhotoAdjustActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
        this.controller = null;
    }

    public SeekBarListener(com.sysabex.bip.ui.chat.gallery.preview.MediaControllerView controller, int kind) {
        this.activity = null;
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (controller != null) {
            com.sysabex.bip.ui.chat.gallery.preview.MediaView mediaView = controller.mediaView;
            if (fromUser && mediaView != null) {
                mediaView.seekTo(mediaView.getStartTime() + mediaView.getDuration() * progress / 1000);
                controller.updateProgress();
            }
            return;
        }
        PhotoAdjustActivity a = activity;
        synchronized (a) {
            if (a.activeFilter == PhotoAdjustActivity.ActiveFilterType.BRIGHTNESS && Math.abs(a.brightnessProgress - progress) >= 5) {
                a.brightnessProgress = progress;
            } else if (a.activeFilter == PhotoAdjustActivity.ActiveFilterType.CONTRAST && Math.abs(a.contrastProgress - progress) >= 1) {
                a.contrastProgress = progress;
            } else {
                return;
            }
        }
        if (a.originalBitmap != null) {
            Observable rendered = b.B(Observable.fromCallable(new androidx.media3.datasource.PhotoAdjustCallable(a, a.originalBitmap, 26)));
            a.disposables.add(rendered.subscribe(new FilterResultConsumer(a, kind)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (controller != null) {
            controller.tracking = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (controller != null) {
            controller.tracking = false;
            controller.updateProgress();
        }
    }
}
