package com.yandex.zenkit.feed.anim;

import android.os.Bundle;

import unnamed.AdsResponse;

/** The feed's side of a card-open animation, for cards that hold their item as the session's response. */
public interface CardOpenAnim$Callback extends CardOpenAnimCallback {
    void openItem(AdsResponse item, Bundle params);
}
