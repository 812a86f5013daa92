/*
 * A text view that does its own ellipsis truncation instead of the platform's. It keeps the
 * untruncated text in fullText and, on the next draw after the text, size, padding, line spacing
 * or max lines change, shortens the displayed text to fit. With a max-lines limit it cuts to that
 * many lines; with no limit and ellipsizing enabled it cuts to the lines that fit in the view's
 * height. The layoutLocked flag ties the steps together: while it is set, text changes don't
 * overwrite fullText, and layout and invalidate requests are swallowed. This lets the trimming
 * loop set text repeatedly and trigger a single relayout at the end.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.BoringLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.yandex.zenkit.feed.views.TextViewWithFonts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import res.Injection.Styleable;

import zen.TextStyler;

public class ZenTextView
extends TextViewWithFonts
{
    /**
     * When true, getText returns the untruncated text rather than the shortened text on screen.
     * Set from the USE_FULL_TEXT attribute, default true.
     */
    private boolean useFullText = true;

    /**
     * Matches the trailing run of periods, commas, ellipses, semicolons, colons and whitespace at
     * the end of the text. setEllipsizedText replaces that run with a single ellipsis.
     */
    private static Pattern trailingPunctuationPattern =
            Pattern.compile("[\\.,…;\\:\\s]*$", Pattern.DOTALL);

    private Pattern ellipsisPattern = trailingPunctuationPattern;
    private CharSequence fullText;
    private boolean ellipsizeEnabled;
    private boolean layoutLocked;

    /**
     * Set when the text has to be shortened again on the next draw.
     */
    private boolean needsEllipsize;


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // In height-fitting mode the whole text is shown again at the new size before
        // re-truncating, so a view that grew can fill its extra lines.
        if (ellipsizeEnabled && (maxLines == Integer.MAX_VALUE)) {
            setText(fullText);
            needsEllipsize = true;
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        if (ellipsizeEnabled && (maxLines == Integer.MAX_VALUE)) {
            needsEllipsize = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsEllipsize && getLayout() != null) {
            // Height available for text: the view height minus top and bottom padding.
            final int padding = getHeight() - getPaddingTop() - getPaddingBottom();
            if (getLayout() instanceof BoringLayout) {
                // Single-line layout: if the line doesn't fit vertically, the text is blanked
                // rather than shortened. Because the lock is held, fullText keeps the original.
                if (getLayout().getLineBottom(0) - getLayout().getBottomPadding() + getLayout().getTopPadding() > padding) {
                    layoutLocked = true;
                    setText("");
                    layoutLocked = false;
                }

                needsEllipsize = false;
            } else {
                int maxLines = Math.min(getLayout().getLineCount(), this.maxLines);
                // Height mode keeps only the lines whose bottom lies within the available height.
                // For example, with 120px available and lines ending at 40, 80, 120 and 160px,
                // maxLines becomes 3.
                if (ellipsizeEnabled && this.maxLines == Integer.MAX_VALUE) {
                    for (int line = 0; (line < getLayout().getLineCount()) && (line < this.maxLines); ++line) {
                        if (getLayout().getLineBottom(line) > padding) {
                            maxLines = line;
                            break;
                        }
                    }
                }

                if (getLayout().getLineCount() > maxLines) {
                    // Lock layout state for surrounding operations
                    layoutLocked = true;

                    // Set shortened text
                    CharSequence text = fullText.subSequence(
                            0, getLayout().getLineEnd(maxLines - 1));

                    // Starts from the full text cut at the end of the last kept line. The appended
                    // ellipsis can push that past the limit, which the loop below trims.
                    setEllipsizedText(text);

                    // Trim text word by word
                    while (getLayout() != null && getLayout().getLineCount() > maxLines) {
                        // Find next word
                        final String s = text.toString();
                        // Each pass drops the last word and the space before it, then
                        // re-ellipsizes: "one two three" becomes "one two…", then "one…". The loop
                        // stops when no space is left, which can leave the text over the line
                        // limit.
                        int pos = s.lastIndexOf(' ');
                        if (pos == -1) {
                            break;
                        }

                        text = text.subSequence(0, pos);
                        setEllipsizedText(text);
                    }

                    layoutLocked = false;
                    // Unlocked first, so these overridden calls go through, once, after all the
                    // intermediate setText calls.
                    requestLayout();
                    invalidate();
                }

                needsEllipsize = false;
            }
        }

        super.onDraw(canvas);
    }

    public ZenTextView(Context context) {
        this(context, null);
    }

    public ZenTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Calls the superclass directly because this class's setEllipsize ignores its argument.
        // This turns platform ellipsizing off, so only the draw-time truncation applies.
        super.setEllipsize(null);

        TypedArray a = context.obtainStyledAttributes(
                attrs, Styleable.ZEN_TEXT_VIEW, defStyle, 0);

        useFullText = a.getBoolean(
                Styleable.ZEN_TEXT_VIEW_USE_FULL_TEXT, true);

        ellipsizeEnabled = a.getBoolean(
                Styleable.ZEN_TEXT_VIEW_ELLIPSIZE_ENABLED, true);
        a.recycle();
    }

    /**
     * Truncate trailing punctuation and set ellipsis character instead
     * @param text Shortened text
     */
    private void setEllipsizedText(CharSequence text) {
        // Determine text type
        CharSequence sequence;
        // For styled text, the first match is the start of the trailing punctuation run. Replacing
        // from there to the end with "…" keeps the spans on the remaining characters: "Hello,
        // world. " becomes "Hello, world…".
        if (text instanceof Spannable) {
            // Preserve style
            SpannableStringBuilder spanner = new SpannableStringBuilder(text);
            sequence = spanner;
            Matcher matcher = ellipsisPattern.matcher(text);
            if (matcher.find()) {
                spanner.replace(matcher.start(), text.length(), "…");
            }
        } else {
            sequence = new StringBuilder()
                    .append(ellipsisPattern.matcher(text).replaceFirst(""))
                    .append("…")
                    .toString();
        }
        // Text made only of trailing punctuation reduces to a bare ellipsis, which is shown as
        // empty text instead.
        setText(TextUtils.equals(sequence, "…") ? "" : sequence);
    }

    @Override
    public CharSequence getText() {
        return this.useFullText ? this.fullText : super.getText();
    }

    @Override
    public void invalidate() {
        // Swallowed while layoutLocked, so repeated setText calls during trimming don't each
        // schedule a redraw.
        if (!layoutLocked) {
            super.invalidate();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setText(fullText);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);

        // Save full text to restore on configuration changes
        if (!layoutLocked && !TextUtils.equals(fullText, text)) {
            fullText = text;
            needsEllipsize = true;
        }
    }

    @Override
    public void requestLayout() {
        if (!layoutLocked) {
            super.requestLayout();
        }
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt arg) {
        // NOOP, allow no ellipsis to be set
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        needsEllipsize = true;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Only a real change of the limit schedules re-truncation.
        if (this.maxLines != maxLines) {
            super.setMaxLines(maxLines);
            needsEllipsize = true;
        }
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        TextStyler.applyStyle(this, null, resid);
    }
}
