package o;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.sysabex.bip.ui.groupchat.GroupInfoActivity;

/**
 * Group info's avatar load (Glide's listener): once a picture has been shown, later empty updates keep it
 * (firstAvatarLoad off); a failed load leaves the placeholder.
 */
public final class AvatarLoadListener implements RequestListener<Drawable> {
    private final GroupInfoActivity activity;

    public AvatarLoadListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        activity.firstAvatarLoad = false;
        return false;
    }
}
