package unnamed;

import android.view.View;

import com.yandex.zenkit.webBrowser.VideoActivity;

/** A tap on the video's title opens the video's page. */
public class TitleClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        VideoActivity activity = (VideoActivity) v.getContext();
        VideoActivity.openUrl(activity, VideoActivity.getUrl(activity));
    }
}
