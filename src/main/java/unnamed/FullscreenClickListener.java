/*
 * Toggles the video screen between portrait and landscape on each tap of its button.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.yandex.zenkit.webBrowser.VideoActivity;

/** The full-screen button turns the screen to landscape (from portrait) or back to portrait. */
public class FullscreenClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    public FullscreenClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoActivity.markOrientationRequested(activity);
        // Only an exact portrait mode switches to landscape; any other current mode, landscape or
        // sensor-driven, switches to portrait.
        activity.setRequestedOrientation(
                VideoActivity.getOrientationMode(activity) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
