package o;

import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;

/** A built image load: an optional fixed size, then the view to load into. */
public interface DrawableRequest<T> {
    DrawableRequest<T> override(int width, int height);

    ViewTarget<ImageView, T> into(ImageView view);
}
