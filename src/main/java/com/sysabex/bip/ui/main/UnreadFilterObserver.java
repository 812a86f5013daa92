package com.sysabex.bip.ui.main;

import androidx.lifecycle.Observer;

/** Keeps whether the unread filter is on, which the search screen is opened with. */
public final class UnreadFilterObserver implements Observer<Boolean> {
    private final ConversationsAndSmsFragment fragment;

    public UnreadFilterObserver(ConversationsAndSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean enabled) {
        fragment.enableUnreadFilter = Boolean.TRUE.equals(enabled);
    }
}
