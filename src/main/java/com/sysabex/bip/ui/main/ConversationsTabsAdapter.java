package com.sysabex.bip.ui.main;

import androidx.fragment.app.Fragment;

import com.sysabex.bip.R;

/**
 * The chat list's pages (chats, then services and channels when they have tabs), as the host last recorded the
 * services and channels flags.
 */
public final class ConversationsTabsAdapter extends ConversationsPagerAdapter {
    private final ConversationsAndSmsFragment host;

    public ConversationsTabsAdapter(Fragment fragment, ConversationsAndSmsFragment host) {
        super(fragment);
        this.host = host;
    }

    @Override
    public boolean hasChannels() {
        return host.lastNetState;
    }

    @Override
    public boolean hasServices() {
        return host.lastSessionState;
    }

    /** The title of the page's tab. */
    public int getPageTitle(int position) {
        switch (getFragmentType(position)) {
            case 1:
                return R.string.tab_services;
            case 2:
                return R.string.tab_channels;
            default:
                return R.string.tab_chats;
        }
    }
}
