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
}
