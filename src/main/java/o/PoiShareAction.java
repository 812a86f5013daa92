/*
 * Packs one chosen place into a result Intent and ends the location screen with it. The
 * constructor stores name, address, coordinates and a row position; run reads all but the
 * position, in that order of extras.
 */
package o;

import android.content.Intent;

import com.sysabex.bip.ui.chat.LocationActivity;

import io.reactivex.functions.Action;

/** The shared location goes back to the chat: Latitude, Longitude, Title and Address (position: the list's row, -1 none). */
public final class PoiShareAction implements Action {
    private final LocationActivity activity;
    private final String name;
    private final String address;
    private final Double lat;
    private final Double lng;
    private final int position;

    public PoiShareAction(LocationActivity activity, String name, String address, Double lat, Double lng, int position) {
        this.activity = activity;
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.position = position;
    }

    @Override
    public void run() {
        Intent result = new Intent();
        // lat and lng are unboxed here, so both must be non-null by the time run is called.
        result.putExtra("Latitude", lat.doubleValue());
        result.putExtra("Longitude", lng.doubleValue());
        result.putExtra("Title", name);
        result.putExtra("Address", address);
        activity.finishWithResult(result);
    }
}
