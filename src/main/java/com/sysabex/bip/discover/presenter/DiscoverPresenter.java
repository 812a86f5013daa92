package com.sysabex.bip.discover.presenter;

import com.hannesdorfmann.mosby3.mvi.MviPresenter;
import com.sysabex.bip.discover.render.DiscoverRender;
import com.sysabex.bip.discover.view.DiscoverView;

/**
 * The discover tab's presenter (the discover module's presenterProvider makes it): it holds the tab while the tab's
 * view lives. The tab renders what the discover module publishes itself (see NewDiscoverFragment.onViewCreated).
 */
public class DiscoverPresenter implements MviPresenter<DiscoverView, DiscoverRender> {
    /** The attached tab (null while none is). */
    public DiscoverView view;

    @Override
    public void attachView(DiscoverView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
