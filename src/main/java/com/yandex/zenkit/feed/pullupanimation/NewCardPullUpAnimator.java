/*
 * Card animator that leaves the card's title and text in place. Instead it inflates a separate
 * folded layout with domain, title and text, and places it over the card during the first half of
 * the pull-up. The overlay fades out as progress goes from 0 to 0.5 and is removed from 0.5 up,
 * while the card's title-and-body view fades in from 0.5 to 1. A boolean resource decides whether
 * the photo stays dimmed or fades out fully, and whether the card background color is kept or
 * blended. refresh() copies the card's current texts into the overlay before redrawing.
 */
package com.yandex.zenkit.feed.pullupanimation;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.yandex.zenkit.feed.views.ContentCardView;

import zen.ColorUtils;
import zen.ViewUtils;

public class NewCardPullUpAnimator extends CardPullUpAnimatorBase {
    /**
     * Оставлять ли фото видимым в свёрнутом состоянии
     */
    private final boolean showPhoto;
    /**
     * Twice a dimension resource; in the overlay, the title and text are shifted down by progress
     * times this value.
     */
    private final float pullUpContentTranslation;
    /**
     * Свёрнутое содержимое карточки: домен, заголовок и текст
     */
    private final View pullUpLayout;
    private final TextView domainView;
    private final TextView titleView;
    private final TextView textView;

    public NewCardPullUpAnimator(ContentCardView view) {
        super(view);

        // Inflated with attachToRoot false, so it is only added to the card itself later, in
        // applyProgressOnPullUpLayout.
        pullUpLayout = LayoutInflater.from(view.getContext()).inflate(R.layout.yandex_zen_pull_up_content, view.getRootGroup(), false);
        domainView = (TextView)pullUpLayout.findViewById(R.id.card_domain);
        titleView = (TextView)pullUpLayout.findViewById(R.id.card_title);
        textView = (TextView)pullUpLayout.findViewById(R.id.card_text);
        final Resources res = view.getContext().getResources();
        pullUpContentTranslation = res.getDimension(R.dimen.zen_pull_up_title_translation_y) * 2;
        // Also decides whether refreshViews overrides the overlay's text color.
        showPhoto = res.getBoolean(R.bool.zen_pull_up_show_photo);

        // Progress is still NaN here, so this call does nothing.
        applyProgress();
    }

    private void refreshViews() {
        ViewUtils.setText(domainView, view.getDomainText());
        ViewUtils.setText(titleView, view.getTitleText());
        ViewUtils.setText(textView, view.getText());

        // The text color is overridden only in showPhoto mode; otherwise the colors from the
        // inflated layout stay.
        if (showPhoto) {
            final int color = view.getTextColorForPullup();
            ViewUtils.setTextColor(domainView, color);
            ViewUtils.setTextColor(titleView, color);
            ViewUtils.setTextColor(textView, color);
        }
    }

    @Override
    protected void applyProgress() {
        if (!Float.isNaN(progress)) {
            applyProgressOnPullUpLayout();
            applyProgressOnImage();
            applyProgressOnContent();
            applyProgressOnColor();
        }
    }

    /**
     * Свёрнутое содержимое карточки
     */
    private void applyProgressOnPullUpLayout() {
        // This local shadows the field. The overlay alpha is 1 - 2p, floored at 0: p 0 gives 1,
        // 0.25 gives 0.5, and 0.5 or more gives 0.
        float progress = Math.max(0, 1 - this.progress * 2);
        if (progress == 0) {
            // Detached at alpha 0, so the overlay is not in the hierarchy while the card is in its
            // normal state.
            view.removeView(pullUpLayout);
        } else if (pullUpLayout.getParent() != view) {
            view.addView(pullUpLayout);
            refreshViews();
        }
        pullUpLayout.setAlpha(progress);

        // Uses the field's progress. Example: with progress 0.25 and a translation of 40, the
        // title and text move down 10 px; this applies only when the card has a photo view.
        if (view.getPhotoView() != null) {
            ViewUtils.setTranslationY(titleView, this.progress * pullUpContentTranslation);
            ViewUtils.setTranslationY(textView, this.progress * pullUpContentTranslation);
        }
    }

    /**
     * Фото и градиент под ним
     */
    private void applyProgressOnImage() {
        applyProgressOnImageView(view.getPhotoView());
        applyProgressOnImageView(view.getGradientUnderPhoto());
    }

    private void applyProgressOnImageView(ImageView imageView) {
        if (imageView != null) {
            imageView.animate().cancel();

            if (showPhoto) {
                // Alpha is 0.2 + 0.8p: p 0 gives 0.2, 0.5 gives 0.6, and 1 gives 1. In this mode
                // the photo is never hidden.
                float alpha = 0.2f + ((1 - 0.2f) * progress);
                imageView.setAlpha(alpha);
            } else {
                imageView.setAlpha(progress);
                imageView.setVisibility(progress == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Заголовок и текст карточки
     */
    private void applyProgressOnContent() {
        // Alpha is max(0, 2p - 1): 0 up to p 0.5, then 0.5 at p 0.75 and 1 at p 1. The view is
        // GONE only at exactly 0, so between 0 and 0.5 it is visible but transparent.
        applyProgressOnContentView(view.getTitleAndBodyView(), progress == 0 ? View.GONE : View.VISIBLE, Math.max(0, progress * 2 - 1));
    }

    private void applyProgressOnContentView(View infoView, int visibility, float alpha) {
        if (infoView != null) {
            infoView.setVisibility(visibility);
            infoView.setAlpha(alpha);
        }
    }

    /**
     * Цвет и видимость фона карточки
     */
    private void applyProgressOnColor() {
        // In showPhoto mode the card color is used as is; otherwise it is passed with progress
        // through ColorUtils.blendColor.
        final int color = showPhoto ? view.getCardColorForPullup() : ColorUtils.blendColor(progress, view.getCardColorForPullup());
        // The background is shown while the card is not fully in its normal state or the item
        // alpha is below 1; at progress 1 with full item alpha it is GONE.
        final boolean isInVisibleState = progress < 1 || view.getItemAlpha() < 1;
        final View backgroundView = view.getCardBackgroundView();

        ViewUtils.setBackgroundColor(backgroundView, color);
        ViewUtils.setVisibility(backgroundView, isInVisibleState ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh() {
        // Rebinds the overlay texts first, so the redraw uses the card's current content.
        refreshViews();
        super.refresh();
    }
}
