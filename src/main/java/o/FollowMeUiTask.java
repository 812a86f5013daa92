package o;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.FollowMeActivity;

/** The follow-me screen's work on the main thread, told apart by its number: 3 warns that the other user's locations may be faked. */
public final class FollowMeUiTask implements Runnable {
    private final FollowMeActivity activity;
    private final int id;

    public FollowMeUiTask(FollowMeActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        if (id == 3 && !activity.isFinishing()) {
            FollowMeActivity.showMessageDialog(activity, activity.getString(R.string.FollowMeMockLocationWarning));
        }
    }
}
