package zen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One ad's face in an ad card (FaceCardView): the card inflates it in its kind ("single", "small" or "multi"), binds
 * an ad to it, pauses, resumes and releases it with the card.
 */
public abstract class CardFace extends FrameLayout {
    /** The face's kind in its card: "single", "small" or "multi". */
    public String faceKind;
    /** Show the ad's mirrored cover under its image. */
    public boolean mirrorEnabled;
    /** Hand the bound views to viewBinder. */
    public boolean bindEnabled;
    public ViewBinder viewBinder;
    /** What fades out when the face collapses: the face's content. */
    public View contentView;

    public CardFace(Context context) {
        super(context);
    }

    public CardFace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardFace(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = this;
    }

    /** The face's kind in its card under the name the AdMob face reads ("single", "small" or "multi"). */
    public String cardType;
    /** Whether the card shows the face expanded; only then is the callback told of the bound views. */
    public boolean expanded;
    public Callback callback;

    /** The bound ad's state (null: none bound, or the face keeps none). */
    public AdState getAdState() {
        return null;
    }

    /** Lets the bound ad go (the face's unbind). */
    public void release() {
        unbind();
    }

    /** Lets the bound ad go; a face that binds none has nothing to let go. */
    public void unbind() {
    }

    /** Resumes and pauses the bound ad (a face whose ad network has no such calls does nothing). */
    public void resume() {
    }

    public void pause() {
    }

    /** The colours the card takes for this ad (the face's getColors). */
    public CardColors getCardColors(AdItem ad) {
        return getColors(ad);
    }

    /** The colours the card takes for this ad: by default the theme's own (CardColors.NONE). */
    public CardColors getColors(AdItem ad) {
        return CardColors.NONE;
    }

    /** Which of the face's views the card dresses (by default none). */
    public FaceConfig buildConfig() {
        return new FaceConfigBuilder().build();
    }

    public abstract void bind(AdItem ad);

    /** Hears the views an expanded face bound its ad into. */
    public interface Callback {
        void onAdBound(View icon, View background, View button, View title);
    }

    /** Hears which views a face bound its ad into. */
    public interface ViewBinder {
        void bindViews(View title, View body, View image, View icon, View age, View feedback);
    }
}
