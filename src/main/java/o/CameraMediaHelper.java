package o;

import android.animation.ObjectAnimator;
import android.os.Environment;
import android.view.View;

import com.sysabex.bip.BipApplication;

import java.io.File;

/** Files and small animations of the camera screen. */
public final class CameraMediaHelper {
    private CameraMediaHelper() {
    }

    /** A new file for a photo (1, .jpg) or a video (2, .mp4) in the app's media folder; "" when there is none. */
    public static String createMediaFilePath(int type) {
        File dir = BipApplication.getAppContext()
                .getExternalFilesDir(type == 2 ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return "";
        }
        String name = (type == 2 ? "VID_" : "IMG_") + System.currentTimeMillis() + (type == 2 ? ".mp4" : ".jpg");
        return new File(dir, name).getAbsolutePath();
    }

    /** The view's alpha, from the value back to 1. */
    public static ObjectAnimator createAlphaAnimator(float from, View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, from, 1.0F).setDuration(150L);
    }

    /** The app's hidden strings are not decoded here (their table is not in the build): this refuses. */
    public static String decodeString(char key, int length, int offset) {
        throw new IllegalStateException("hidden string: its table is not in the build");
    }
}
