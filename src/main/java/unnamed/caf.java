package unnamed;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;

/** Glide's RequestBuilder under its obfuscated name: a(transformation) = transform, a(target) = into. */
public final class caf<T> {
    private final RequestBuilder<T> builder;

    public caf(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public caf<T> a(Transformation<android.graphics.Bitmap> transformation) {
        return new caf<>(builder.transform(transformation));
    }

    public void a(aex<T> target) {
        builder.into(target);
    }
}
