package unnamed;

import android.view.View;

import com.yandex.zenkit.webBrowser.VideoActivity;

/** A tap on the video's source (logo or domain) opens the video's page. */
public class DomainClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    public DomainClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoActivity.openUrl(activity, VideoActivity.getUrl(activity));
    }
}
