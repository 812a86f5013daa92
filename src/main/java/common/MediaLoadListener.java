/*
 * Glide listener for one media strip picture: a failed load goes to the app log, tagged
 * MediaGallery, with the stored path and Glide's exception, and neither callback consumes the
 * event.
 */
package common;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sysabex.bip.logger.AppLogger;

/** Logs a media strip picture that could not be loaded (its path); Glide then shows the error picture. */
public final class MediaLoadListener implements RequestListener<Drawable> {
    private final String path;

    public MediaLoadListener(String path) {
        this.path = path;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        AppLogger.error("MediaGallery", "image load failed: " + path, e);
        // Returning false leaves Glide to show its error drawable on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        // Returning false lets Glide hand the picture to its target as usual.
        return false;
    }
}
