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

    public static void loadDefaultAvatar(Context context, ImageView view, String jid, int size) {
        if (view != null) {
            view.setImageDrawable(getPlaceholder(jid, size));
        }
    }
}
