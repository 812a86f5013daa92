package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/** After a cross-fade into a bitmap: the view shows the bitmap alone, unless another image came meanwhile. */
public class TransitionEndRunnable implements Runnable {
    private final ImageView imageView;
    private final TransitionDrawable transition;
    private final Bitmap bitmap;

    public TransitionEndRunnable(ImageView imageView, TransitionDrawable transition, Bitmap bitmap) {
        this.imageView = imageView;
        this.transition = transition;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (imageView.getDrawable() == transition) imageView.setImageBitmap(bitmap);
    }
}
