/* Stand-in for Huawei Map Kit (com.huawei.hms:maps), which no registry here serves. A renderer is a device-level
 * thing: this keeps the map state (camera, markers, circles, type, listeners) in memory and draws nothing. Only the
 * members the app calls. */
package com.huawei.hms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** The map's view: it hands its map to getMapAsync's callback on the main thread (and tells it loaded). */
public class MapView extends FrameLayout {
    private final HuaweiMap map;

    public MapView(Context context, HuaweiMapOptions options) {
        super(context);
        map = new HuaweiMap(options);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            callback.onMapReady(map);
            map.loaded();
        });
    }

    public void onCreate(Bundle savedInstanceState) { }
    public void onStart() { }
    public void onResume() { }
    public void onPause() { }
    public void onStop() { }
    public void onDestroy() { map.clear(); }
}
