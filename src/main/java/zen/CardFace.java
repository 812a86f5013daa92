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

    /** The bound ad's state (null: none bound). */
    public abstract AdState getAdState();

    public abstract void release();

    public abstract void resume();

    public abstract void pause();

    /** The colours the card takes for this ad. */
    public abstract CardColors getCardColors(AdItem ad);

    public abstract void bind(AdItem ad);

    /** Hears which views a face bound its ad into. */
    public interface ViewBinder {
        void bindViews(View title, View body, View image, View icon, View age, View feedback);
    }
}
