package zen;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

/**
 * A post card's action bar: the content card's feedback controller (more/less like this, comments) under the names
 * the post card calls, with the post's own colours.
 */
public class CardActionBar extends CardController {
    /** The less panel was brought to the front for the bound item's "less like this". */
    public boolean lessFeedbackShown;

    public CardActionBar(Context context, TypedArray attrs, boolean useCardColors) {
        super(context, attrs, useCardColors);
    }

    public void attachSubscribeButton(View background, SubscribeController subscribe) {
        attachBackground(background, subscribe);
    }

    public void update() {
        refresh();
    }

    public void showLessFeedback() {
        bringLessToFront();
        lessFeedbackShown = true;
    }

    @Override
    public void bind(CardContent value) {
        lessFeedbackShown = false;
        super.bind(value);
    }

    /** A post has its own colours: the bar's icons and comments take its text colour. */
    public void setColors(CardColors colors) {
        tint(colors);
    }

    public void layoutViews() {
        updateLayout();
    }
}
