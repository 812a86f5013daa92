/*
 * Onboarding screen for a session: source picks and reaching the last source become calls on a
 * weakly held click listener, and picks kept by the caller can be laid over a page before it is
 * shown. attachSession must run before bindPages, because it sets the controller and the
 * screenController that bindPages writes to. Animation and the feed menu are switched off.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.Ad;
import unnamed.AdSession;
import unnamed.IceboardSourceSelection;
import unnamed.IceboardingData;
import zen.IceboardHost;
import zen.IceboardingClickListener;
import zen.ItemGroup;
import zen.OnboardingScreen;
import zen.ScreenController;
import zen.SourceItem;

public class IceboardingView extends OnboardingView {

    /**
     * Held weakly, so the view does not keep its listener alive; once nothing else references the
     * listener, clicks are dropped.
     */
    private WeakReference clickListenerRef;

    public IceboardingView(Context context) {
        super(context);
    }

    public IceboardingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IceboardingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private IceboardingClickListener getIceboardingClickListener() {
        return clickListenerRef == null ? null : (IceboardingClickListener) clickListenerRef.get();
    }

    public void setIceboardingClickListener(IceboardingClickListener listener) {
        clickListenerRef = new WeakReference(listener);
    }

    /** The screen's listener in the older form: picks and closing go to it as session events. Held here, since
     * the view holds its listener weakly. */
    private IceboardingClickListener sessionListener;

    public final void setIceboardingClickListener$20268266(final Ad listener) {
        sessionListener = new IceboardingClickListener() {
            @Override
            public void onSourceClick(SourceItem item) {
                // Runs after super.selectSource, so item.selected carries the state the superclass
                // left behind.
                listener.onSourceSelected(new IceboardSourceSelection(item.id, item.selected));
            }

            @Override
            public void onLastSourceReached() {
                listener.onCloseRequested();
            }
        };
        setIceboardingClickListener(sessionListener);
    }

    /** The picks live in a feed controller of the session's own, with a screen flow of its own. */
    public final void attachSession(AdSession session) {
        IceboardHost.initialize();
        feedMenu = IceboardHost.getInstance();
        controller = feedMenu.getFeedController("iceboarding");
        // An existing screen flow on the named controller is kept, so a second attach does not
        // replace it.
        if (controller.screenController == null) {
            controller.screenController = new ScreenController();
        }
    }

    /** Shows the first page, with the picks the caller kept (source id to picked) laid over the server's. */
    public final void bindPages(IceboardingData pages, HashMap selectedSources) {
        // Only the first page is used.
        OnboardingScreen first = pages.pages.get(0);
        controller.screenController.currentScreen = first;
        applyItemStates(first, selectedSources);
    }

    /**
     * Drops both listener references so later clicks reach nothing, then resets the view.
     */
    public final void destroy() {
        clickListenerRef = null;
        sessionListener = null;
        reset();
    }

    @Override
    protected final boolean shouldAnimate() {
        return false;
    }

    @Override
    public final void selectSource(SourceItem item) {
        super.selectSource(item);

        final IceboardingClickListener listener = getIceboardingClickListener();
        if (listener != null) {
            listener.onSourceClick(item);
        }
    }

    @Override
    protected final boolean setupFeedMenu() {
        return false;
    }

    @Override
    protected final boolean isFeedMenuEnabled() {
        return false;
    }

    @Override
    public final void navigateBack() {
        // Back only notifies the listener once the selected index has reached lastSourceIndex;
        // before that it does nothing, and it never runs the superclass back step.
        if (controller.getSelectedIndex() >= lastSourceIndex) {
            final IceboardingClickListener listener = getIceboardingClickListener();
            if (listener != null) {
                listener.onLastSourceReached();
            }
        }
    }

    /**
     * Toggles, through the controller, each item whose id is in the map and whose kept pick
     * differs: an item with selected false and a map entry of true is toggled once. Matched
     * entries are removed, so the caller's map ends up holding only ids that are not on this
     * screen. With a null or empty map, the screen is set unchanged.
     */
    public final void applyItemStates(OnboardingScreen screen, HashMap itemStates) {
        if (itemStates != null && !itemStates.isEmpty()) {
            Iterator iterator = screen.sections.iterator();
            while (iterator.hasNext()) {
                for (SourceItem item : ((ItemGroup) iterator.next()).items) {
                    final Boolean selected = (Boolean) itemStates.remove(item.id);
                    if (selected != null && item.selected != selected.booleanValue()) {
                        controller.toggleSource(item);
                    }
                }
            }
        }

        super.setScreen(screen);
    }
}
