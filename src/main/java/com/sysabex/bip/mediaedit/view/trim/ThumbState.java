package com.sysabex.bip.mediaedit.view.trim;

import android.graphics.Paint;
import android.graphics.Path;

/** What a trim thumb card draws its outline with: the paint, a path it reuses, and which end it is (start or end). */
public final class ThumbState {
    public final Paint paint;
    public final Path path = new Path();
    public final boolean isStart;

    public ThumbState(Paint paint, boolean isStart) {
        this.paint = paint;
        this.isStart = isStart;
    }
}
