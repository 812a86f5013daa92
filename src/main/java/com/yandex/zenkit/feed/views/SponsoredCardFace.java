/*
 * Base view for one ad face inside a sponsored card. Every constructor reads styling flags from
 * XML attributes. setup copies the image loaders and the owning card from the session. bind
 * records the face's position and count, delegates filling to bindData, and then may tint the
 * views through buildStyle and getCardColors. reset, show and hide forward to subclass hooks, and
 * touch interception reports clicks to the owning card using the stored position.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yandex.zenkit.R;

import unnamed.Ad;
import unnamed.AdSession;
import unnamed.AdaptiveTextHelper;
import unnamed.CardStyle;
import unnamed.ColorUtils;
import zen.ImageHolder;
import o.ImageLoader2;
import unnamed.Logger2;

import zen.CardColors;

public abstract class SponsoredCardFace extends FrameLayout {
    static {
        Logger2 logger = AdSession.logger;
    }

    public Context context;
    public ImageLoader2 imageLoader;
    public boolean mirrorPhoto;
    public ImageHolder coverBitmapHolder;
    public ImageLoader2 iconImageLoader;
    SponsoredCardView cardView;
    /**
     * Index of this face among the bound ads, and how many ads were bound. bind sets both, reset
     * zeroes them, and click and show reports pass them on.
     */
    int position = 0;
    int count = 0;
    public ImageHolder iconBitmapHolder;
    protected AdaptiveTextHelper adaptiveTextHelper;
    protected boolean adaptiveTextMargins;
    protected String faceType;
    private boolean colorize;
    private boolean fitTitleText;

    public SponsoredCardFace(Context context) {
        super(context);
        readAttributes(context, null, 0);
    }


    public SponsoredCardFace(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public SponsoredCardFace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    /**
     * Called from every constructor, so both holders always exist. Three styleable groups are
     * read, and each TypedArray is recycled before the next is obtained. faceType is null when the
     * attribute is absent.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        coverBitmapHolder = new ImageHolder(false);
        iconBitmapHolder = new ImageHolder(false);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ZenCardView, defStyle, 0);
        colorize = array.getBoolean(R.styleable.ZenCardView_zen_colorize_card, false);
        mirrorPhoto = array.getBoolean(R.styleable.ZenCardView_zen_mirroring_photo, false);
        array.recycle();
        array = context.obtainStyledAttributes(
                attrs, R.styleable.ZenSponsoredCardFace, defStyle, 0);
        faceType = array.getString(R.styleable.ZenSponsoredCardFace_ad_card_face_type);
        adaptiveTextMargins = array.getBoolean(
                R.styleable.ZenSponsoredCardFace_ad_card_face_adaptive_text_margins, false);
        array.recycle();
        array = context.obtainStyledAttributes(attrs, R.styleable.ZenStyleCardContent, defStyle, 0);
        fitTitleText = array.getBoolean(R.styleable.ZenStyleCardContent_zen_fit_title_text, false);
        array.recycle();
        // Subclasses check both adaptiveTextMargins and this helper, since it is created only when
        // the flag is set.
        if (adaptiveTextMargins) {
            adaptiveTextHelper = new AdaptiveTextHelper(context);
        }
    }

    /**
     * Changes the size only when fitTitleText is set. With titleTextSize 40px, a 51-character
     * title gets 30px, while 50 characters or null text gets 40px.
     */
    public final void adjustTextSize(TextView titleView, CharSequence title, float titleTextSize) {
        // Если заголовок длиннее 50 символов, уменьшим шрифт
        float scaleCoefficient = title == null || title.length() <= 50 ? 1.0F : 0.75F;
        if (fitTitleText && titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * scaleCoefficient);
        }
    }

    protected abstract void resetFace();

    protected abstract void bindData(Ad listener);

    /**
     * Colorizing runs after bindData on each bind, and only when zen_colorize_card is set.
     */
    public final void bind(Ad listener, int position, int count) {
        this.position = position;
        this.count = count;
        bindData(listener);
        if (colorize) {
            colorize(listener);
        }
    }

    public void setup(AdSession session, SponsoredCardView cardView) {
        context = session.context;
        imageLoader = session.imageLoader;
        iconImageLoader = session.iconImageLoader;
        this.cardView = cardView;
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    protected abstract CardStyle buildStyle();

    protected abstract CardColors getCardColors(Ad listener);

    /**
     * A null style or null colors stops before any view is touched. Each ColorUtils call receives
     * style fields that may be null.
     */
    private void colorize(Ad listener) {
        CardStyle style = buildStyle();
        if (style == null) {
            return;
        }
        CardColors colors = getCardColors(listener);
        if (colors == null) {
            return;
        }

        ColorUtils.applyBackgroundColor(style.card, colors.backgroundColor);
        ColorUtils.applyColor(style.title, colors.textColor);
        ColorUtils.applyColor(style.description, colors.textColor);
        ColorUtils.applyColor(style.shadowLayer, colors.backgroundColor);

        // The header gets the accent text color only when it has a background to tint.
        if (style.sponsoredHeader != null) {
            Drawable bg = style.sponsoredHeader.getBackground();
            if (bg != null) {
                bg.setColorFilter(colors.accentColor, PorterDuff.Mode.SRC_ATOP);
                style.sponsoredHeader.setTextColor(colors.accentTextColor);
            }
        }

        // A button with no background or a ColorDrawable gets a flat accent color. A
        // StateListDrawable is replaced by a new one that shows accent plus a pressed-tint layer
        // when pressed and plain accent otherwise. Any other drawable is tinted with SRC_ATOP.
        if (style.button != null) {
            Drawable d = style.button.getBackground();
            if (d != null && !(d instanceof ColorDrawable)) {
                if (d instanceof StateListDrawable) {
                    LayerDrawable layer = new LayerDrawable(new Drawable[]{
                            new ColorDrawable(colors.accentColor),
                            new ColorDrawable(style.button.getResources().getColor(R.color.zen_button_pressed_tint_color))
                    });
                    StateListDrawable pressedState = new StateListDrawable();
                    pressedState.addState(new int[]{android.R.attr.state_pressed}, layer);
                    pressedState.addState(StateSet.WILD_CARD, new ColorDrawable(colors.accentColor));
                    style.button.setBackgroundDrawable(pressedState);
                } else {
                    d.setColorFilter(colors.accentColor, PorterDuff.Mode.SRC_ATOP);
                }
            } else {
                style.button.setBackgroundColor(colors.accentColor);
            }

            style.button.setTextColor(colors.accentTextColor);
        }

        ColorUtils.applyColor(style.domain, colors.textColor);
        ColorUtils.applyColor(style.caption, colors.textColor);

        if (style.label != null) {
            // Black text gets a fainter translucent black shadow, and any other text color gets a
            // darker one.
            int shadowColor = Color.parseColor(colors.textColor == Color.BLACK ? "#19000000" : "#59000000");
            Drawable d = style.label.getBackground();
            if (d != null && !(d instanceof ColorDrawable)) {
                d.setColorFilter(shadowColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                style.label.setBackgroundColor(shadowColor);
            }
            ColorUtils.applyColor(style.label, colors.textColor);
        }
    }

    public final void reset() {
        // The subclass cleanup runs first, while position and count still hold the bound values.
        resetFace();
        position = 0;
        count = 0;
    }

    public final void show() {
        onShow();
    }

    public final void hide() {
        onHide();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any ACTION_UP inside the face counts as a click, but only after setup has set cardView.
        // Returning false always lets the children receive the events as usual.
        if (cardView != null && ev.getAction() == MotionEvent.ACTION_UP) {
            cardView.reportClick(position, count);
        }

        return false;
    }
}
