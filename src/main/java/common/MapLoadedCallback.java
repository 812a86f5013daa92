package common;

import com.google.android.gms.maps.GoogleMap;
import com.sysabex.bip.ui.chat.MapViewRecentListEndActivity;

/** A map screen's map has loaded (6: the shared location's map screen centres it on the location). */
public final class MapLoadedCallback implements GoogleMap.OnMapLoadedCallback {
    private final MapViewRecentListEndActivity activity;
    private final int id;

    public MapLoadedCallback(MapViewRecentListEndActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onMapLoaded() {
        if (id == 6) {
            MapViewRecentListEndActivity.onMapLoaded(activity);
        }
    }
}
