/*
 * Opens a card with parameters and is told when an animation ends.
 */
package com.yandex.zenkit.feed.anim;

import android.os.Bundle;

import zen.CardContent;
import zen.CardItem;

public interface CardOpenAnimCallback {

    void openItem(CardContent card, Bundle params);
    void finished(CardItem item);

}
