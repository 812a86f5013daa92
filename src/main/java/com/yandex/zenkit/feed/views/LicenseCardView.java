/*
 * A card showing license text with an underlined link line. A tap anywhere on the card goes to a
 * LicenseClickListener built with this card and the card context. findViews sets up the underline
 * and the click handling once, bind fills in both texts, and reportShown tracks the display
 * through the card context.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sysabex.bip.R;

import zen.BaseCardView;
import zen.LicenseClickListener;
import zen.ViewUtils;
import zen.CardContext;
import zen.CardContent;

public class LicenseCardView extends BaseCardView {
    private TextView text;
    private TextView linkText;

    public LicenseCardView(Context context) {
        super(context);
    }

    public LicenseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LicenseCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void findViews(CardContext card) {
        text = (TextView) findViewById(R.id.zen_license_text);
        linkText = (TextView) findViewById(R.id.zen_license_link_text);
        if (linkText != null) {
            // OR-ing in the underline flag keeps all other paint flags of the text as they are.
            linkText.setPaintFlags(linkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        // The click listener is set on the whole card view, not just the link text.
        setOnClickListener(new LicenseClickListener(this, card));
    }

    @Override
    public final void bind(CardContent card) {
        ViewUtils.setText(text, card.getText());
        // When the card has no info block, the link text is set to an empty string.
        ViewUtils.setText(linkText, card.cardInfo != null ? card.cardInfo.linkText : "");

        if (text != null && linkText != null) {
            text.getCurrentTextColor();
            linkText.getCurrentTextColor();
        }
    }

    @Override
    public final void reportShown() {
        cardContext.trackShown(content);
    }
}
