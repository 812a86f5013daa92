package com.sysabex.bip.ui.saac;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;

/** The discover tab's app bar (its rows) can be dragged while the tab shows its content, not while it loads. */
public final class AppBarDragCallback extends AppBarLayout.Behavior.DragCallback {
    private final NewDiscoverFragment fragment;

    public AppBarDragCallback(NewDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
        return fragment.progressBar == null || fragment.progressBar.getVisibility() != android.view.View.VISIBLE;
    }
}
