/*
 * Base feed card. It binds a session and an item, resets leftover animation state when the card is
 * reused, and tracks how much of the card is on screen. setup must run first, because every
 * visibility check reads face and setup assigns it. setItem then binds an item. onShow, the full
 * and partial visibility callbacks, and pending layout passes re-check visibility and schedule or
 * cancel the visibility tracker. onShow adds a scroll listener, and stopTracking removes it on
 * detach or on a visibility change. Subclasses supply the binding, content-clearing, lifecycle and
 * visibility hooks.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import unnamed.AdSession;
import unnamed.AdsResponse;
import unnamed.CardScrollListener;
import unnamed.ColorUtils;
import unnamed.Logger2;
import unnamed.ViewUtils;
import unnamed.VisibilityTracker;

import zen.Constants;
import zen.ItemStatus;
import zen.VisibilityMode;

public abstract class CardView extends androidx.cardview.widget.CardView {
    private static Logger2 logger = AdSession.logger;
    /**
     * Set by setup; checkVisibility reads it without a null check, so setup must run before any
     * visibility check.
     */
    public AdSession face;
    /** The same session, under the name the ad cards read. */
    public AdSession session;
    public AdsResponse item;
    /**
     * True from onShow until stopTracking. It lets onLayout re-check visibility only while a shown
     * card is waiting to be tracked.
     */
    private boolean layoutCheckPending;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    private VisibilityTracker visibilityTracker = new VisibilityTracker(this, (byte) 0);
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new CardScrollListener(this);

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ViewUtils.checkMainThread();
    }

    public static void updateVisibility(CardView cardView) {
        cardView.checkVisibility();
    }

    private void stopTracking() {
        this.layoutCheckPending = false;
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // A ViewTreeObserver that is no longer alive throws on listener changes, hence the isAlive
        // check here and in onShow.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnScrollChangedListener(this.scrollListener);
        }
        this.visibilityTracker.cancel();
    }

    private void checkVisibility() {
        if (this.face.visibilityTracking.isEnabled()) {
            boolean partialVisibility = this.face.usesPartialVisibility();
            // The threshold passed is 0.1 for sessions using partial visibility and 0.5 otherwise,
            // and the matching PARTIAL or HALF mode is scheduled. A card below the threshold, or
            // one whose session has tracking disabled, has any pending schedule cancelled.
            if (ColorUtils.isViewVisible(this, partialVisibility ? 0.1f : 0.5f)) {
                if (partialVisibility) {
                    this.visibilityTracker.schedule(VisibilityMode.PARTIAL);
                    return;
                } else {
                    this.visibilityTracker.schedule(VisibilityMode.HALF);
                    return;
                }
            }
            this.visibilityTracker.cancel();
            return;
        }
        this.visibilityTracker.cancel();
    }

    public final void onShow() {
        // Tracking starts unless the item is already both shown and tracked. onShown and the SHOWN
        // status are applied every time, so repeated calls still notify the subclass.
        if (!this.item.shown || !this.item.tracked) {
            this.layoutCheckPending = true;
            ViewTreeObserver viewTreeObserver = getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnScrollChangedListener(this.scrollListener);
            }
            checkVisibility();
        }
        onShown();
        this.item.status = ItemStatus.SHOWN;
    }

    protected abstract void bindCard(AdSession adSession);

    protected abstract void onBindItem(AdsResponse adsResponse);

    public final void setItem(AdsResponse adsResponse) {
        this.item = adsResponse;
        // Cards are reused for new items, so any running animation is cancelled and every
        // transform is reset to identity before the subclass binds the item.
        animate().cancel();
        setAlpha(1.0f);
        setScaleX(1.0f);
        setScaleY(1.0f);
        setRotationX(0.0f);
        setRotationY(0.0f);
        setTranslationX(0.0f);
        setTranslationY(0.0f);
        onBindItem(this.item);
    }

    public final void onVisibilityChanged(boolean z) {
        // After any visibility change, the scroll listener and layout re-checks resume only
        // through a later onShow.
        stopTracking();
        setActive(z);
    }

    protected abstract void setActive(boolean z);

    protected abstract void clearContent();

    public abstract void onPause();

    public abstract void onResume();

    protected abstract void onCardStop();

    public final void unbind() {
        // Subclass content is cleared before the item reference is dropped, so clearContent can
        // still read item.
        clearContent();
        this.item = null;
    }

    public final AdsResponse getItem() {
        return this.item;
    }

    protected abstract void onPartlyVisibleChanged();

    public final void stopCard() {
        onCardStop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2 log = CardView.logger;
        Constants level = Constants.DEBUG;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2 log = CardView.logger;
        Constants level = Constants.DEBUG;
        // Detaching ends tracking so the scroll listener does not stay registered on the window's
        // observer.
        stopTracking();
    }

    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // Only layout passes that changed the bounds (z true) re-check visibility, and only while
        // tracking from onShow is pending.
        if (z && this.layoutCheckPending) {
            checkVisibility();
        }
    }

    public final void setup(AdSession adSession) {
        this.face = adSession;
        this.session = adSession;
        // bindCard runs after both session fields are set, so subclasses can read them while
        // binding.
        bindCard(adSession);
    }

    protected abstract void onShown();

    protected abstract void onFullyVisibleChanged();

    public final void onFullyVisible() {
        checkVisibility();
        onFullyVisibleChanged();
    }

    public final void onPartlyVisible() {
        checkVisibility();
        onPartlyVisibleChanged();
    }
}
