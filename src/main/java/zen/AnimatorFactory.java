package zen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The feed card's base view: made once per row with the feed's context (attach: setup, initViews), then given an item
 * to show (present: bind, which binds the item and updates the content) and cleared when its row is reused (unbind).
 * A card either fills the steps (initViews, bindItem, updateContent) or takes setup and bind over whole.
 */
public abstract class AnimatorFactory extends FrameLayout {
    public CardContext cardContext;
    public CardContent cardContent;
    /** The same feed controller and item, under the names the cards that take setup/bind over read. */
    public CardContext controller;
    public CardContent item;
    private com.yandex.zenkit.feed.anim.CardOpenAnimator openAnimator;

    public AnimatorFactory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The card's open animation: the scale animation, for a card the animators can move (an AnimationTarget). */
    public com.yandex.zenkit.feed.anim.CardOpenAnimator getOpenAnimator() {
        if (openAnimator == null && this instanceof AnimationTarget) {
            openAnimator = new com.yandex.zenkit.feed.anim.ScaleCardOpenAnimator((AnimationTarget) this);
        }
        return openAnimator;
    }

    /** Called once, before the first bind (a card may take more views here after its super call). */
    public void setup(CardContext context) {
        cardContext = context;
        controller = context;
        initViews(context);
    }

    /** Wrapped in another card (a narrative card): that card gives the item, as the list does. */
    public void bindContent(CardContent content) {
        cardContent = content;
        item = content;
        bind(content);
        onBindItem(unnamed.AdsResponse.of(content));
    }

    /** Wrapped in another card: the item goes as the row takes another. */
    public void unbindContent() {
        if (item == null) return;
        unbind();
        clearContent();
        item = null;
        cardContent = null;
    }

    /** Called by the feed's list once per row. */
    public final void attach(CardContext context) {
        cardContext = context;
        controller = context;
        setup(context);
        unnamed.AdSession session = unnamed.AdSession.getInstance();
        if (session != null) bindCard(session);
    }

    /** Called by the feed's list with the row's new item; the card then counts as shown. */
    public final void present(CardContent content) {
        cardContent = content;
        item = content;
        bind(content);
        onBindItem(unnamed.AdsResponse.of(content));
        onShown();
    }

    /** After setup: the SDK's session (its video player, its cards' tap) for a card that plays through it. */
    protected void bindCard(unnamed.AdSession session) {
    }

    /** After bind: the item as the session's response, for a card that plays it through the session. */
    protected void onBindItem(unnamed.AdsResponse response) {
    }

    /** The card came into sight (true) or left it. */
    protected void setActive(boolean active) {
    }

    /** The row is given another item: what the card started for the old one stops (after unbind). */
    protected void clearContent() {
    }

    public void bind(CardContent content) {
        cardContent = content;
        bindItem(content);
        updateContent();
    }

    public void initViews(CardContext cardContext) {
    }

    public void bindItem(CardContent content) {
    }

    public abstract void unbind();

    public void updateContent() {
    }

    /** The row's item changed state (bound again, e.g. dimmed). */
    public void onItemStateChanged() {
    }

    /** The card came to show its item. */
    public void onShown() {
    }

    /** The card goes out of sight (animated or at once). */
    public void hide(boolean animated) {
    }

    /** The feed paused (its screen went to the background). */
    public void pause() {
    }

    /** A card measured by a strategy lays its children out itself. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (this instanceof MeasurableCard) {
            ((MeasurableCard) this).layoutCard(changed, left, top, right, bottom);
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    /** A tap on the card's source opens its channel's page. */
    protected View.OnClickListener getChannelClickListener() {
        return v -> {
            if (item != null) unnamed.UrlOpener.open(v.getContext(), item.getData().source.channelUrl, null);
        };
    }

    public void setCardBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /** The card's background colour (its plain colour background; transparent when it has none). */
    public android.content.res.ColorStateList getCardBackgroundColor() {
        android.graphics.drawable.Drawable background = getBackground();
        int color = background instanceof android.graphics.drawable.ColorDrawable
                ? ((android.graphics.drawable.ColorDrawable) background).getColor() : android.graphics.Color.TRANSPARENT;
        return android.content.res.ColorStateList.valueOf(color);
    }

    /** The card's item as the session's response (null while it shows none). */
    public unnamed.AdsResponse getItem() {
        return item == null ? null : unnamed.AdsResponse.of(item);
    }

    public void onVisibilityChanged(boolean visible) {
        setActive(visible);
    }

    /** A tap on the card's source: the feed's source listeners hear which item's source it was. */
    protected View.OnClickListener createDomainClickListener() {
        return v -> {
            for (unnamed.DomainClickListener listener : cardContext.domainClickSource) listener.onDomainClick(cardContent);
        };
    }
}
