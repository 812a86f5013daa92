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

    /** A follow-me duration as hours and minutes (h:mm). */
    public static String formatDuration(android.content.Context context, int hours, int minutes) {
        return String.format(java.util.Locale.getDefault(), "%d:%02d", hours, minutes);
    }

    /** The popup that explains follow-me before a request is accepted (its OK accepts). */
    public static com.sysabex.bip.ui.dialogs.ImageInTopPopup.Builder followMePopupBuilder(android.content.Context context) {
        com.sysabex.bip.ui.dialogs.ImageInTopPopup.Builder builder = new com.sysabex.bip.ui.dialogs.ImageInTopPopup.Builder(context);
        builder.title = context.getString(com.sysabex.bip.R.string.FollowMeText);
        builder.description = context.getString(com.sysabex.bip.R.string.FollowMeInfoPopupText);
        return builder;
    }

    /** The popup that asks for the location permission a follow-me answer needs (its OK asks for it). */
    public static com.sysabex.bip.ui.dialogs.ImageInTopPopup.Builder permissionPopupBuilder(android.content.Context context) {
        com.sysabex.bip.ui.dialogs.ImageInTopPopup.Builder builder = new com.sysabex.bip.ui.dialogs.ImageInTopPopup.Builder(context);
        builder.title = context.getString(com.sysabex.bip.R.string.FollowMeText);
        builder.description = context.getString(com.sysabex.bip.R.string.m_permission_location,
                context.getString(com.sysabex.bip.R.string.app_name));
        return builder;
    }

    public static void loadAvatarInto(String jid, ImageView view, Activity activity) {
        AvatarLoader.loadAvatar(jid, view, activity);
    }
}
