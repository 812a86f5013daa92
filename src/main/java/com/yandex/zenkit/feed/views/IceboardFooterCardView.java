/*
 * A footer card with a single button styled from the card's button style, and a way to read the
 * current on/off choice of each source. bind shows the button row only when the style has button
 * text, tags the button with the style for the click listener, and applies the colors; recycle
 * clears that tag. getSourcesSelection maps the part of each source key before its first colon to
 * that source's selected flag.
 */
package com.yandex.zenkit.feed.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.bip.R;

import java.util.HashMap;
import java.util.List;

import zen.BaseCardView;
import zen.FooterClickListener;
import zen.CardButtonStyle;
import zen.SourceItem;
import zen.CardContext;
import zen.CardContent;

public class IceboardFooterCardView extends BaseCardView {
    private ViewGroup buttonRoot;
    private TextView button;
    /**
     * A single listener instance is reused across all binds.
     */
    private View.OnClickListener clickListener = new FooterClickListener(this);

    public IceboardFooterCardView(Context context) {
        super(context);
    }

    public IceboardFooterCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IceboardFooterCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void recycle() {
        // Clears the style tag so the recycled button carries no style from its previous card.
        button.setTag(null);
    }

    @Override
    public final void findViews(CardContext card) {
        buttonRoot = (ViewGroup) findViewById(R.id.card_iceboard_button_root);
        button = (TextView) findViewById(R.id.card_iceboard_button_text);
    }

    @Override
    @SuppressLint("Range")
    public final void bind(CardContent card) {
        CardButtonStyle style = card.getCardData().buttonStyle;

        // bind expects the card data to carry a button style. The button row is shown only when
        // that style's text is non-empty.
        boolean hasButton = !TextUtils.isEmpty(style.buttonText);
        if (hasButton) {
            buttonRoot.setVisibility(View.VISIBLE);
            button.setText(style.buttonText);
            button.setTag(style);

            button.setOnClickListener(clickListener);

            // If either color string fails to parse, the catch keeps the current colors; a failure
            // on the background also skips the text color.
            try {
                button.setBackgroundColor(Color.parseColor(style.backgroundColor));
                button.setTextColor(Color.parseColor(style.textColor));
            } catch (Exception ignored) {
            }
        } else {
            buttonRoot.setVisibility(View.GONE);
        }
    }

    public HashMap getSourcesSelection() {
        HashMap selection = new HashMap<>();

        List sources = content.getCardData().sources;
        int count = sources.size();
        for (int i = 0; i < count; ++i) {
            SourceItem si = (SourceItem) sources.get(i);
            if (si != null && !TextUtils.isEmpty(si.key)) {
                int pos = si.key.indexOf(":");
                // pos > 0 requires a non-empty prefix. For example, "news:42" maps to "news",
                // while ":42" or a key without a colon is skipped. If two keys share a prefix, the
                // later source's flag overwrites the earlier one.
                if (pos > 0) {
                    selection.put(si.key.substring(0, pos), si.selected);
                }
            }
        }

        return selection;
    }
}
