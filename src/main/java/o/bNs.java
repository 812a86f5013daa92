/*
 * Ties the app's Glide request-manager subclass to three interfaces, adding no state or methods,
 * so all behaviour comes from the superclass.
 */
package o;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's GlideRequests under its obfuscated name (Glide.with(...) returns one, see GeneratedAppGlideModuleImpl).
 */
public class bNs extends com.sysabex.biputil.glide.GlideRequests implements common.ImageRequestManager, common.AppImageRequests,
        core.BipGlideRequests {

    /**
     * All four arguments go straight to the superclass constructor, unchanged.
     */
    public bNs(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode,
               @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
