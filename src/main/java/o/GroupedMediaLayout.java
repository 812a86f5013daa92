package o;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/** The bubble of a media row, styled by the row. */
public final class GroupedMediaLayout {
    private GroupedMediaLayout() {
    }

    /**
     * Paints [bubble] in the colour [style] with rounded corners, keeps [margin] around it and [padding] inside it
     * (more on its start side and at its bottom, where its tail of [tailWidth] x [tailHeight] sits), lifts it by
     * [elevation] and keeps a fixed width at most [maxWidth] (all px).
     */
    public static void applyBubbleStyle(int style, View bubble, int margin, int padding, int radius, int elevation,
                                        int tailWidth, int tailHeight, int maxWidth) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(style);
        background.setCornerRadius(radius);
        bubble.setBackground(background);
        bubble.setPaddingRelative(padding + tailWidth, padding, padding, padding + tailHeight);
        bubble.setElevation(elevation);
        ViewGroup.LayoutParams params = bubble.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(margin, margin, margin, margin);
        }
        if (params != null && params.width > maxWidth) {
            params.width = maxWidth;
        }
        if (params != null) {
            bubble.setLayoutParams(params);
        }
    }
}
