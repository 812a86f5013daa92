/*
 * Keeps one shared Glide cross-fade transition for the image loads.
 */
package o;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/** The image loads' fade-in. */
public final class CrossFadeOptions {
    public static final DrawableTransitionOptions DEFAULT = DrawableTransitionOptions.withCrossFade();

    /**
     * Private, so the class only holds DEFAULT.
     */
    private CrossFadeOptions() {
    }
}
