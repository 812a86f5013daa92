package com.sysabex.biputil.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's Glide request manager, as Glide's generated API names it: Glide.with(...) returns one of these (the
 * app module's factory builds them, see com.bumptech.glide.GeneratedAppGlideModuleImpl), so callers may cast to it.
 * Its requests are GlideRequests.
 */
public class GlideRequests extends common.ImageRequests {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode,
                         @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    /** asBitmap() as the generated API types it (a GlideRequest). */
    @NonNull
    @Override
    public GlideRequest<android.graphics.Bitmap> asBitmap() {
        return (GlideRequest<android.graphics.Bitmap>) super.asBitmap();
    }

    /** load(url) as the generated API types it (a GlideRequest). */
    @NonNull
    @Override
    public GlideRequest<android.graphics.drawable.Drawable> load(@androidx.annotation.Nullable String string) {
        return (GlideRequest<android.graphics.drawable.Drawable>) as(android.graphics.drawable.Drawable.class).load(string);
    }

    /** load(bitmap) as the generated API types it (a GlideRequest). */
    @NonNull
    @Override
    public GlideRequest<android.graphics.drawable.Drawable> load(@androidx.annotation.Nullable android.graphics.Bitmap bitmap) {
        return (GlideRequest<android.graphics.drawable.Drawable>) as(android.graphics.drawable.Drawable.class).load(bitmap);
    }

    /** load(file) as the generated API types it (a GlideRequest). */
    @NonNull
    @Override
    public GlideRequest<android.graphics.drawable.Drawable> load(@androidx.annotation.Nullable java.io.File file) {
        return ((GlideRequest<android.graphics.drawable.Drawable>) as(android.graphics.drawable.Drawable.class)).load(file);
    }
}
