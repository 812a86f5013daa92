package com.yandex.zenkit.feed;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import zen.IceboardingClickListener;
import zen.ItemGroup;
import zen.OnboardingScreen;
import zen.SourceItem;

/**
 * Onboarding screen with animation and the feed menu turned off. It reports source clicks and
 * reaching the last source to a listener.
 */
public class IceboardingView extends OnboardingView {

    /**
     * Held weakly so the view does not keep the listener alive, which means the caller must hold a
     * strong reference.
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

    /**
     * Null if no listener was set or it has been collected.
     */
    private IceboardingClickListener getIceboardingClickListener() {
        return clickListenerRef == null ? null : (IceboardingClickListener) clickListenerRef.get();
    }

    public void setIceboardingClickListener(IceboardingClickListener listener) {
        clickListenerRef = new WeakReference(listener);
    }

    @Override
    protected final boolean shouldAnimate() {
        return false;
    }

    /**
     * The selection is applied by super before the listener is told.
     */
    @Override
    protected final void selectSource(SourceItem item) {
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

    /**
     * Does not navigate back. It only notifies once the selected index reaches lastSourceIndex.
     */
    @Override
    protected final void navigateBack() {
        if (controller.getSelectedIndex() >= lastSourceIndex) {
            final IceboardingClickListener listener = getIceboardingClickListener();
            if (listener != null) {
                listener.onLastSourceReached();
            }
        }
    }

    /**
     * Entries are removed from the caller's map as they are matched, so leftovers are ids not on
     * this screen. A duplicate id is toggled at most once. A source is toggled only when its
     * stored state differs. The screen is set even when the map is null or empty.
     */
    public final void applyItemStates(OnboardingScreen screen, HashMap itemStates) {
        if (itemStates != null && !itemStates.isEmpty()) {
            Iterator iterator = screen.sections.iterator();
            while (iterator.hasNext()) {
                for (SourceItem item : (List<SourceItem>) ((ItemGroup) iterator.next()).items) {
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
