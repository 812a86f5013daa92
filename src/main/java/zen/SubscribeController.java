package zen;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.yandex.zenkit.feed.views.ContentCardView;
import unnamed.ImageTarget;

/**
 * A card's "subscribe to this source" button (for items with a channel): it comes in once the card has been
 * shown, moving the card's listed parts up by its height and fading the others by fadeRatio; a tap subscribes.
 */
public class SubscribeController {
    /** Whether the button shows now. */
    public static final class ButtonState {
        public VisibilityState visibility = VisibilityState.Hide;
    }

    public final ButtonState buttonState = new ButtonState();
    public float fadeRatio = 0.5f;
    public ImageTarget[] translatedTargets = new ImageTarget[0];
    public ImageTarget[] fadedTargets = new ImageTarget[0];
    private final CardContext cardContext;
    private final ViewStub buttonStub;
    private final ViewStub fadeStub;
    private final int marginBottom;
    private TextView button;
    private View fade;
    private CardContent content;
    private float progress = 1;
    private boolean attached;

    public SubscribeController(CardContext cardContext, AnimatorFactory card, Resources resources, ViewStub buttonStub,
                               ViewStub fadeStub, int marginRes) {
        this.cardContext = cardContext;
        this.buttonStub = buttonStub;
        this.fadeStub = fadeStub;
        this.marginBottom = resources.getDimensionPixelSize(marginRes);
    }

    public void bind(CardContent value) {
        content = value;
        reset();
    }

    public void unbind() {
        content = null;
        reset();
    }

    public void onAttached() {
        attached = true;
    }

    public void onDetached() {
        attached = false;
    }

    /** Shown on screen: a card of a channel offers its subscription. */
    public void onShown() {
        if (!attached || content == null || TextUtils.isEmpty(content.getSource().channel.id)) return;
        if (button == null) {
            button = (TextView) buttonStub.inflate();
            button.setOnClickListener(v -> subscribe());
            if (fadeStub != null) fade = fadeStub.inflate();
        }
        buttonState.visibility = VisibilityState.Show;
        button.setVisibility(View.VISIBLE);
        if (fade != null) fade.setVisibility(View.VISIBLE);
        apply();
    }

    private void subscribe() {
        for (SubscriptionsListener listener : cardContext.subscriptionsContextProvider.get().subscriptions) {
            listener.onSubscriptionsChanged();
        }
        reset();
    }

    /** The card was faded out (hidden by the user): no offer on it. */
    public void onFadeOut() {
        reset();
    }

    public void reset() {
        buttonState.visibility = VisibilityState.Hide;
        if (button != null) button.setVisibility(View.GONE);
        if (fade != null) fade.setVisibility(View.GONE);
        apply();
    }

    public void applyProgress(float value) {
        progress = value;
        if (button != null) button.setAlpha(value);
    }

    public void applyProgress(int value) {
        applyProgress((float) value);
    }

    public void setTextColor(int color) {
        if (button != null) button.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        if (fade != null) fade.setBackgroundColor(color);
    }

    private void apply() {
        boolean shown = buttonState.visibility == VisibilityState.Show;
        float shift = shown && button != null ? -(button.getHeight() + marginBottom) * progress : 0;
        for (ImageTarget target : translatedTargets) if (target != null) target.apply(shift);
        for (ImageTarget target : fadedTargets) if (target != null) target.apply(shown ? 1 - fadeRatio : 1);
        for (ImageTarget target : resizedTargets()) if (target != null) target.apply(shift);
    }

    /** The card's parts that grow to make room for the button (none on a content card). */
    protected ImageTarget[] resizedTargets() {
        return new ImageTarget[0];
    }

    /** The item changed: a card whose item has no channel (any more) offers nothing. */
    public void update() {
        if (content == null || TextUtils.isEmpty(content.getSource().channel.id)) reset();
        else apply();
    }

    /** A coming or going button stops where it is headed: fully in (or out) at once. */
    public void cancelAnimation() {
        progress = 1;
        if (button != null) button.setAlpha(1);
        apply();
    }
}
