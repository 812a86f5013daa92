package zen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The feed card's base view: made once per row with the feed's context (initViews), then given an item to show
 * (bind) and cleared when its row is reused (unbind).
 */
public abstract class AnimatorFactory extends FrameLayout {
    public CardContext cardContext;
    public CardContent cardContent;

    public AnimatorFactory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Called once, before the first bind (a card may take more views here after its super call). */
    public void setup(CardContext context) {
        cardContext = context;
        initViews(context);
    }

    public final void bind(CardContent content) {
        cardContent = content;
        bindItem(content);
        updateContent();
    }

    public abstract void initViews(CardContext cardContext);

    public abstract void bindItem(CardContent content);

    public abstract void unbind();

    public abstract void updateContent();

    public void onVisibilityChanged(boolean visible) {
    }

    /** A tap on the card's source: the feed's source listeners hear which item's source it was. */
    protected View.OnClickListener createDomainClickListener() {
        return v -> {
            for (unnamed.DomainClickListener listener : cardContext.domainClickSource) listener.onDomainClick(cardContent);
        };
    }
}
