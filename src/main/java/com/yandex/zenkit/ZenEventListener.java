package com.yandex.zenkit;

/** Events of the feed the host may hear of. */
public interface ZenEventListener {
    enum Type {
        ON_START_FEED_REFRESH
    }
}
