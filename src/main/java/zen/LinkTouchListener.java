/*
 * Handles touches on a card's text view: only down and up are examined, each mapped to a character
 * offset whose clickable span is looked up. Down on a link is consumed; up on a link opens a URL
 * span's address or runs another span's own click. Anything else returns false.
 */
package zen;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import unnamed.UrlOpener;

/**
 * A card text's links: a touch on a link is the link's (its page opens, or the span's own click), a touch elsewhere
 * goes on to the card (its tap opens the item).
 */
public class LinkTouchListener implements View.OnTouchListener {
    private final CardContext cardContext;
    private final View card;

    public LinkTouchListener(CardContext cardContext, View card) {
        this.cardContext = cardContext;
        this.card = card;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (!(v instanceof TextView) || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP)) return false;
        ClickableSpan span = findLink((TextView) v, event);
        if (span == null) return false;
        if (action == MotionEvent.ACTION_UP) {
            if (span instanceof URLSpan) {
                UrlOpener.open(cardContext.context, ((URLSpan) span).getURL(), null);
            } else {
                span.onClick(v);
            }
        }
        return true;
    }

    private static ClickableSpan findLink(TextView view, MotionEvent event) {
        CharSequence text = view.getText();
        Layout layout = view.getLayout();
        if (!(text instanceof Spanned) || layout == null) return null;
        // View coordinates become layout coordinates by subtracting the padding and adding the
        // scroll; e.g. x 50 with left padding 16 and no scroll gives 34.
        int x = (int) event.getX() - view.getTotalPaddingLeft() + view.getScrollX();
        int y = (int) event.getY() - view.getTotalPaddingTop() + view.getScrollY();
        int line = layout.getLineForVertical(y);
        // Without this check a touch past the end of a short line would map to that line's last
        // character and could hit a link there.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null;
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        return spans.length == 0 ? null : spans[0];
    }
}
