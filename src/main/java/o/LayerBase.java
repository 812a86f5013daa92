package o;

import android.graphics.Canvas;

/** A layer drawn over the photo; a disabled layer is not drawn (its item is being processed). */
public abstract class LayerBase {
    public boolean enabled = true;

    public abstract void draw(Canvas canvas);

    /** Whether the point (in the layer view's pixels) falls on this layer. */
    public abstract boolean contains(float x, float y);

    public abstract void moveBy(float dx, float dy);
}
