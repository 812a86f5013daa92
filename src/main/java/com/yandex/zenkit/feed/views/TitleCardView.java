/*
 * Card that shows only a title. bindContext looks up the title TextView and bindContent fills it
 * from the card content, so bindContext has to run first. updateTopMargin records the layout's
 * original top margin on its first call with params, then switches between that margin and 0
 * depending on the inherited visibility field.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.bip.R;

import zen.BaseCardView;
import zen.CardContent;
import zen.CardContext;
import zen.ViewUtils;

public class TitleCardView extends BaseCardView {
    private TextView titleView;
    /**
     * A value of -1 marks that the original top margin has not been captured yet.
     */
    private int savedTopMargin;

    public TitleCardView(Context context) {
        super(context);
        this.savedTopMargin = -1;
    }

    public TitleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.savedTopMargin = -1;
    }

    public TitleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.savedTopMargin = -1;
    }

    @Override
    public final void bindContext(CardContext context) {
        this.titleView = (TextView) findViewById(R.id.zen_card_title);
    }

    @Override
    public final void bindContent(CardContent content) {
        // This relies on titleView having been found by bindContext.
        ViewUtils.setText(this.titleView, content.getTitle());
    }

    @Override
    public final void updateTopMargin() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // While the view has no layout params nothing is captured, so the capture waits for a
        // later call.
        if (layoutParams != null) {
            if (this.savedTopMargin == -1) {
                this.savedTopMargin = layoutParams.topMargin;
            }
            // A visibility value of 0 drops the margin to 0, and any other value restores the
            // saved one; for example, a saved 16 gives 16.
            int targetTopMargin = (this.visibility != 0) ? this.savedTopMargin : 0;
            // Params are reassigned only when the margin changes, which avoids a layout request on
            // every call.
            if (layoutParams.topMargin != targetTopMargin) {
                layoutParams.topMargin = targetTopMargin;
                setLayoutParams(layoutParams);
            }
        }
    }
}
