package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Glide's RequestListener under its obfuscated name: a(resource ...) = onResourceReady, a(error ...) = onLoadFailed. */
public abstract class aei<R> implements RequestListener<R> {

    public abstract boolean a(R resource, Object model, aez<R> target, DataSource dataSource, boolean isFirstResource);

    public abstract boolean a(GlideException e, Object model, aez<R> target, boolean isFirstResource);

    @Override
    public final boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return a(resource, model, new aez<>(target), dataSource, isFirstResource);
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        return a(e, model, new aez<>(target), isFirstResource);
    }
}
