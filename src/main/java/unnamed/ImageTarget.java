package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.View;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * The target the image requests load into (into(new ImageTarget<Bitmap>() {...})): Glide's base target (as SimpleTarget, whose
 * getSize is final, so the caps browsers' own getSize can override it) under the name its callers use. They override onResourceReady, and some also getSize/removeCallback.
 * The feed's cards also name a view and one of its properties with it (new ImageTarget(view, property)): a part of
 * the card that moves or fades as the card's subscribe button comes and goes.
 * The older sticker views take the loaded image as a bitmap (onBitmapLoaded, onBitmapFailed, onPrepareLoad): Glide's
 * calls hand on to those. A Glide target is not told where the image came from, so `from` is null.
 */
public class ImageTarget<T> extends BaseTarget<T> {
    public final View view;
    public final Property<View, Float> property;

    public ImageTarget() {
        this(null, null);
    }

    public ImageTarget(View view, Property<View, Float> property) {
        this.view = view;
        this.property = property;
    }

    /** Sets the named property of the view (translation or alpha). */
    public void apply(float value) {
        if (view != null) property.set(view, value);
    }

    @Override
    public void onResourceReady(T resource, Transition<? super T> transition) {
        Bitmap bitmap = resource instanceof Bitmap ? (Bitmap) resource
                : resource instanceof BitmapDrawable ? ((BitmapDrawable) resource).getBitmap() : null;
        if (bitmap != null) {
            onBitmapLoaded(bitmap, null);
        }
        onResourceReady((Object) resource, (common.ImageTransition) null);
    }

    /** The loaded image, as the caps screens' targets take it. */
    public void onResourceReady(Object resource, common.ImageTransition transition) {
    }

    /**
     * The size the caps screens' targets ask for; Glide loads this target at the image's own size (SimpleTarget's
     * original size), which is the size they ask for.
     */
    public void getSize(common.SizeCallback callback) {
    }

    public void removeCallback(common.SizeCallback callback) {
    }

    /** The size Glide loads this target at: the image's own size (as SimpleTarget's default); a caps browser may ask another. */
    @Override
    public void getSize(SizeReadyCallback callback) {
        callback.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    @Override
    public void removeCallback(SizeReadyCallback callback) {
    }

    public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        onBitmapFailed(errorDrawable);
    }

    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        onPrepareLoad(placeholder);
    }

    public void onPrepareLoad(Drawable placeholder) {
    }
}
