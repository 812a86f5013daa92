package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import zen.TextFormatters;

/** A card's text line that writes its text through a formatter (the fallback one when the first gives nothing). */
public class AsyncTextView extends TextView {
    public TextFormatters.Formatter bodyFormatter;
    public TextFormatters.Formatter fallbackBodyFormatter = TextFormatters.defaultBodyFormatter;

    public AsyncTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        CharSequence shown = bodyFormatter == null ? null : bodyFormatter.format(text);
        if (shown == null || shown.length() == 0) shown = fallbackBodyFormatter.format(text);
        super.setText(shown);
    }
}
