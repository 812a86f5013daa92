package com.facebook.react.views.scroll;

/** The attach menu's selection counts: photos, videos, GIFs. */
public final class AttachSelectionCounts {
    public int photos;
    public int videos;
    public int gifs;
}
