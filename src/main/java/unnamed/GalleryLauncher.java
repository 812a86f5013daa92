package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** Opens chat media in the device's viewers, and reads a location message. */
public final class GalleryLauncher {
    private GalleryLauncher() {
    }

    /**
     * A location message's body: its map link, then on the next line the place's name. Index 0 is the link, index 1
     * the name (null when the body has no name line).
     */
    public static String[] parseLocation(String body) {
        if (body == null) {
            return new String[]{null, null};
        }
        String[] lines = body.split("\n", 2);
        return new String[]{lines[0], lines.length > 1 ? lines[1] : null};
    }

    /**
     * Opens the app's gallery from the chat camera to pick a photo or video for the chat with this JID; the pick comes
     * back to the activity under request 3.
     */
    public static void launch(Activity activity, String jid) {
        Intent intent = new Intent(activity, com.sysabex.bip.ui.chat.gallery.CustomGalleryActivity.class)
                .putExtra("EDIT_FROM_GALLERY", true)
                .putExtra("EXTRA_JID", jid);
        activity.startActivityForResult(intent, 3);
    }

    public static void openImage(String path, Activity activity) {
        view(activity, path, "image/*");
    }

    public static void openVideo(String path, Activity activity) {
        view(activity, path, "video/*");
    }

    public static void playVideo(String path, Context context) {
        view(context, path, "video/*");
    }

    public static void playAudio(String path, Context context) {
        view(context, path, "audio/*");
    }

    private static void view(Context context, String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
