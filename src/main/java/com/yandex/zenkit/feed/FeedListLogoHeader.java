/*
 * Feed header with a logo and optional menu, search and back buttons. The constructors read only
 * whether tinting is allowed. onFinishInflate then finds the child views, picks a logo by the
 * default locale's language and tints every icon when both the theme and tintEnabled allow it.
 * Each visibility setter recomputes the logo's gravity, and animateMenuScale grows or shrinks the
 * menu icon for menu open and close transitions.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sysabex.bip.R;

import java.util.Locale;

import res.Injection;

import zen.DisplayUtils;
import zen.ViewUtils;

public class FeedListLogoHeader extends FrameLayout {
    /**
     * Defaults to true, so without the attribute the icons follow the theme's tint setting.
     */
    private boolean tintEnabled;
    private ImageView logoView;
    private ImageView menuView;
    private ImageView searchView;
    private ImageView backView;

    public FeedListLogoHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.tintEnabled = true;
        if (attrs != null) {
            // This constructor passes defStyle as the default style attribute; the two-argument
            // constructor passes 0.
            TypedArray a = context.obtainStyledAttributes(attrs, Injection.Styleable.HEADER_ATTRS, defStyle, 0);
            this.tintEnabled = a.getBoolean(Injection.Styleable.TINT_ENABLED, true);
            a.recycle();
        }
    }

    public FeedListLogoHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tintEnabled = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Injection.Styleable.HEADER_ATTRS, 0, 0);
            this.tintEnabled = a.getBoolean(Injection.Styleable.TINT_ENABLED, true);
            a.recycle();
        }
    }

    public FeedListLogoHeader(Context context) {
        super(context);
        this.tintEnabled = true;
    }

    private static int getLogoResourceID() {
        String lang = Locale.getDefault().getLanguage();
        // Only the exact language code "ru" gets the Russian logo; any other language, e.g. "en",
        // gets the English one.
        return lang.equals("ru") ? R.drawable.zen_header_logo_rus : R.drawable.zen_header_logo_eng;
    }

    private void updateLayoutGravity() {
        // menuView is read without a null check, so the layout must contain the menu view, while
        // the back and search views may be absent.
        boolean menuVisible = this.menuView.getVisibility() == VISIBLE;
        boolean backVisible = this.backView != null && this.backView.getVisibility() == VISIBLE;
        boolean searchVisible = this.searchView != null && this.searchView.getVisibility() == VISIBLE;
        // The first gravity is used only when search is the sole visible button, e.g. search shown
        // with menu and back gone; any other mix uses the second.
        int gravity = searchVisible && !menuVisible && !backVisible ? 8388627 : 17;
        ViewGroup.LayoutParams layoutParams = this.logoView.getLayoutParams();
        // Only FrameLayout params carry gravity, and setting them again makes the change take
        // effect in a new layout pass.
        if (layoutParams instanceof LayoutParams) {
            ((LayoutParams) layoutParams).gravity = gravity;
            this.logoView.setLayoutParams(layoutParams);
        }
    }

    public ImageView getMenuView() {
        return this.menuView;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.logoView = (ImageView) findViewById(R.id.feed_header_logo);
        this.menuView = (ImageView) findViewById(R.id.feed_header_menu);
        this.backView = (ImageView) findViewById(R.id.feed_header_back);
        this.searchView = (ImageView) findViewById(R.id.feed_header_search);
        // The language is read once at inflation, so a later locale change does not swap the logo.
        this.logoView.setImageResource(getLogoResourceID());
        // Tinting needs both the theme flag and tintEnabled; otherwise the icons keep their own
        // colors.
        if (DisplayUtils.getThemeBoolean(getContext(), R.attr.zen_set_color_filter) && this.tintEnabled) {
            int tintColor = DisplayUtils.getThemeColor(getContext(), R.attr.zen_color_filter_color);
            this.logoView.setColorFilter(tintColor);
            this.menuView.setColorFilter(tintColor);
            ViewUtils.setColorFilter(this.searchView, tintColor);
            ViewUtils.setColorFilter(this.backView, tintColor);
        }
    }

    public void setBackClickListener(OnClickListener listener) {
        ViewUtils.setOnClickListener(this.backView, listener);
    }

    public void setBackVisibility(boolean visible) {
        ViewUtils.setVisibility(this.backView, visible ? VISIBLE : GONE);
        updateLayoutGravity();
    }

    public void setCustomLogo(Drawable customLogo) {
        // findViewById on the logo view itself returns that view when its id matches, so this
        // addresses the same logo.
        ImageView logo = (ImageView) this.logoView.findViewById(R.id.feed_header_logo);
        logo.setImageDrawable(customLogo);
        // Clears the tint so the custom drawable shows in its own colors.
        logo.setColorFilter(null);
    }

    public void setMenuClickListener(OnClickListener listener) {
        ViewUtils.setOnClickListener(this.menuView, listener);
    }

    public void setMenuVisibility(boolean visible) {
        this.menuView.setVisibility(visible ? VISIBLE : GONE);
        updateLayoutGravity();
    }

    public void setSearchClickListener(OnClickListener listener) {
        ViewUtils.setOnClickListener(this.searchView, listener);
    }

    public void setSearchVisibility(boolean visible) {
        ViewUtils.setVisibility(this.searchView, visible ? VISIBLE : GONE);
        updateLayoutGravity();
    }

    public final void animateMenuScale(boolean open) {
        float fromScale;
        float toScale;
        if (open) {
            fromScale = 0.0f;
        } else {
            fromScale = 1.0f;
        }
        if (open) {
            toScale = 1.0f;
        } else {
            toScale = 0.0f;
        }
        // Setting the start scale first makes each run begin from a fixed value even if an earlier
        // animation was cut short, e.g. opening always goes from 0 to 1 over 250 ms.
        this.menuView.setScaleX(fromScale);
        this.menuView.setScaleY(fromScale);
        this.menuView.animate().setDuration(250).scaleX(toScale).scaleY(toScale).start();
    }
}
