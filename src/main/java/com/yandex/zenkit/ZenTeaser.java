package com.yandex.zenkit;

import android.graphics.Bitmap;

import com.yandex.zenkit.annotation.PublicInterface;

import zen.CardContent;
import zen.IceboardHost;

/** One teaser: an item's title, text and picture; showing and tapping it are reported, a tap opens the item. */
@PublicInterface
public final class ZenTeaser {
    private final CardContent item;
    private boolean shown;

    ZenTeaser(CardContent item) {
        this.item = item;
    }

    public String getTitle() {
        return item.getTitle();
    }

    public String getText() {
        return item.getText();
    }

    /** The picture, once loaded (none here: teasers carry text only until a host asks for images). */
    public Bitmap getImage() {
        return null;
    }

    public void onTeaserShown() {
        if (!shown) {
            shown = true;
            IceboardHost.logEvent("teaser", "shown", item.getTitle());
        }
    }

    /** Opens the item as its card would. */
    public void onTeaserClicked() {
        IceboardHost.logEvent("teaser", "clicked", item.getTitle());
        android.view.View anchor = new android.view.View(IceboardHost.getInstance().context);
        anchor.setTag(item);
        IceboardHost.getInstance().getDefaultFeedController().itemClickHandler.onClick(anchor);
    }
}
