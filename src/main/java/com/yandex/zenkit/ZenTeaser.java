/*
 * Wraps one feed item for the host app's own teaser slots. The text getters read the item
 * directly. getImage and getLogo each start one load, through the default feed controller's image
 * loaders, into their own ImageHolder. When a load ends, notifyChanged on the shared teasers set
 * tells every teasers listener, so the host asks again and gets the bitmap. onTeaserShown and
 * onTeaserClicked report through IceboardHost.logEvent, and a click goes through the feed's own
 * item click handler.
 */
package com.yandex.zenkit;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.yandex.zenkit.annotation.PublicInterface;

import zen.CardContent;
import zen.ImageCache;
import zen.ImageHolder;
import zen.IceboardHost;

/** One teaser: an item's title, text and picture; showing and tapping it are reported, a tap opens the item. */
@PublicInterface
public final class ZenTeaser {
    private final CardContent item;
    private boolean shown;
    private final ImageHolder photo = new ImageHolder(true);
    private final ImageHolder logo = new ImageHolder(true);
    /**
     * These flags are set and never cleared, so each picture gets one load request for the
     * teaser's life.
     */
    private boolean photoRequested;
    private boolean logoRequested;

    ZenTeaser(CardContent item) {
        this.item = item;
    }

    public String getTitle() {
        return item.getTitle();
    }

    public String getText() {
        return item.getText();
    }

    public String getDomain() {
        return item.getDomain();
    }

    public boolean hasImage() {
        return !TextUtils.isEmpty(item.getPhotoUrl());
    }

    public boolean hasLogo() {
        return !TextUtils.isEmpty(item.getLogoUrl());
    }

    /** The picture, once loaded: the first ask loads it, and the teasers' listeners hear when it came. */
    public Bitmap getImage() {
        if (!photoRequested && hasImage()) {
            photoRequested = true;
            load(IceboardHost.getInstance().getDefaultFeedController().getPhotoImageLoader(), item.getPhotoUrl(), photo);
        }
        return photo.getBitmap();
    }

    /** The source's logo, loaded like the picture. */
    public Bitmap getLogo() {
        if (!logoRequested && hasLogo()) {
            logoRequested = true;
            load(IceboardHost.getInstance().getDefaultFeedController().getLogoImageLoader(), item.getLogoUrl(), logo);
        }
        return logo.getBitmap();
    }

    private static void load(ImageCache cache, String url, ImageHolder holder) {
        // The listener refreshes the whole teasers set, not just this teaser, so hosts redraw
        // everything they show.
        holder.addListener(new unnamed.Ad() {
            @Override
            public void onImageLoaded(ImageHolder loaded, Bitmap bitmap, Bitmap previous) {
                IceboardHost.getInstance().getTeasers().notifyChanged();
            }
        });
        cache.load(url, holder, null);
    }

    public void onTeaserShown() {
        // Only the first call logs, however often the host reports the teaser on screen.
        if (!shown) {
            shown = true;
            IceboardHost.logEvent("teaser", "shown", item.getTitle());
        }
    }

    /** Opens the item as its card would. */
    public void onTeaserClicked() {
        IceboardHost.logEvent("teaser", "clicked", item.getTitle());
        // A new, unattached view stands in for the card, with the item as its tag, so the feed's
        // click handler opens it.
        android.view.View anchor = new android.view.View(IceboardHost.getInstance().context);
        anchor.setTag(item);
        IceboardHost.getInstance().getDefaultFeedController().itemClickHandler.onClick(anchor);
    }
}
