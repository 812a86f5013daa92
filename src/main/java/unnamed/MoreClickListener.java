package unnamed;

import android.view.View;

import com.yandex.zenkit.webBrowser.VideoActivity;

/** "More like this": toggles the like; a like clears "less". */
public class MoreClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    public MoreClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoActivity.setLikeState(activity, !VideoActivity.isMoreChecked(activity), false);
    }
}
