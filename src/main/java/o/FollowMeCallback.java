package o;

import android.content.DialogInterface;

import com.sysabex.bip.ui.chat.FollowMeActivity;

import common.Logger;

import io.reactivex.functions.Consumer;

/**
 * The follow-me screen's callbacks, told apart by their number: 0 closes the screen (the session-finished dialog's OK,
 * or the presenter's word that the session ended); 1 the map is ready: the camera follows the tracking mode.
 */
public final class FollowMeCallback implements DialogInterface.OnClickListener, Consumer<Object> {
    private final FollowMeActivity activity;
    private final int id;

    public FollowMeCallback(FollowMeActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        run(null);
    }

    @Override
    public void accept(Object value) {
        run(value);
    }

    private void run(Object value) {
        if (id == 0) {
            Logger.log(1, "FollowMeActivity", "follow me session ended, closing");
            activity.finish();
        } else if (id == 1 && Boolean.TRUE.equals(value)) {
            activity.focusMapOnTrackingMode();
        }
    }
}
