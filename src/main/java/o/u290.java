package o;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Glide's RequestListener (for a bitmap load) under its obfuscated name: ˎ the load failed, ˋ the image is ready. */
public abstract class u290 implements RequestListener<Bitmap> {

    public abstract boolean ˎ(GlideException e);

    public abstract boolean ˋ(Object resource);

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return ˎ(e);
    }

    @Override
    public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
            boolean isFirstResource) {
        return ˋ(resource);
    }
}
