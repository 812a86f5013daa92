package o;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.target.Target;

/**
 * The app's GlideRequests under its obfuscated name (Glide.with(...) returns one, see GeneratedAppGlideModuleImpl):
 * Ι(resource id or path) is load(...) as a Drawable request, Ι(target) is clear(target).
 */
public class bNs extends com.sysabex.biputil.glide.GlideRequests implements u131u37d, common.ImageRequestManager, common.AppImageRequests,
        core.BipGlideRequests {

    public bNs(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode,
               @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public bNt<Drawable> Ι(Integer resourceId) {
        return new bNt<>(load(resourceId));
    }

    public bNt<Drawable> Ι(String path) {
        return new bNt<>(load(path));
    }

    @Override
    public void Ι(@NonNull Target<?> target) {
        clear(target);
    }
}
