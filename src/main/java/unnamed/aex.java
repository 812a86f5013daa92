package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Glide's CustomTarget under its obfuscated name: a(resource, transition) = onResourceReady, c(error) = onLoadFailed. */
public abstract class aex<Z> extends CustomTarget<Z> {
    public abstract void a(Z resource, afh<? super Z> transition);

    public void c(@Nullable Drawable errorDrawable) {
    }

    @Override
    public final void onResourceReady(Z resource, Transition<? super Z> transition) {
        a(resource, new afh<>(transition));
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        c(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
