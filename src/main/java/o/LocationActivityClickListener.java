/*
 * The code fixed at construction picks the branch onClick runs, so each button gets its own
 * listener. Codes 1 and 3 start screens named by a class string, under request codes 1 and 2, and
 * code 2 shares the camera's current point.
 */
package o;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.sysabex.bip.location.data.entity.GeoPoint;
import com.sysabex.bip.ui.chat.LocationActivity;

/**
 * The location screen's taps: 0 the map's size button, 1 the shared locations (their list, for request 1),
 * 2 share the map's point with its address, 3 share the live location with the chat (follow-me settings, request 2).
 */
public final class LocationActivityClickListener implements View.OnClickListener {
    /** The screens these taps open, by name (they are built with the maps and follow-me screens). */
    static final String RECENT_LIST_SCREEN = "com.sysabex.bip.ui.chat.MapViewRecentListActivity";
    /**
     * These screens are found only by name through ComponentName, so a renamed or absent activity
     * shows up only when the tap tries to start it.
     */
    static final String FOLLOW_ME_SETTINGS_SCREEN = "com.sysabex.bip.ui.chat.FollowMeSettingsActivity";

    private final LocationActivity activity;
    private final int action;

    public LocationActivityClickListener(LocationActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                activity.toggleFullscreen(false);
                break;
            case 1:
                activity.startActivityForResult(new Intent().setComponent(new ComponentName(activity, RECENT_LIST_SCREEN)), 1);
                break;
            case 2: {
                // This assumes mapView also implements the location module's LocationMapView, and
                // the camera position is read when the tap happens.
                com.sysabex.bip.location.ui.core.view.LocationMapView map =
                        (com.sysabex.bip.location.ui.core.view.LocationMapView) activity.mapView;
                GeoPoint point = map.getCameraPosition();
                // Any map view that is not a GMSMapView is cast to HMSMapView, so only these two
                // kinds are expected.
                String address = activity.mapView instanceof com.sysabex.bip.ui.chat.map.GMSMapView
                        ? ((com.sysabex.bip.ui.chat.map.GMSMapView) activity.mapView).getCustomAddress()
                        : ((com.sysabex.bip.ui.chat.map.HMSMapView) activity.mapView).getCustomAddress();
                String title = activity.getString(com.sysabex.bip.R.string.share_custom_location);
                // This keeps the same order as a place picked on the map, the callable first and
                // then the action. The custom point passes an empty string where a place passes
                // its icon URL.
                new PoiShareCallable(activity, title, address, point.latitude, point.longitude, "").call();
                new PoiShareAction(activity, title, address, point.latitude, point.longitude, -1).run();
                break;
            }
            case 3:
                activity.startActivityForResult(new Intent().setComponent(new ComponentName(activity, FOLLOW_ME_SETTINGS_SCREEN))
                        .putExtra("EXTRA_WITH_JID", activity.withJid).putExtra("EXTRA_WITH_ALIAS", activity.withAlias), 2);
                break;
            default:
                break;
        }
    }
}
