package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.yandex.zenkit.webBrowser.VideoActivity;

/**
 * After the full-screen button fixed the screen's orientation: once the device itself is turned the same way, the
 * fixed orientation is let go (the sensor decides again) and this listener stops.
 */
public class OrientationListenerImpl extends OrientationEventListener implements OrientationListener {
    private final VideoActivity activity;

    public OrientationListenerImpl(Context context, VideoActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) return;
        boolean landscape = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
        boolean portrait = degrees < 30 || degrees > 330 || (degrees > 150 && degrees < 210);
        int mode = VideoActivity.getOrientationMode(activity);
        if ((landscape && mode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                || (portrait && mode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            disable();
            VideoActivity.clearOrientationListener(activity);
        }
    }
}
