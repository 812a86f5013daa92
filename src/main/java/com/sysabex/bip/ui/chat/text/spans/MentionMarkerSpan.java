/*
 * Colors a range of text as a mention marker and carries a writable integer position.
 */
package com.sysabex.bip.ui.chat.text.spans;

import android.text.style.ForegroundColorSpan;

public final class MentionMarkerSpan extends ForegroundColorSpan implements MentionMarker {

    public int position;

    public MentionMarkerSpan(final int color) {
        super(color);
    }
}
