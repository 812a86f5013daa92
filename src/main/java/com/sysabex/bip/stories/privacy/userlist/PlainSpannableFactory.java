package com.sysabex.bip.stories.privacy.userlist;

import android.text.Spannable;

/** Keeps a spannable text as it is (no copy), so the row can restyle the spans it set. */
final class PlainSpannableFactory extends Spannable.Factory {
    @Override
    public Spannable newSpannable(CharSequence source) {
        return source instanceof Spannable ? (Spannable) source : super.newSpannable(source);
    }
}
