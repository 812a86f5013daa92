package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sysabex.bip.utils.EmptyProfilePhotoHelper;

/** A group's avatar placeholder: the app's empty group picture. */
public final class AvatarHelper {
    private AvatarHelper() {
    }

    public static Drawable getPlaceholder(String jid, int kind) {
        return EmptyProfilePhotoHelper.getGroupDrawable(EmptyProfilePhotoHelper.PhotoType.AVATAR);
    }

    /** The placeholder at the default size. */
    public static void loadDefaultAvatar(Context context, ImageView view, String jid) {
        loadDefaultAvatar(context, view, jid, 0);
    }

    /** Glide options for a group's avatar: the placeholder while it loads and when it fails. */
    public static com.bumptech.glide.request.RequestOptions getAvatarOptions(String jid) {
        Drawable placeholder = getPlaceholder(jid, 0);
        return new com.bumptech.glide.request.RequestOptions().placeholder(placeholder).error(placeholder);
    }

    /** A channel's picture before its own is read: the placeholder of the channel's jid. */
    public static void loadChannelAvatar(Context context, ImageView view, String jid, int size) {
        loadDefaultAvatar(context, view, jid, size);
    }

    public static void loadDefaultAvatar(Context context, ImageView view, String jid, int size) {
        if (view != null) {
            view.setImageDrawable(getPlaceholder(jid, size));
        }
    }
}
