/*
 * Draws a trim-handle card whose outline covers three sides and leaves the side facing the
 * selection open. The card keeps no drawing state of its own. Each onDraw rebuilds the path held
 * in the shared ThumbState and strokes it with that state's paint, and isStart chooses which side
 * stays open.
 */
package com.sysabex.bip.mediaedit.view.trim;

import android.content.Context;
import android.graphics.Canvas;

import com.google.android.material.card.MaterialCardView;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

public final class ThumbCardView extends MaterialCardView {
    final ThumbState thumbState;

    public ThumbCardView(Context context, ThumbState thumbState) {
        super(context);
        this.thumbState = thumbState;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        NullChecks.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);

        // Lines sit half a stroke inside the edges so the stroke is not clipped. For example, a 4
        // px stroke on a 40 px card puts the far edge at 38. The lines along the open side run 2
        // dp past that edge.
        float strokeWidth = thumbState.paint.getStrokeWidth() / 2;
        float width = (getWidth() - strokeWidth) + 0;
        float height = (getHeight() - strokeWidth) + 0;

        // The path is reset first; otherwise each redraw would add to the old segments.
        thumbState.path.reset();
        // The start thumb leaves its right edge open, the end thumb its left edge
        if (thumbState.isStart) {
            thumbState.path.moveTo(ViewUtils.dpToPx(2) + width, height);

            thumbState.path.lineTo(strokeWidth, height);

            thumbState.path.lineTo(strokeWidth, strokeWidth);

            thumbState.path.lineTo(width + ViewUtils.dpToPx(2), strokeWidth);
        } else {
            thumbState.path.moveTo(strokeWidth - ViewUtils.dpToPx(2), height);

            thumbState.path.lineTo(width, height);

            thumbState.path.lineTo(width, strokeWidth);

            thumbState.path.lineTo(strokeWidth - ViewUtils.dpToPx(2), strokeWidth);
        }

        canvas.drawPath(thumbState.path, thumbState.paint);
    }
}
