package com.facebook.react.views.scroll;

/** The attach menu's selection counts under their obfuscated name: c photos, d videos, e GIFs. */
public final class i {
    public int c;
    public int d;
    public int e;
}
