package o;

import com.sysabex.bip.R;
import com.sysabex.bip.imos.response.LocationPoiItem;
import com.sysabex.bip.location.ui.core.view.LocationMapView;
import com.sysabex.bip.location.ui.location.model.item.LocationItem;
import com.sysabex.bip.ui.chat.LocationActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import kotlin.Pair;

/**
 * Case 2: the places found near the map's point go into the screen's list (or its empty text shows) and onto the
 * map as markers; a tap on a row shares that place. From the search (chooser page) the camera fits them.
 */
public final class PoiResultConsumer implements Consumer<List<LocationPoiItem>> {
    private final int kind;
    private final LocationActivity activity;
    private final boolean chooserPage;

    public PoiResultConsumer(int kind, LocationActivity activity, boolean chooserPage) {
        this.kind = kind;
        this.activity = activity;
        this.chooserPage = chooserPage;
    }

    @Override
    public void accept(List<LocationPoiItem> pois) {
        activity.busy = false;
        activity.pois = new ArrayList<>(pois);
        activity.poiAdapter.onPoiClickListener = position -> LocationActivity.sharePoi(activity, position);
        activity.poiAdapter.setItems(pois);
        if (activity.recyclerView.getAdapter() != activity.poiAdapter) {
            activity.recyclerView.setAdapter(activity.poiAdapter);
        }
        DimensionUtils.setVisible(!pois.isEmpty(), activity.valueList);
        DimensionUtils.setVisible(pois.isEmpty(), activity.noValueList);

        List<Pair<LocationItem, Integer>> places = new ArrayList<>();
        for (int i = 0; i < pois.size(); i++) {
            LocationPoiItem poi = pois.get(i);
            places.add(new Pair<>(new LocationItem(String.valueOf(i), poi.getName(), poi.getAddress(), poi.getLat(),
                    poi.getLon(), poi.getImageUrl()), R.drawable.map_place_pin));
        }
        ((LocationMapView) activity.mapView).showPlaces(places, chooserPage && !places.isEmpty());
    }
}
