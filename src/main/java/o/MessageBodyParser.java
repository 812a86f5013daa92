package o;

import android.app.Activity;
import android.content.Intent;

import com.sysabex.bip.ui.chat.gallery.selected.MediaCaption;

/** Media steps of the screens: picking a picture from the gallery. */
public final class MessageBodyParser {
    /** The request code the gallery's answer comes back with (the camera's is 22). */
    public static final int REQUEST_PICK_IMAGE = 21;

    private MessageBodyParser() {
    }

    /** Opens the gallery to pick one picture; the answer comes back to the activity's onActivityResult. */
    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Opens the gallery from the camera screen to pick pictures or videos (several when multiSelect) for the chat;
     * the answer comes back to the camera screen's onActivityResult. The chat (sourcePath), fromCamera and the
     * caption are not handed to the system's picker.
     */
    public static void saveMedia(Activity activity, String sourcePath, boolean fromCamera, boolean multiSelect,
            MediaCaption caption) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect);
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }
}
