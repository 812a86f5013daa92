package common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/** The app's Glide request manager under the media strip's name: Glide.with(...) returns one (a GlideRequests). */
public abstract class ImageRequests extends RequestManager {
    protected ImageRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode,
                            @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /** A drawable resource (the older SMS list's group picture). */
    @NonNull
    @SuppressWarnings("unchecked")
    public com.sysabex.biputil.glide.GlideRequest<android.graphics.drawable.Drawable> loadResource(Integer resourceId) {
        return (com.sysabex.biputil.glide.GlideRequest<android.graphics.drawable.Drawable>) as(android.graphics.drawable.Drawable.class).load(resourceId);
    }

    /** A picture by its address (a contact's photo uri). */
    @NonNull
    @SuppressWarnings("unchecked")
    public com.sysabex.biputil.glide.GlideRequest<android.graphics.drawable.Drawable> loadUrl(String url) {
        return (com.sysabex.biputil.glide.GlideRequest<android.graphics.drawable.Drawable>) as(android.graphics.drawable.Drawable.class).load(url);
    }
}
