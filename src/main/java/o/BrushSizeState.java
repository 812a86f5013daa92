package o;

import android.view.View;

/**
 * The drawing area: the photo fitted into the view (or the whole view while the photo's size is not known). -1 until
 * calculate() works it out.
 */
public final class BrushSizeState {
    public int width = -1;
    public int height = -1;
    public int contentWidth;
    public int contentHeight;
    private final View view;

    public BrushSizeState(View view) {
        this.view = view;
    }

    public void calculate() {
        int w = view.getWidth();
        int h = view.getHeight();
        if (contentWidth <= 0 || contentHeight <= 0 || w <= 0 || h <= 0) {
            width = w;
            height = h;
            return;
        }
        float scale = Math.min(w / (float) contentWidth, h / (float) contentHeight);
        width = Math.min(w, Math.round(contentWidth * scale));
        height = Math.min(h, Math.round(contentHeight * scale));
    }
}
