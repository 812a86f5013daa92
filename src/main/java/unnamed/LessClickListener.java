package unnamed;

import android.view.View;

import com.yandex.zenkit.webBrowser.VideoActivity;

/** "Less like this": toggles the dislike; a dislike clears "more". */
public class LessClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    public LessClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoActivity.setLikeState(activity, false, !VideoActivity.isLessChecked(activity));
    }
}
