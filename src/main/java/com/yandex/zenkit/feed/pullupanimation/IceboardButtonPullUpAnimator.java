/*
 * Animates a button card between a preview (progress 0) and its normal content (progress 1).
 * Progress starts as NaN, so nothing is drawn until applyProgress(float) or reset() stores a
 * number. After that, the preview and its background fade out over the first half of the range,
 * while the content slides up from below the preview description. The view getters must return
 * non-null views.
 */
package com.yandex.zenkit.feed.pullupanimation;

import android.annotation.SuppressLint;
import android.view.View;

import com.yandex.zenkit.feed.views.IceboardButtonCardView;

public class IceboardButtonPullUpAnimator {
    /**
     * The progress at which the preview alpha reaches 0.
     */
    private static final float PREVIEW_DISAPPEAR_THRESHOLD = .5f;
    /**
     * От 0 до 1
     * 1 - обычное состояние, 0 - превью
     */
    private float progress = Float.NaN;

    private final IceboardButtonCardView view;

    private IceboardButtonPullUpAnimator(IceboardButtonCardView view) {
        this.view = view;
    }

    public static IceboardButtonPullUpAnimator create(IceboardButtonCardView view) {
        return new IceboardButtonPullUpAnimator(view);
    }

    private void applyProgress() {
        if (!Float.isNaN(progress)) {
            applyProgressToPreview();
            applyProgressToContent();
        }
    }

    private void applyProgressToContent() {
        View contentView = view.getContentView();
        if (progress > 0) {
            contentView.setVisibility(View.VISIBLE);
            View previewDescView = view.getPreviewDescView();

            // Example: if the preview description's bottom is at 200 px, progress 0.25 puts the
            // content 150 px down; at progress 1 the offset is 0.
            contentView.setTranslationY(previewDescView.getBottom() * (1 - progress));
        } else {
            // INVISIBLE rather than GONE, so the content keeps its layout space while hidden.
            contentView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When progress is above 0.5, the alpha computed below is negative, which lies outside the
     * range the lint Range check expects; this annotation turns that check off.
     */
    @SuppressLint("Range")
    private void applyProgressToPreview() {
        View previewView = view.getPreviewView();
        View bgView = view.getPreviewBgView();
        if (progress < 1) {
            previewView.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.VISIBLE);
            // Example: progress 0.25 gives 0.5, progress 0.5 gives 0, and progress 0.75 gives
            // -0.5.
            float alpha = 1 - progress / PREVIEW_DISAPPEAR_THRESHOLD;
            previewView.setAlpha(alpha);
            bgView.setAlpha(alpha);
        } else {
            // At progress 1 or above, the preview and its background are hidden.
            previewView.setVisibility(View.INVISIBLE);
            bgView.setVisibility(View.INVISIBLE);
        }
    }

    public final void applyProgress(float value) {
        if (progress != value) {
            progress = value;

            applyProgress();
        }
    }

    /**
     * Переключиться в обычное состояние без анимации
     */
    public final void reset() {
        if (progress != 1) {
            progress = 1;

            applyProgress();
        }
    }

    public final void refresh () {
        applyProgress();
    }
}
