package unnamed;

import com.yandex.zenkit.webBrowser.VideoActivity;

/** Hides the video's controls (posted a few seconds after they show). */
public class HideControlsTask implements Runnable {
    private final VideoActivity activity;

    public HideControlsTask(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoActivity.hideControlsFrom(activity);
    }
}
