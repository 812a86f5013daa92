package o;

import android.app.Activity;
import android.widget.ImageView;

import com.sysabex.bip.image.AvatarLoader;

/** Small helpers of the follow-me screen: empty text, and a user's avatar into a view. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static void loadAvatarInto(String jid, ImageView view, Activity activity) {
        AvatarLoader.loadAvatar(jid, view, activity);
    }
}
