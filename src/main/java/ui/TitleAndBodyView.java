package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import zen.TextFormatters;

/** A card's title with its body text under it, each written through its formatter. */
public class TitleAndBodyView extends LinearLayout {
    public TextFormatters.Formatter titleFormatter;
    public TextFormatters.Formatter fallbackTitleFormatter = TextFormatters.defaultTitleFormatter;
    private final TextView title;
    private final TextView body;

    public TitleAndBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setTextSize(17);
        body = new TextView(context);
        body.setTextSize(14);
        addView(title);
        addView(body);
    }

    public void setTitleAndBody(String titleText, String bodyText) {
        setTitleAndBodyWithMargin(titleText, bodyText, 0);
    }

    /** While a card stretches open its texts stay as they are; texts given meanwhile show once it is unblocked. */
    private boolean blockUpdates;
    private String[] pendingTexts;
    private int pendingMargin;

    public void setBlockUpdates(boolean block) {
        blockUpdates = block;
        if (!block && pendingTexts != null) {
            String[] texts = pendingTexts;
            pendingTexts = null;
            setTitleAndBodyWithMargin(texts[0], texts[1], pendingMargin);
        }
    }

    /** The title keeps a right margin (room for the logo beside it). */
    public void setTitleAndBodyWithMargin(String titleText, String bodyText, int rightMargin) {
        if (blockUpdates) {
            pendingTexts = new String[] {titleText, bodyText};
            pendingMargin = rightMargin;
            return;
        }
        CharSequence shown = titleFormatter == null ? null : titleFormatter.format(titleText);
        if (shown == null || shown.length() == 0) shown = fallbackTitleFormatter.format(titleText);
        title.setText(shown);
        title.setPadding(0, 0, rightMargin, 0);
        body.setText(TextFormatters.defaultBodyFormatter.format(bodyText));
        body.setVisibility(bodyText == null || bodyText.isEmpty() ? GONE : VISIBLE);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setBodyColor(int color) {
        body.setTextColor(color);
    }
}
