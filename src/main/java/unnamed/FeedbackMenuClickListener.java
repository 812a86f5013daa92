package unnamed;

import android.view.View;

import com.yandex.zenkit.webBrowser.VideoActivity;

/** The card's menu button opens the popup (open in browser, copy link, share). */
public class FeedbackMenuClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    public FeedbackMenuClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoActivity.showPopup(activity);
    }
}
