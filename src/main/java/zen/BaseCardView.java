package zen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The base of the feed's simple cards (licence, empty, hidden rows ...): made once per row with the feed's context
 * (findViews), then given an item (bind) and cleared when the row is reused (recycle).
 */
public class BaseCardView extends FrameLayout {
    public CardContext cardContext;
    public CardContent content;
    /** The item shown, under the name the banner cards read (the same as content). */
    public CardContent cardContent;
    /** The row's place as the list sets it before each present: 0 when it is the feed's first item (nothing of the
     *  feed shows above it), else 1. */
    public int visibility = 1;

    public BaseCardView(Context context) {
        super(context);
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Called by the feed's list once per row. */
    public final void attach(CardContext context) {
        cardContext = context;
        findViews(context);
        initViews(context);
        bindContext(context);
    }

    /** Called by the feed's list with the row's item. */
    public final void present(CardContent item) {
        if (content != null && content != item) {
            recycle();
            reset();
        }
        boolean rebind = content == item;
        content = item;
        cardContent = item;
        setTag(item);
        bind(item);
        bindContent(item);
        updateTopMargin();
        if (rebind) {
            onRebind();
        } else {
            onAppear();
            reportShown();
        }
    }

    public void findViews(CardContext context) {
    }

    public void initViews(CardContext context) {
    }

    public void bind(CardContent item) {
        bindItem(item);
    }

    /** The item step of cards that do not take bind over. */
    public void bindItem(CardContent item) {
    }

    /** The second form of findViews/bind that some cards take: the feed's context once, then each item. */
    public void bindContext(CardContext context) {
    }

    public void bindContent(CardContent item) {
    }

    /** After each item: a card may change its top margin by its place in the list (visibility). */
    public void updateTopMargin() {
    }

    /** The row is given another item: what the last one left goes. */
    public void reset() {
    }

    public void recycle() {
        unbind();
    }

    /** What the last item left goes (a wrapping card: its CardLifecycle's unbind). */
    public void unbind() {
    }

    /** The card left the window: what it shows is let go, and it shows nothing until the list presents it again. */
    public void cleanup() {
        if (content != null) recycle();
        content = null;
        cardContent = null;
    }

    /** A new item came into the row (after bind). */
    public void onAppear() {
        if (this instanceof CardLifecycle) ((CardLifecycle) this).activate();
    }

    /** The same item was bound again (its state may have changed). */
    public void onRebind() {
        if (this instanceof CardLifecycle) ((CardLifecycle) this).refresh();
    }

    /** The feed's panel over the row (menu, chooser) opened or closed. */
    public void onPanelChanged(boolean visible) {
    }

    /** The row came onto (true) or left (false) the window. */
    public void onAttachChanged(boolean attached) {
        if (!(this instanceof CardLifecycle) || content == null) return;
        if (attached) {
            ((CardLifecycle) this).show();
        } else {
            ((CardLifecycle) this).hide(false);
        }
    }

    /** The feed's screen came back to the front. */
    public void onResume() {
        if (this instanceof CardLifecycle) ((CardLifecycle) this).resume();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttachChanged(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onAttachChanged(false);
    }

    /** The item changed (e.g. hidden by the user). */
    public void onContentChanged() {
    }

    public void reportShown() {
        cardContext.onItemShown(content);
    }
}
