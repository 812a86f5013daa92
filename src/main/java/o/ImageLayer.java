/*
 * Draws an image file over the photo. The first draw decodes the file and fixes the image's box,
 * centred on the canvas at its scaled size. After that, moveBy shifts the box and contains tests
 * against it.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

/** An image over the photo, drawn at its size times its scale, centred at first. */
public final class ImageLayer extends LayerBase {
    public final ImageLayerSource source;
    private Bitmap bitmap;
    private final RectF bounds = new RectF();
    private boolean placed;

    public ImageLayer(ImageLayerSource source) {
        this.source = source;
    }

    /**
     * The bitmap is kept after one decode. If the decode returns null, the next draw decodes the
     * file again.
     */
    private Bitmap bitmap() {
        if (bitmap == null && source.path != null) {
            bitmap = BitmapFactory.decodeFile(source.path);
        }
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap image = bitmap();
        if (image == null) {
            return;
        }
        if (!placed) {
            float w = image.getWidth() * source.scale;
            float h = image.getHeight() * source.scale;
            // For example, a 200x100 image at scale 1.5 on a 1080x1920 canvas gets a 300x150 box
            // at left 390, top 885.
            float left = (canvas.getWidth() - w) / 2f;
            float top = (canvas.getHeight() - h) / 2f;
            bounds.set(left, top, left + w, top + h);
            placed = true;
        }
        canvas.drawBitmap(image, null, bounds, null);
    }

    @Override
    public boolean contains(float x, float y) {
        return bounds.contains(x, y);
    }

    @Override
    public void moveBy(float dx, float dy) {
        bounds.offset(dx, dy);
    }
}
