package unnamed;

import com.yandex.zenkit.webBrowser.VideoActivity;

import zen.PlayerState;

/** Still buffering after the delay: the video is loaded again (older WebViews stall there). */
public class BufferingDelayTask implements Runnable {
    private final VideoActivity activity;

    public BufferingDelayTask(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (VideoActivity.getPlayer(activity).state == PlayerState.BUFFERING) {
            VideoActivity.loadVideoFrom(activity);
            VideoActivity.playVideo(activity);
        }
    }
}
