package com.sysabex.bip.ui.main;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.biputil.ViewUtils;

/**
 * The chat list's pages changed: once the tabs are made again, the strip shows only with more than one page and
 * the new tab views take the theme; the badges are counted again.
 */
public final class TabsDataObserver extends RecyclerView.AdapterDataObserver {
    private final ConversationsAndSmsFragment fragment;

    public TabsDataObserver(ConversationsAndSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        if (fragment.tabLayout == null) {
            return;
        }
        // Posted: the tab mediator remakes the tabs on the same change, after this observer.
        fragment.tabLayout.post(() -> {
            if (fragment.tabLayout != null && fragment.isAdded()) {
                ViewUtils.setVisible(fragment.tabLayout.getTabCount() > 1, fragment.tabLayout);
                fragment.applyTheme(ThemeManager.INSTANCE.getCurrentTheme());
                fragment.subscribeToUpdates();
            }
        });
    }
}
