/*
 * Popup feed menu made of a header, a scaling card, a scaling background and a profile view.
 * onFinishInflate wires these children and their listeners. Attaching to a window animates the
 * menu open, hideMenu animates it closed and hands the end of the animation to
 * hideAnimatorListener, and detaching tells the host's controller that the menu closed.
 * setHostView must be called before the view is attached, because both attach and detach call
 * hostView.getController.
 */
package com.yandex.zenkit.feed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.sysabex.bip.R;

import java.util.List;

import zen.CardContext;
import zen.FeedMenuClickListener;
import zen.FeedMenuHideListener;
import zen.FeedMenuProfileListener;
import zen.IceboardHost;
import zen.Logger;
import zen.ProfileViewListener;

public class FeedMenuView extends FrameLayout {
    /**
     * Shared by all menus: an overshoot curve for opening and an accelerating curve for closing.
     */
    private static TimeInterpolator openInterpolator;
    private static TimeInterpolator closeInterpolator;
    private FeedListLogoHeader header;
    private View background;
    private ViewGroup cardView;
    public FeedMenuView$HostView hostView;
    private ZenProfileView profileView;
    private OnClickListener menuClickListener = new FeedMenuClickListener(this);
    private ProfileViewListener profileListener = new FeedMenuProfileListener(this);
    private Animator.AnimatorListener hideAnimatorListener = new FeedMenuHideListener(this);

    static {
        Logger logger = IceboardHost.logger;
        openInterpolator = new OvershootInterpolator(1.0f);
        closeInterpolator = new AccelerateInterpolator();
    }

    public FeedMenuView(Context context) {
        super(context);
    }

    public FeedMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Every back key event, down or up, is reported as handled so it goes no further; other
        // keys get the default handling.
        boolean z = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The profile view gets the first chance to handle back, and the menu closes only when
            // it declines.
            if (event.getAction() == KeyEvent.ACTION_DOWN && !this.profileView.back()) {
                hideMenu();
            }
        } else {
            z = super.dispatchKeyEventPreIme(event);
        }
        return z;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.hostView.getController();
        this.header.animateMenuScale(true);
        this.cardView.setScaleX(0.0f);
        this.cardView.setScaleY(0.0f);
        // setListener(null) removes a hide listener that an earlier hideMenu left on this view's
        // reused animator, so the listener does not fire when the menu opens.
        this.cardView.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(openInterpolator).setListener(null).setDuration(250).start();
        // The background scales only horizontally, growing from the pivot set by setPivot.
        this.background.setScaleX(0.0f);
        this.background.animate().scaleX(1.0f).setInterpolator(openInterpolator).setDuration(250).start();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CardContext controller = this.hostView.getController();
        // onMenuClosed fires only while the controller still marks the menu as shown, and the flag
        // is then cleared so a second detach does not notify again.
        if (controller.menuShown) {
            controller.onMenuClosed();
        }
        controller.menuShown = false;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.feed_menu_spacing);
        this.background = findViewById(R.id.feed_menu_background);
        this.cardView = (ViewGroup) findViewById(R.id.feed_menu_card_view);
        this.header = (FeedListLogoHeader) findViewById(R.id.feed_menu_header);
        this.profileView = (ZenProfileView) findViewById(R.id.feed_menu_profile);
        this.header.setMenuClickListener(this.menuClickListener);
        this.profileView.setListener(this.profileListener);
        this.profileView.setHeaderView(this.header);
        // Setting even a null listener makes this view clickable, so taps on the menu area are
        // consumed instead of reaching the views behind it.
        setOnClickListener(null);
    }

    public void setCustomFeedMenuItemList(List customItemList) {
        this.profileView.setCustomFeedMenuItemList(customItemList);
    }

    public void setCustomLogo(Drawable customLogo) {
        this.header.setCustomLogo(customLogo);
    }

    public void setHostView(FeedMenuView$HostView hostView) {
        this.hostView = hostView;
    }

    /**
     * Both the card and the background scale around this point, so the open and close animations
     * grow from it and shrink toward it.
     */
    public final void setPivot(float x, float y) {
        this.background.setPivotX(x);
        this.background.setPivotY(y);
        this.cardView.setPivotX(x);
        this.cardView.setPivotY(y);
    }

    public final void hideMenu() {
        this.header.animateMenuScale(false);
        this.cardView.setScaleX(1.0f);
        this.cardView.setScaleY(1.0f);
        // Closing takes 150 ms against 250 ms for opening, and only the card's animation carries
        // hideAnimatorListener.
        this.cardView.animate().scaleX(0.0f).scaleY(0.0f).setInterpolator(closeInterpolator).setListener(this.hideAnimatorListener).setDuration(150).start();
        this.background.setScaleX(1.0f);
        this.background.animate().scaleX(0.0f).setInterpolator(closeInterpolator).setDuration(150).start();
    }
}
