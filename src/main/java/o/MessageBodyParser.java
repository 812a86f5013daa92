package o;

import android.app.Activity;
import android.content.Intent;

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
}
