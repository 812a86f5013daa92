package o;

import android.view.View;

import com.sysabex.bip.ui.chat.FollowMeActivity;

/**
 * The follow-me screen's taps, told apart by their number: 0 follow the path, 1 keep both in view, 2 zoom in, 3 zoom
 * out, 4 follow the user, 5 follow the other user, 6 stop the session and close the screen.
 */
public final class FollowMeClickListener implements View.OnClickListener {
    private final FollowMeActivity activity;
    private final int id;

    public FollowMeClickListener(FollowMeActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        FollowMeMapView map = (FollowMeMapView) activity.mapView;
        switch (id) {
            case 0:
                activity.setTrackingMode(FollowMeActivity.TrackingMode.PATH, true);
                activity.focusMapOnTrackingMode();
                break;
            case 1:
                activity.setTrackingMode(FollowMeActivity.TrackingMode.BOTH, true);
                activity.focusMapOnTrackingMode();
                break;
            case 2:
                map.zoomIn();
                break;
            case 3:
                map.zoomOut();
                break;
            case 4:
                activity.setTrackingMode(FollowMeActivity.TrackingMode.ME, true);
                activity.focusMapOnTrackingMode();
                break;
            case 5:
                activity.setTrackingMode(FollowMeActivity.TrackingMode.OTHER, true);
                activity.focusMapOnTrackingMode();
                break;
            case 6:
                activity.xmppService.stopFollowMeSession(activity.sessionId, activity.sessionJid);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
