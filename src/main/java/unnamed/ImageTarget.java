package unnamed;

import android.util.Property;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * The target the image requests load into (into(new ImageTarget<Bitmap>() {...})): Glide's SimpleTarget under the
 * name its callers use. They override onResourceReady, and some also getSize/removeCallback.
 * The feed's cards also name a view and one of its properties with it (new ImageTarget(view, property)): a part of
 * the card that moves or fades as the card's subscribe button comes and goes.
 */
public class ImageTarget<T> extends SimpleTarget<T> {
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
    }
}
