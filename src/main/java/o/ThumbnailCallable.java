/*
 * Wraps GroupedMediaDelegate.renderThumbnail as a Callable. It holds the five arguments given at
 * construction, so the render runs later on whichever thread calls call().
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysabex.bip.ui.chat.adapter.GroupedMediaDelegate;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Draws a grouped media row's thumbnail (its first four items in a grid) off the main thread. */
public final class ThumbnailCallable implements Callable<Bitmap> {
    private final GroupedMediaDelegate delegate;
    private final Context context;
    /**
     * A raw ArrayList that is handed to the renderer unchanged; this class does not read it.
     */
    private final ArrayList imageUrls;
    private final BipTheme theme;
    private final int cornerRadius;

    public ThumbnailCallable(GroupedMediaDelegate delegate, Context context, ArrayList imageUrls, BipTheme theme,
                             int cornerRadius) {
        this.delegate = delegate;
        this.context = context;
        this.imageUrls = imageUrls;
        this.theme = theme;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public Bitmap call() {
        // The returned bitmap is the Callable's result, and any unchecked exception from the
        // renderer passes straight to the caller.
        return GroupedMediaDelegate.renderThumbnail(delegate, context, imageUrls, theme, cornerRadius);
    }
}
