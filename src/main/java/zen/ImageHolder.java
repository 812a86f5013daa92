package zen;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import unnamed.Ad;

/** Holds one loaded image and tells its listeners when the bitmap arrives. */
public class ImageHolder {
    private final boolean keepPrevious;
    private final List<Ad> listeners = new ArrayList<>();
    private Bitmap bitmap;

    public ImageHolder() {
        this(false);
    }

    /** keepPrevious: the old bitmap stays shown until a new one arrives (else it is dropped at once on reset). */
    public ImageHolder(boolean keepPrevious) {
        this.keepPrevious = keepPrevious;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void addListener(Ad listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(Ad listener) {
        listeners.remove(listener);
    }

    /** The same as removeListener, under the name the login row calls. */
    public void removeCallback(Ad listener) {
        removeListener(listener);
    }

    /** The same as getBitmap, under the name the login row calls. */
    public Bitmap getImage() {
        return bitmap;
    }

    /** Drops the bitmap (even one a holder that keeps its previous bitmap would keep). */
    public void clear() {
        bitmap = null;
    }

    public void reset() {
        if (!keepPrevious) bitmap = null;
    }

    /** Called on the main thread by the cache once the image is loaded. */
    public void setBitmap(Bitmap value) {
        Bitmap previous = bitmap;
        bitmap = value;
        for (Ad listener : new ArrayList<>(listeners)) listener.onImageLoaded(this, value, previous);
    }
}
