/*
 * Draws the follow-me progress from the activity's item, fetching and caching that item first when
 * none is held.
 */
package o;

import android.text.format.DateUtils;

import com.sysabex.bip.location.pojo.FollowMeListItem;
import com.sysabex.bip.ui.chat.FollowMeActivity;

/** Shows how far the follow-me session has run (id 0): its progress bar, the time passed and its whole length. */
public final class SessionUpdater {
    private final FollowMeActivity activity;
    private final String jid;
    private final int id;

    public SessionUpdater(FollowMeActivity activity, String jid, int id) {
        this.activity = activity;
        this.jid = jid;
        this.id = id;
    }

    public void update() {
        FollowMeListItem item = activity.followMeItem;
        if (item == null) {
            item = activity.xmppService.getFollowMeItem(jid);
            activity.followMeItem = item;
        }
        // Only id 0 draws; any other id just fetches.
        if (item == null || id != 0) {
            return;
        }
        long total = Math.max(0L, item.getEndTime() - item.getStartTime());
        // Clamped to 0..total: with start 1000, end 61000 and now 31000, total is 60000 ms and
        // passed 30000, so the bar reads 30 of 60 and the texts "00:30" and "01:00".
        long passed = Math.min(total, Math.max(0L, System.currentTimeMillis() - item.getStartTime()));
        // Whole seconds, so a remainder under one second is dropped.
        activity.progressBar.setMax((int) (total / 1000));
        activity.progressBar.setProgress((int) (passed / 1000));
        activity.passedTimeText.setText(DateUtils.formatElapsedTime(passed / 1000));
        activity.totalTimeText.setText(DateUtils.formatElapsedTime(total / 1000));
    }
}
