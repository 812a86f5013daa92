/*
 * Passes search text from a query stream into SocialFragment's querySubject and drops empty
 * strings. The static seed fields change on each call but do not decide which branch runs.
 */
package com.sysabex.bip.ui.social;

import io.reactivex.functions.Consumer;

final class SearchQueryConsumer<T> implements Consumer {
    private static int seedB = 0;

    private static int seedC = 1;

    private SocialFragment fragment;

    SearchQueryConsumer(SocialFragment socialFragment) {
        this.fragment = socialFragment;
    }

    @Override
    public final void accept(Object value) {
        // The cast assumes the stream emits strings; any other type throws ClassCastException.
        String str = (String) value;
        // Only non-empty queries are forwarded to the fragment
        if (str.length() > 0) {
            int i = seedC + 109;
            seedB = i % 128;
            this.fragment.querySubject.onNext(str);
            int i2 = seedB + 67;
            seedC = i2 % 128;
        } else {
            int i = seedB + 5;
            seedC = i % 128;
        }
    }
}
