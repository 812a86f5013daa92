/*
 * Content observer tied to the owning fragment: each change notification it receives, delivered on
 * the given Handler, makes it call reload() on an object the fragment exposes.
 */
package com.sysabex.bip.ui.search;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class SearchEverywhereFragment$2 extends ContentObserver {
    private SearchEverywhereFragment fragment;

    SearchEverywhereFragment$2(SearchEverywhereFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange);
        SearchEverywhereFragment.access$2500(this.fragment).reload();
    }
}
