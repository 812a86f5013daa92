package common;

import android.view.View;

import com.sysabex.bip.ui.chat.MapViewRecentListEndActivity;

/** The shared location's map screen taps, told apart by their number: 0 sends the location back, 1 resizes the map. */
public final class MapClickListener implements View.OnClickListener {
    private final MapViewRecentListEndActivity activity;
    private final int id;

    public MapClickListener(MapViewRecentListEndActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 0) {
            MapViewRecentListEndActivity.returnLocationResult(activity);
        } else if (id == 1) {
            MapViewRecentListEndActivity.toggleMapSize(activity);
        }
    }
}
