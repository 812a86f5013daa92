/*
 * A card with a styled action button and preview texts that also follows feed scrolling through a
 * pull-up animation. findViews looks up the child views once and gives the button a rounded
 * PaintDrawable background. bind fills in the texts, recolors that drawable from the card's button
 * style, and then registers a scroll listener with the card context. The listener is added at most
 * once, only while the content is shown or preview-shown, is tried again on resume, and is dropped
 * on recycle or on any attach change. Pull-up progress is passed to a lazily created animator,
 * which is refreshed after every measure pass.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.yandex.zenkit.feed.pullupanimation.IceboardButtonPullUpAnimator;
import com.yandex.zenkit.feed.pullupanimation.PullUpController;

import zen.BaseCardView;
import zen.ButtonClickListener;
import zen.PullUpListener;
import zen.ViewUtils;
import zen.CardButtonStyle;
import zen.CardContext;
import zen.CardContent;
import zen.ScrollListener;

public class IceboardButtonCardView extends BaseCardView implements PullUpController.PullUpCardView {
    private Button button;
    private TextView buttonTitle;
    private View contentView;
    /**
     * This drawable is owned by this card and is set as the button background in findViews. bind
     * changes only its paint color, so the corner radius set here is kept.
     */
    private PaintDrawable buttonBackground;

    private View preview;
    private View previewBg;
    private TextView previewTitle;
    private TextView previewDesc;

    public IceboardButtonCardView(Context context) {
        super(context);
    }

    public IceboardButtonCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IceboardButtonCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Created on the first applyPullUpProgress call. Until then it is null, and both reset and
     * refresh are skipped.
     */
    private IceboardButtonPullUpAnimator pullUpAnimator;

    @Override
    public void resetPullUpAnimation() {
        if (pullUpAnimator != null) {
            pullUpAnimator.reset();
        }
    }

    /**
     * The listener currently registered with cardContext, or null if there is none. A non-null
     * value stops registerPullUp from adding a second one.
     */
    public ScrollListener pullUpListener;

    @Override
    public final void recycle() {
        super.recycle();

        // The listener is removed before the field is cleared; otherwise the card context would
        // keep calling a listener for a recycled card.
        if (pullUpListener != null) {
            if (cardContext != null) {
                cardContext.removeScrollListener(pullUpListener);
            }

            pullUpListener = null;
        }
    }

    @Override
    public final void onAttachChanged(boolean attached) {
        super.onAttachChanged(attached);

        // An attach change in either direction drops the listener. It comes back only through a
        // later bind or onResume.
        if (pullUpListener != null) {
            if (cardContext != null) {
                cardContext.removeScrollListener(pullUpListener);
            }

            pullUpListener = null;
        }
    }

    /**
     * Registers only when the content is shown or preview-shown and a card context exists. A new
     * listener is created only when none is registered.
     */
    private void registerPullUp() {
        if (pullUpListener == null && (content.isShown() || content.isPreviewShown()) && cardContext != null) {
            pullUpListener = new PullUpListener(this);
            cardContext.addScrollListener(pullUpListener);
        }
    }

    @Override
    public final void findViews(CardContext card) {
        preview = findViewById(R.id.zen_iceboard_preview);
        previewBg = findViewById(R.id.zen_iceboard_preview_bg);
        previewTitle = (TextView) findViewById(R.id.zen_iceboard_preview_title);
        previewDesc = (TextView) findViewById(R.id.zen_iceboard_preview_desc);
        contentView = findViewById(R.id.zen_iceboard_content);
        buttonTitle = (TextView) findViewById(R.id.zen_iceboard_button_title);
        button = (Button) findViewById(R.id.zen_iceboard_button);
        // The layout may have no button. In that case no click listener or background is created,
        // and bind skips its color step through its own null check.
        if (button != null) {
            button.setOnClickListener(new ButtonClickListener(this));
            buttonBackground = new PaintDrawable();
            buttonBackground.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.zen_card_iceboard_button_background_radius));

            // View.setBackground exists only from API 16 (JELLY_BEAN), so older versions use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                button.setBackgroundDrawable(buttonBackground);
            } else {
                button.setBackground(buttonBackground);
            }
        }
    }

    @Override
    public final void bind(CardContent card) {
        String title = (card.cardInfo != null) ? card.cardInfo.title : "";
        // An empty or missing title or description leaves the preview text as it currently is
        // rather than clearing it.
        if (!TextUtils.isEmpty(title)) {
            ViewUtils.setText(previewTitle, title);
        }
        String desc = (card.cardInfo != null) ? card.cardInfo.description : "";
        if (!TextUtils.isEmpty(desc)) {
            ViewUtils.setText(previewDesc, desc);
        }

        ViewUtils.setText(buttonTitle, card.getTitle());
        CardButtonStyle style = card.getCardData().buttonStyle;

        if (style != null) {
            ViewUtils.setText(button, style.buttonText);

            if (button != null) {
                // Color.parseColor throws on a string it cannot parse. The catch then leaves the
                // current colors in place, and if the background parse fails first, the text color
                // is not applied either.
                try {
                    buttonBackground.getPaint().setColor(Color.parseColor(style.backgroundColor));
                    button.setTextColor(Color.parseColor(style.textColor));
                } catch (Exception ignored) {
                }
            }

            // The button is visible only when the card data carries a button style and is hidden
            // otherwise.
            ViewUtils.setVisibility(button, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(button, View.GONE);
        }

        // Registration is attempted on every bind. The null check inside registerPullUp keeps it
        // to a single listener.
        registerPullUp();
    }

    @Override
    public void applyPullUpProgress(float progress) {
        if (pullUpAnimator == null) {
            pullUpAnimator = IceboardButtonPullUpAnimator.create(this);
        }

        pullUpAnimator.applyProgress(progress);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Tries registration again after resume, because an attach change may have dropped the
        // listener in the meantime.
        registerPullUp();
    }

    @Override
    public final void reportShown() {
        cardContext.trackShown(content);
    }

    public View getContentView() {
        return contentView;
    }

    public View getPreviewBgView() {
        return previewBg;
    }

    public View getPreviewDescView() {
        return previewDesc;
    }

    public View getPreviewView() {
        return preview;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The animator is refreshed only after the superclass has measured, so any sizes it reads
        // come from this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (pullUpAnimator != null) {
            pullUpAnimator.refresh();
        }
    }
}
