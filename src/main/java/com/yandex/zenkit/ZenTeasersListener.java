package com.yandex.zenkit;

import com.yandex.zenkit.annotation.PublicInterface;

/** Told when the feed's teasers (its first items, for the host's own teaser places) change. */
@PublicInterface
public interface ZenTeasersListener {
    void onTeasersChanged(ZenTeasers teasers);
}
