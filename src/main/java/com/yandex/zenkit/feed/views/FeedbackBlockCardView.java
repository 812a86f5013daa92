/*
 * Shows the card for a blocked source. bind fills the description, cancel button, complain link
 * and domain from the card content, then colours the background, the texts and the separator.
 * Colours are either defaults read from resources in the constructor or, when the style's
 * useCardColors attribute is set, the content's own card colours. initViews must run before bind,
 * because it looks up the views and attaches the cancel and complain click listeners.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;

import res.Injection;

import zen.BaseCardView;
import zen.CancelBlockClickListener;
import zen.CardColors;
import zen.CardContent;
import zen.CardContext;
import zen.ComplainBlockClickListener;
import zen.ViewUtils;

public class FeedbackBlockCardView extends BaseCardView {

    private TextView descriptionView;

    private TextView cancelBlockButton;

    private TextView complainView;

    private TextView domainView;

    private View background;

    private View blockSeparator;

    private final View.OnClickListener cancelBlockClick = new CancelBlockClickListener(this);

    private final View.OnClickListener complainClick = new ComplainBlockClickListener(this);

    public FeedbackBlockCardView(Context context) {
        this(context, null);
    }

    public FeedbackBlockCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackBlockCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // These resource colours are used whenever the resolved colours are the DEFAULT sentinel.
        backgroundColor = context.getResources().getColor(R.color.zen_card_text_bcg);
        textColor = context.getResources().getColor(R.color.zen_card_content_text);

        TypedArray styleAttrs = context.obtainStyledAttributes(
                attrs, Injection.Styleable.cardStyle, defStyleAttr, 0);

        // isCompact mirrors the useCardColors attribute and is false when the attribute is absent.
        isCompact = styleAttrs.getBoolean(Injection.Styleable.cardStyle_useCardColors, false);

        styleAttrs.recycle();
    }

    private int backgroundColor;
    private int textColor;
    private boolean isCompact;

    @Override
    public final void reset() {
        // Clears the content tag that bind sets.
        setTag(null);
    }

    @Override
    public final void initViews(CardContext cardContext) {
        descriptionView = (TextView) findViewById(R.id.card_cancel_block);
        cancelBlockButton = (TextView) findViewById(R.id.card_cancel_block_but);
        complainView = (TextView) findViewById(R.id.card_complain);
        domainView = (TextView) findViewById(R.id.card_domain);
        background = findViewById(R.id.card_background);
        blockSeparator = findViewById(R.id.card_block_separator);

        cancelBlockButton.setOnClickListener(cancelBlockClick);
        ViewUtils.setOnClick(complainView, complainClick);
    }

    @Override
    public final void bind(CardContent data) {
        setTag(data);

        // Non-empty custom block text wins; null or empty text falls back to the blocked-source
        // string with the content's domain substituted into it.
        String description = !TextUtils.isEmpty(data.getData().blockInfo.text) ?
                data.getData().blockInfo.text : String.format(getResources().getString(R.string.zen_feedback_blocked), data.getDomain());

        setDescriptionText(description);
        ViewUtils.setText(cancelBlockButton, data.getData().blockInfo.buttonText);

        ViewUtils.setText(complainView, data.getData().complainInfo.text);
        ViewUtils.setText(domainView, data.getDomain());

        // When isCompact is set, the colours come from the content field, not from the data
        // argument.
        CardColors colors = isCompact ? content.getData().colors : CardColors.DEFAULT;

        int backgroundColor;
        int textColor;

        // Reference comparison with the DEFAULT sentinel picks the resource colours.
        if (colors == CardColors.DEFAULT) {
            backgroundColor = this.backgroundColor;
            textColor = this.textColor;
        } else {
            backgroundColor = colors.background;
            textColor = colors.textColor;
        }

        ViewUtils.setBackgroundColor(background, backgroundColor);
        ViewUtils.setTextColor(descriptionView, textColor);
        ViewUtils.setTextColor(cancelBlockButton, textColor);
        ViewUtils.setTextColor(complainView, textColor);
        ViewUtils.setTextColor(domainView, textColor);

        // The separator takes the text colour so it matches the labels on any background.
        ViewUtils.setBackgroundColor(blockSeparator, textColor);
    }

    /**
     * Kept as a protected hook so a subclass can change how the description is shown.
     */
    protected void setDescriptionText(String text) {
        ViewUtils.setText(descriptionView, text);
    }
}
