package com.yandex.zenkit.feed.pullupanimation;

import android.view.View;

import com.yandex.zenkit.feed.OnboardingView;

import zen.ViewUtils;

/**
 * Переключиться в режим без анимации или с ней используют {@link #reset()} и {@link #applyProgress(float)} соответственно
 */
public abstract class OnboardingPullUpAnimator {
    /**
     * @see #applyAlphaToPreviewTexts()
     */
    protected static final float PREVIEW_TEXTS_DISAPPEAR_PROGRESS = .25f;
    /**
     * От 0 до 1
     * 1 - обычное состояние, 0 - превью
     */
    private float progress = Float.NaN;
    protected final OnboardingView view;

    public OnboardingPullUpAnimator(OnboardingView view) {
        this.view = view;
    }

    /**
     * Переключиться в режим с анимацией
     */
    public final void applyProgress(float value) {
        if (progress != value) {
            progress = value;

            applyProgress();
        }
    }

    /**
     * Переключиться в режим без анимации
     */
    public void reset() {
        // Unlike applyProgress, this always re-applies, even when progress is already 1.
        progress = 1;

        applyProgress();
    }

    private void applyProgress() {
        applyProgressOnBackground(progress);
        shiftPreviewTexts();
        applyAlphaToPreviewTexts();
        applyProgressToLogoHeader();
    }

    /**
     * Фон в зависимости от прогресса; по умолчанию ничего не делает
     */
    protected void applyProgressOnBackground(float progress) {
        // Do nothing
    }

    /**
     * Плавно убираем слова сверху
     */
    private void applyAlphaToPreviewTexts() {
        // Они меняются плавно 0..PREVIEW_TEXTS_DISAPPEAR_PROGRESS и затем 0.
        float alpha = Math.max(0, Math.min(1, 1 - progress / PREVIEW_TEXTS_DISAPPEAR_PROGRESS));
        // For example, progress 0 gives 1, 0.125 gives 0.5, and 0.25 or more gives 0.
        ViewUtils.setAlpha(view.getPreviewContainer(), alpha);
    }

    /**
     * Плавно показываем шапку с логотипом
     */
    private void applyProgressToLogoHeader() {
        // The logo header alpha follows progress directly, from hidden at 0 to opaque at 1.
        ViewUtils.setAlpha(view.getLogoHeaderView(), progress);
    }

    /**
     * Подъем слов
     */
    private void shiftPreviewTexts() {
        View resultingView = view.getListView();

        // Below 1 the list is lifted by progress times the preview container's bottom; a bottom of
        // 300 at progress 0.5 gives -150. At 1 the container is removed and the shift cleared.
        if (progress < 1) {
            ViewUtils.setVisibility(view.getPreviewContainer(), View.VISIBLE);
            resultingView.setTranslationY(-progress * view.getPreviewContainer().getBottom());
        } else {
            ViewUtils.setVisibility(view.getPreviewContainer(), View.GONE);
            resultingView.setTranslationY(0);
        }
    }
}
