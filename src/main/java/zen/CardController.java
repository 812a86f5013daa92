/*
 * Keeps a bound content item's "more" and "less" feedback flags and shows them on two toggle
 * buttons. setup has to run before any tap. It stores the card context and the card, and wires the
 * buttons into toggle. toggle flips the flags, tells the model's shared listeners and asks the
 * card to redraw. attachBackground adds a background tap that undoes a dismissal, and colours
 * apply only when the controller was built with useCardColors.
 */
package zen;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.zenkit.feed.views.ContentCardView;
import ui.AsyncTextView;

/**
 * A content card's feedback: "more like this" and "less like this" (a card the user wants less of is shown faded,
 * its grey background under it; a tap on that background takes it back), and the card's comment count.
 */
public class CardController {
    /**
     * When false, applyColors leaves the buttons and the comment count in their own colours.
     */
    private final boolean useCardColors;
    public TextView feedbackCommentsView;
    public ImageView feedbackMoreView;
    public ImageView feedbackLessView;
    /**
     * Set once bringLessToFront finds the button, and read by updateLayout to raise it again.
     * Nothing in this class sets it back to false.
     */
    public boolean lessInFront;
    private CardContext cardContext;
    private AnimatorFactory card;
    private View background;
    private CardContent content;

    public CardController(Context context, TypedArray attrs, boolean useCardColors) {
        this.useCardColors = useCardColors;
    }

    public void setup(CardContext cardContext, AnimatorFactory card, AnimatorFactory clickTarget, View[] fadedViews,
                      TextView domainView, TextView comments, ImageView more, ImageView less) {
        this.cardContext = cardContext;
        this.card = card;
        feedbackCommentsView = comments;
        feedbackMoreView = more;
        feedbackLessView = less;
        // Each listener is installed only when its view exists, so a null view leaves that
        // feedback without a tap.
        if (more != null) more.setOnClickListener(v -> toggle(true));
        if (less != null) less.setOnClickListener(v -> toggle(false));
    }

    public void attachBackground(View background, SubscribeController subscribe) {
        this.background = background;
        if (background != null) background.setOnClickListener(v -> {
            // Acts only while the item is dismissed. toggle(false) then clears dismissed, so a
            // second tap does nothing.
            if (content != null && content.dismissed) toggle(false);
        });
    }

    public void bind(CardContent value) {
        // The item is replaced before refresh so the buttons show the new item's flags. A null
        // item deselects both.
        content = value;
        refresh();
    }

    /**
     * The flags stay exclusive: turning one on turns the other off, while turning one off leaves
     * the other alone. With liked=true, a "less" tap gives dismissed=true, liked=false and
     * LessToFront. A second "less" tap gives dismissed=false, liked still false, and None.
     */
    private void toggle(boolean more) {
        // With no item bound, taps are ignored.
        if (content == null) return;
        if (more) {
            content.liked = !content.liked;
            if (content.liked) content.dismissed = false;
        } else {
            content.dismissed = !content.dismissed;
            if (content.dismissed) content.liked = false;
        }
        // The state follows only dismissed, so liking an item leaves it at None.
        content.feedbackState = content.dismissed ? FeedbackState.LessToFront : FeedbackState.None;
        // Every listener hears about the change before the card redraws.
        for (ModelListener listener : cardContext.model.sharedListeners) listener.onItemChanged(content);
        // A card that also hosts an action bar only refreshes its feedback, while any other card
        // redraws its whole content.
        if (card instanceof CardHost) {
            ((CardHost) card).updateFeedback();
        } else {
            card.updateContent();
        }
    }

    /** The buttons show the item's feedback. */
    public void refresh() {
        if (feedbackMoreView != null) feedbackMoreView.setSelected(content != null && content.liked);
        if (feedbackLessView != null) feedbackLessView.setSelected(content != null && content.dismissed);
    }

    /**
     * Only the buttons' look changes. The item's flags are untouched, so a later refresh shows
     * them again.
     */
    public void reset() {
        if (feedbackMoreView != null) feedbackMoreView.setSelected(false);
        if (feedbackLessView != null) feedbackLessView.setSelected(false);
    }

    /** After a layout the "less" button keeps its place on top. */
    public void updateLayout() {
        if (lessInFront && feedbackLessView != null) feedbackLessView.bringToFront();
    }

    public void bringLessToFront() {
        if (feedbackLessView != null) {
            feedbackLessView.bringToFront();
            // Set only when the view exists, so updateLayout never reaches for a missing button.
            lessInFront = true;
        }
    }

    public void applyColors(CardColors colors) {
        if (useCardColors) tint(colors);
    }

    /** The buttons and the comment count in the given colours' text colour. */
    protected void tint(CardColors colors) {
        // SRC_ATOP paints the colour over the icon's opaque pixels only, so the icon keeps its
        // shape.
        if (feedbackMoreView != null) feedbackMoreView.setColorFilter(colors.textColor, PorterDuff.Mode.SRC_ATOP);
        if (feedbackLessView != null) feedbackLessView.setColorFilter(colors.textColor, PorterDuff.Mode.SRC_ATOP);
        if (feedbackCommentsView != null) feedbackCommentsView.setTextColor(colors.textColor);
    }
}
