package o;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/** Glide's RequestManager under its obfuscated name, as far as callers use it: Ι clears a target's load. */
public interface u131u37d {

    void Ι(@NonNull Target<?> target);

    /** Glide's RequestManager.ClearTarget: a target on a view that only clears it. */
    final class u131 extends CustomViewTarget<View, Object> {
        public u131(@NonNull View view) {
            super(view);
        }

        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> transition) {
        }
    }
}
