package common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Reads the picture a picker or the camera handed back and passes it on as the picked avatar. */
public final class AvatarActivityResult {
    private AvatarActivityResult() {
    }

    /** Hears the picked avatar. */
    public interface Callback {
        void onPicked(AvatarPicker.Selection selection);
    }

    public static void handle(Activity activity, Callback callback, int requestCode, Intent data) {
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) return;
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        callback.onPicked(new AvatarPicker.Selection(path));
    }
}
