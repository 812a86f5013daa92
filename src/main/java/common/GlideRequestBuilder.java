package common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.sysabex.biputil.glide.GlideRequests;

/**
 * The app's Glide request manager under the name these importers cast Glide.with(...) to. The app's Glide module
 * builds request managers of this class, so a cast to it and to GlideRequests both hold.
 */
public class GlideRequestBuilder extends GlideRequests {

    public GlideRequestBuilder(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
