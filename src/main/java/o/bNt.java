package o;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.ViewTarget;

/** A GlideRequest under its obfuscated name: ɟ is circleCrop(), ſ is centerCrop(), Ι(view) is into(view). */
public final class bNt<T> {
    private final RequestBuilder<T> builder;

    bNt(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public bNt<T> ɟ() {
        return new bNt<>(builder.circleCrop());
    }

    public bNt<T> ſ() {
        return new bNt<>(builder.centerCrop());
    }

    public ViewTarget<ImageView, T> Ι(ImageView view) {
        return builder.into(view);
    }
}
