/*
 * Gives a FeedMenuView its CardContext controller and a reset hook.
 */
package com.yandex.zenkit.feed;

import zen.CardContext;

public interface FeedMenuView$HostView {
    CardContext getController();

    void reset();
}
