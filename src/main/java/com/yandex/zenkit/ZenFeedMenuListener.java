package com.yandex.zenkit;

/** Told when the user picks a row of the feed's menu. */
public interface ZenFeedMenuListener {
    void onFeedMenuItemClicked(ZenFeedMenuItem item);
}
