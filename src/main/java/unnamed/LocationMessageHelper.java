package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import o.MessageBodyParser;

/** The picture steps of the gallery-or-camera dialog; the answers come back to the activity's onActivityResult. */
public final class LocationMessageHelper {
    /** The request code the camera's answer comes back with (the gallery's is MessageBodyParser.REQUEST_PICK_IMAGE). */
    public static final int REQUEST_TAKE_PHOTO = 22;

    private LocationMessageHelper() {
    }

    public static void pickFromGallery(Activity activity) {
        MessageBodyParser.pickImage(activity);
    }

    public static void openCamera(Activity activity) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }
}
