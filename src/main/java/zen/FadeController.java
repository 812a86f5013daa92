package zen;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.yandex.zenkit.feed.views.ContentCardView;

/**
 * Fades a card whose item the user hid ("less like this"): the content fades, and a "hidden" label lies over it.
 * When the item comes back, the label fades out and the content comes back (ContentCardView.onFadeOut).
 */
public class FadeController {
    /** How a faded card looks: both faded with the label (HIDDEN), or back to normal. */
    public enum FadeState {
        HIDDEN(true, true), SHOWN(false, false);

        private final boolean overlay;
        private final boolean contentFaded;

        FadeState(boolean overlay, boolean contentFaded) {
            this.overlay = overlay;
            this.contentFaded = contentFaded;
        }

        public boolean keepsOverlay() {
            return overlay;
        }

        public boolean keepsContentFaded() {
            return contentFaded;
        }
    }

    static final float FADED_ALPHA = 0.2f;

    private final ContentCardView card;
    public final View contentView;
    public FadeState fadeState;
    public View overlayView;
    public ValueAnimator fadeAnimator;
    public ObjectAnimator alphaAnimator;
    public long pausedPlayTime;

    public FadeController(CardContext cardContext, ContentCardView card) {
        this.card = card;
        this.contentView = card.getRootGroup() != null ? card.getRootGroup() : card;
    }

    public void bind(CardContent content) {
        if (content == null || !content.dismissed) {
            reset();
            fadeState = content == null ? null : FadeState.SHOWN;
            return;
        }
        fadeState = FadeState.HIDDEN;
        FrameLayout container = getOverlayContainer();
        if (overlayView == null && container != null) {
            TextView label = new TextView(card.getContext());
            label.setText(R.string.zen_card_hidden);
            overlayView = label;
            container.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        fadeAnimator = ObjectAnimator.ofFloat(contentView, View.ALPHA, FADED_ALPHA).setDuration(300L);
        pausedPlayTime = 0;
        fadeAnimator.start();
    }

    /** The card itself holds the label. */
    public FrameLayout getOverlayContainer() {
        return card;
    }

    public void reset() {
        if (fadeAnimator != null) fadeAnimator.cancel();
        fadeAnimator = null;
        if (overlayView != null && overlayView.getParent() instanceof FrameLayout) {
            ((FrameLayout) overlayView.getParent()).removeView(overlayView);
        }
        overlayView = null;
        contentView.setAlpha(card.cardContent != null && card.cardContent.dismissed ? FADED_ALPHA : 1f);
    }
}
