/*
 * Moves a content card between its preview state (progress 0) and its normal state (progress 1) by
 * changing the card's own views whenever the base class reports a new progress. The constructor
 * works out how far the title and text travel, using two dimension resources. It then calls
 * applyProgress, which does nothing yet because progress in the base class starts as NaN. Each
 * later update fades the domain label and the logo, fades and hides the photo and its gradient,
 * and slides the title and text.
 */
package com.yandex.zenkit.feed.pullupanimation;

import android.content.res.Resources;
import android.graphics.LightingColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.yandex.zenkit.feed.views.ContentCardView;

import zen.ColorUtils;
import zen.ViewUtils;

public class CardPullUpAnimator extends CardPullUpAnimatorBase {
    private final float textTranslationHeight;

    public CardPullUpAnimator(ContentCardView view) {
        super(view);

        Resources res = view.getContext().getResources();
        final float textYPos = res.getDimension(R.dimen.zen_card_text_y_when_folded);
        final float headerHeight = res.getDimension(R.dimen.zen_card_photo_header_height);
        // At progress 0 the title and text sit this many pixels above their laid-out position; at
        // progress 1 they are not moved.
        textTranslationHeight = headerHeight - textYPos;

        // Progress is still NaN at this point, so nothing changes until applyProgress(float) or
        // reset() stores a number.
        applyProgress();
    }

    @Override
    protected void applyProgress() {
        // Skips all work until a real progress value has been set.
        if (!Float.isNaN(progress)) {
            applyProgressOnLogo();
            applyProgressOnImage();
            applyProgressOnContent();
        }
    }

    /**
     * Логотип и текст под ним
     */
    private void applyProgressOnLogo() {
        // The factor of 10 makes the value passed reach 1 as soon as progress reaches 0.1; for
        // example, progress 0.05 passes 0.5, and any progress of 0.1 or more passes 1.
        final int color = ColorUtils.alphaColor(Math.min(1, 10 * progress));

        TextView domainView = view.getDomainView();
        if (domainView != null) {
            domainView.setTextColor(color);
        }

        ImageView logoView = view.getLogoView();
        if (logoView != null) {
            // With a multiply of 0 and an add of color, the filter replaces the RGB of every logo
            // pixel with the RGB of color, so the logo takes on that color.
            LightingColorFilter lightingColorFilter = new LightingColorFilter(0, color);
            logoView.setColorFilter(lightingColorFilter);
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
            // Cancels any running view animation so that it cannot overwrite the alpha set below.
            imageView.animate().cancel();
            ViewUtils.setAlpha(imageView, progress);
            // The view becomes GONE only at exactly 0, so it takes no layout space then; any
            // positive progress makes it visible again.
            imageView.setVisibility(progress == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Заголовок и текст
     */
    private void applyProgressOnContent() {
        // Example: with textTranslationHeight 60, progress 0.5 gives -30 and progress 1 gives 0,
        // the rest position.
        final float finalY = -(1 - progress) * textTranslationHeight;
        final View textView = view.getTextView();
        applyTranslation(textView, finalY);
        final View titleView = view.getTitleView();
        applyTranslation(titleView, finalY);
    }

    private void applyTranslation(View view, float translationY) {
        if (view != null) {
            view.setTranslationY(translationY);
        }
    }
}
