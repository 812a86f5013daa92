/*
 * Lets the user pick a location to send in a chat and returns it to the caller through
 * finishWithResult. The location can come from a map, a list of nearby POIs, recently shared
 * locations or a search box. onCreate reads the chat extras, creates a GMSMapView or HMSMapView,
 * and wires the map's observables, click listeners and presenter events to tag-numbered consumers.
 * The other methods assume onCreate has already set mapView and the layout fields. loadPoisNear
 * refills the shared pois list, which sharePoi reads by position, and toggleFullscreen switches
 * the map between a 30% strip and nearly full height. The saacPending flag forces a one-time
 * full-size map on the first onStart.
 */
package com.sysabex.bip.ui.chat;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.google.android.gms.maps.model.LatLng;
import com.sysabex.bip.R;
import com.sysabex.bip.imos.response.LocationPoiItem;
import com.sysabex.bip.location.pojo.RecentLocationItem;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;
import com.sysabex.bip.ui.chat.map.GMSMapView;
import com.sysabex.bip.ui.chat.map.HMSMapView;
import com.sysabex.bip.ui.chat.map.MapViewCallingType;
import com.sysabex.bip.ui.search.SearchController;
import com.sysabex.bip.workmanager.GeocoderWorkScheduler;
import com.sysabex.bip.xmpp.smack.SmackConnectionHolder;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.observers.CallbackCompletableObserver;

import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.Pair;

import common.AnalyticsLogger;
import o.ComponentProvider;
import o.Coroutines;
import com.sysabex.biputil.CursorUtils;
import o.DimensionUtils;
import o.ErrorConsumer;
import o.GmsMapServiceHelper;
import o.HmsMapServiceHelper;
import o.LocationActivityClickListener;
import o.LocationActivityConsumer;
import o.LocationMapView;
import o.LocationPresenter;
import o.LocationSearchResultListener;
import common.Logger;
import o.MapPoint;
import o.MapServiceHelper;
import o.NearbyPoisCallable;
import o.PoiListAdapter;
import o.PoiResultConsumer;
import o.PoiShareAction;
import o.PoiShareCallable;
import o.PopupVisibilityRunnable;
import o.RecentLocationCallable;
import o.RecentLocationStore;
import o.ResultMapFunction;
import o.SchedulersProvider;
import o.SearchSwitchMapFunction;
import com.sysabex.biputil.strings.StringUtils;
import o.ToastUtils;
import o.ViewConsumer;
import o.ViewHolderBinding;
import io.reactivex.Completable;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.disposables.Disposable;

public class LocationActivity extends BaseFragmentToolbarActivity {
    /**
     * Set only when the "saaclocation" extra is true. It is a GmsMapServiceHelper or
     * HmsMapServiceHelper, matching the map view type.
     */
    public MapServiceHelper locationHelper;
    public FrameLayout mapContainer;

    public LinearLayout firstLine;
    public LinearLayout followMeLine;
    public LinearLayout locationLine;
    public LinearLayout wholeLayout;
    public View mapViewHeader;

    public PoiListAdapter poiAdapter;
    public BipRecyclerView recyclerView;
    public FrameLayout mapView;
    public TextView headerText;
    public ViewHolderBinding popupLayout;
    /**
     * Raw list that sharePoi casts item by item to LocationPoiItem. onCreate creates it empty, and
     * sharePoi indexes it by adapter position.
     */
    public ArrayList pois;
    public LinearLayout valueList;
    public LinearLayout noValueList;
    public String savedTitle = null, savedAddress = null;
    public LatLng currentLatLng = new LatLng(0.0, 0.0);
    /**
     * Volatile so that a result already sent is seen on every thread. finishWithResult sets it
     * once, and geocodeLocation skips new work after that.
     */
    public volatile boolean resultSent = false;
    /**
     * isNormalSize and isFullscreen are always flipped together in toggleFullscreen. isNormalSize
     * alone decides which branch runs.
     */
    public boolean isNormalSize = true;
    public boolean isFullscreen = false;
    public volatile boolean busy = false;
    @Inject
    public SmackConnectionHolder xmppConnection;
    public String withJid;
    public String withAlias;
    public boolean isSaacLocation = false;
    /**
     * Starts equal to isSaacLocation. onStart clears it after the one-time full-size layout, so
     * later toggleFullscreen calls show the resize button again.
     */
    public boolean saacPending = false;

    public LocationPresenter presenter;

    public Disposable locationDisposable;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void setupSearch(SearchController listener) {
        // switchMap drops the still-running search for an older query when a new one arrives, so
        // only the latest query's results reach consumer 3. Consumer 2 sees each result first.
        compositeDisposable.add(listener.queryChanges()
                .switchMap(new SearchSwitchMapFunction(this, 1))
                .doOnNext(new LocationActivityConsumer(this, 2))
                .subscribe(new LocationActivityConsumer(this, 3)));
        // Result clicks are handled separately from the query stream. The subscription is kept in
        // compositeDisposable so it ends with the activity.
        listener.onResultClickListener = new LocationSearchResultListener(this);
    }

    public final void loadPoisNear(final String keyword, final double latitude, final double longitude, boolean chooserPage) {
        // Disposing the previous load keeps a slower, older request from overwriting the list
        // after a newer one. Only the latest keyword and coordinates deliver results.
        if (locationDisposable != null) {
            locationDisposable.dispose();
        }
        // Errors are logged by ErrorConsumer 15 and then replaced by an empty list. The consumer
        // therefore always gets a list, possibly empty, and never sees the error.
        locationDisposable = Single.fromCallable(new NearbyPoisCallable(this, keyword, latitude, longitude))
                .compose(SchedulersProvider.applySchedulers())
                .doOnSubscribe(new LocationActivityConsumer(this, 4))
                .doOnError(new ErrorConsumer(15))
                .onErrorReturnItem(new ArrayList<>())
                .subscribe(new PoiResultConsumer(2, this, chooserPage));
        compositeDisposable.add(locationDisposable);
    }

    /**
     * Static and given the activity explicitly. position must index into pois, so an empty or null
     * list only logs an error and shares nothing.
     */
    public static void sharePoi(final LocationActivity context, final int position) {
        if (context.pois != null && context.pois.size() >= 1 && position < context.pois.size()) {
            LocationPoiItem poi = (LocationPoiItem) context.pois.get(position);

            AnalyticsLogger.logEvent(context, "LocationPOI", new Pair<>("Type", "List"));

            String name = poi.getName();
            String address = poi.getAddress();
            Double lat = poi.getLat();
            Double lng = poi.getLon();
            String iconUrl = poi.getImageUrl();

            // The share runs PoiShareCallable on the schedulers from SchedulersProvider. When it
            // completes, PoiShareAction runs with the same fields plus the position; a failure
            // goes to ErrorConsumer 16 instead.
            Completable completable = new CompletableFromCallable(new PoiShareCallable(context, name, address, lat, lng, iconUrl))
                    .compose(SchedulersProvider.applySchedulers());
            CallbackCompletableObserver observer = new CallbackCompletableObserver(new ErrorConsumer(16),
                    new PoiShareAction(context, name, address, lat, lng, position));
            completable.subscribe(observer);
            // Adding the observer to compositeDisposable cancels a still-pending share if the
            // activity's disposables are cleared.
            context.compositeDisposable.add(observer);

        } else {
            // Builds a diagnostic string for the failed-lookup case. For position 5 with 3 items
            // it ends with "false" followed by "pois size :3".
            String errorTitle = "position : " + position + " pois is null ";
            String errorDetail = errorTitle + (context.pois == null);
            if (context.pois != null) {
                errorDetail = errorDetail + "pois size :" + context.pois.size();
            }
            Logger.e("LocationActivity", errorDetail, null);
        }
    }

    public final void finishWithResult(Intent result) {
        // Guards against a second result. Both the recent-locations path and other share paths can
        // call this, and only the first call sets result code 7 and finishes.
        if (resultSent) return;
        resultSent = true;
        setResult(7, result);
        finish();
    }

    public void headerBackClick(View v) {
        finish();
    }

    /**
     * The popup is changed only when its current visibility differs from show, and the change is
     * posted with runOnUiThread so any thread may call this. The search controller is told the
     * requested state even when nothing changed.
     */
    public final void togglePopup(boolean show) {
        if (popupLayout != null) {
            if (show && ((RelativeLayout) popupLayout.rootView).getVisibility() != View.VISIBLE) {
                runOnUiThread(new PopupVisibilityRunnable(this, 0));
            } else if (!show && ((RelativeLayout) popupLayout.rootView).getVisibility() == View.VISIBLE) {
                runOnUiThread(new PopupVisibilityRunnable(this, 1));
            }
        }
        SearchController searchController = getSearchController();
        if (searchController != null) {
            searchController.popupVisibility.onNext(show);
        }
    }

    public final void geocodeLocation(LatLng latLng, int fetchType) {
        // Once a result has been sent, no new geocoding is queued. The work is observed with this
        // activity as lifecycle owner, so delivery follows the activity's lifecycle.
        if (!resultSent) {
            GeocoderWorkScheduler.enqueue(this, latLng.latitude, latLng.longitude, fetchType)
                    .observe(this, new GeocoderResultObserver(this, 3));
        }
    }

    public final void toggleFullscreen(boolean fullscreen) {

        // Returns early only when fullscreen is requested while already fullscreen. Any other call
        // toggles, because the branch below depends on isNormalSize, not on the argument.
        if (!(fullscreen && isFullscreen)) {
            ViewGroup.LayoutParams currentParams = mapContainer.getLayoutParams();
            LinearLayout.LayoutParams fullParams =
                    new LinearLayout.LayoutParams(currentParams.width, currentParams.height);
            int allHeight = wholeLayout.getMeasuredHeight();

            if (isNormalSize) {
                if (followMeLine.getVisibility() == View.VISIBLE) {
                    currentParams.height = allHeight
                            - mapViewHeader.getHeight()
                            - firstLine.getHeight()
                            - followMeLine.getHeight();
                } else {
                    currentParams.height = allHeight
                            - mapViewHeader.getHeight()
                            - firstLine.getHeight();
                }
                // The location line is hidden so the map can take its space. It must be gone
                // before the new height is applied or the rows would overflow.
                DimensionUtils.setVisible(false, locationLine);
                // After setting currentParams, the container gets fresh LinearLayout params with
                // the same height. This replaces whatever params type the parent returned.
                mapContainer.setLayoutParams(currentParams);
                fullParams.height = currentParams.height;
                mapContainer.setLayoutParams(fullParams);
                isNormalSize = false;
                isFullscreen = true;

                DimensionUtils.setVisible(true, ((LocationMapView) mapView).getHereIconOnHeader());
                headerText.setText(getString(R.string.share_custom_location));
                LatLng centerLatLng = new LatLng(((LocationMapView) mapView).getCameraPosition().latitude,
                        ((LocationMapView) mapView).getCameraPosition().longitude);

                int closeResourceId = 2131232030;

                ((LocationMapView) mapView).getMapResize().setImageResource(closeResourceId);
                ((LocationMapView) mapView).getMapResize().setContentDescription(getString(R.string.close_fullscreen));
                ((LocationMapView) mapView).setCustomAddress(null);
                ((LocationMapView) mapView).setCustomTitleForAddress(null);
                // Entering fullscreen clears the custom address and title, then geocodes the
                // camera centre with fetch type 2 so the header can show the address of the chosen
                // point.
                geocodeLocation(centerLatLng, 2);
                DimensionUtils.setVisible(!saacPending, ((LocationMapView) mapView).getMapResize());


            } else {
                DimensionUtils.setVisible(true, locationLine);
                // The normal size is 30% of the whole layout, truncated to an int. For example,
                // 1000 px gives 300 px.
                currentParams.height = (int) (allHeight * 0.3);
                mapContainer.setLayoutParams(currentParams);
                fullParams.height = currentParams.height;
                mapContainer.setLayoutParams(fullParams);

                ((LocationMapView) mapView).getMapResize().setImageResource(2131231187);
                ((LocationMapView) mapView).getMapResize().setContentDescription(getString(R.string.make_fullscreen));
                isNormalSize = true;
                isFullscreen = false;
                DimensionUtils.setVisible(true, ((LocationMapView) mapView).getHereIconOnHeader());
                DimensionUtils.setVisible(!saacPending, ((LocationMapView) mapView).getMapResize());
                headerText.setText(getString(R.string.share_custom_location));
                MapPoint latLng = ((LocationMapView) mapView).getVisibleRegionCenter();
                // Returning to normal size reloads nearby POIs around the visible region's centre
                // with an empty keyword and chooserPage false.
                loadPoisNear("", latLng.latitude, latLng.longitude, false);
            }


        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 100 with RESULT_OK acts here, by finishing. Requests 1 and 2 do nothing in
        // this switch; request 1 is handled below.
        switch (requestCode) {
            case 1:
            case 2:
                break;
            case 100:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            default:
                break;
        }

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Intent returnIntent = new Intent();
                // Double.parseDouble throws if the Latitude or Longitude extra is missing or not
                // numeric, so the caller must return both as strings.
                returnIntent.putExtra("Latitude", Double.parseDouble(data.getStringExtra("Latitude")));
                returnIntent.putExtra("Longitude", Double.parseDouble(data.getStringExtra("Longitude")));
                returnIntent.putExtra("Title", data.getStringExtra("Title"));
                returnIntent.putExtra("Address", data.getStringExtra("Address"));

                RecentLocationStore db = ((LocationMapView) mapView).getLsh();
                String title = data.getStringExtra("Title");
                String address = data.getStringExtra("Address");
                ArrayList<RecentLocationItem> recentLocations = new ArrayList<>();
                // The query looks up every stored row with the same title and address, newest _id
                // first.
                SupportSQLiteQueryBuilder builder = SupportSQLiteQueryBuilder.builder("recent_locations").distinct()
                        .columns(new String[]{"_id", "share_date", "title", "address", "latitude", "longitude",
                                "icon_url"}).selection("title =? and address =?", new String[]{title, address})
                        .orderBy("_id DESC");
                Cursor cursor = db.getDatabase().query(builder.create());
                RecentLocationItem recentLocationItem;
                // The loop keeps only the last row read in recentLocationItem. With the descending
                // order, that is the row with the smallest _id. It stays null when there is no
                // match.
                if (CursorUtils.moveToPosition(cursor, 0)) {
                    do {
                        recentLocationItem = new RecentLocationItem();
                        recentLocationItem.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                        recentLocationItem.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                        recentLocationItem.setShareDate(cursor.getString(cursor.getColumnIndexOrThrow("share_date")));
                        recentLocationItem.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("address")));
                        recentLocationItem.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")));
                        recentLocationItem.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow("longitude")));
                        recentLocationItem.setIconUrl(cursor.getString(cursor.getColumnIndexOrThrow("icon_url")));
                        recentLocations.add(recentLocationItem);
                    } while (cursor.moveToNext());
                } else {
                    recentLocationItem = null;
                }
                // The cursor is closed before the delete and insert below, so those writes are not
                // run while it is still open.
                CursorUtils.closeQuietly(cursor);
                // Re-insert the matching entry so it becomes the most recent one
                if (recentLocationItem != null) {
                    // The delete removes every row with this title and address, so repeated shares
                    // collapse into the single row saved next.
                    db.getDatabase().delete("recent_locations", "title = ? AND address = ? ",
                            new String[]{title, address});
                    db.saveRecentLocation(recentLocationItem.getTitle(), recentLocationItem.getAddress(),
                            recentLocationItem.getLatitude(), recentLocationItem.getLongitude(),
                            recentLocationItem.getIconUrl());
                }

                Logger.i("LocationActivity", "sharing location from previously shared locations");
                // The location is returned whether or not a matching recent row was found.
                finishWithResult(returnIntent);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.location_share);
        setToolbarTitle(R.string.sendLocation);

        mapContainer = (FrameLayout) findViewById(R.id.mapContainer);

        // The presenter is attached, bound to the lifecycle scope and initialised before its
        // events are subscribed. Consumer 0 then receives every event emitted after init.
        presenter = ComponentProvider.get(LocationPresenter.class);
        presenter.attachView(this);
        presenter.bindLifecycle(getScopeProvider());
        presenter.init();
        compositeDisposable.add(presenter.events().subscribe(new LocationActivityConsumer(this, 0)));

        // Dependency injection fills xmppConnection. It runs after the presenter is set up and
        // before any extras are read.
        getAppComponent().inject(this);

        Intent intent = getIntent();
        // All setup below needs the intent extras. Without them, the activity shows a generic
        // error toast and finishes.
        if (intent != null && intent.getExtras() != null) {
            withJid = intent.getExtras().getString("EXTRA_WITH_JID", "");
            withAlias = intent.getExtras().getString("EXTRA_WITH_ALIAS", "");
            // Both flags start from the same extra. isSaacLocation stays fixed, while saacPending
            // is cleared after the first onStart.
            saacPending = isSaacLocation = intent.getExtras().getBoolean("saaclocation", false);

            // The map implementation is chosen at runtime: GMSMapView when
            // Coroutines.isGmsAvailable reports true, HMSMapView otherwise. The rest of the code
            // uses it only through LocationMapView.
            if (Coroutines.isGmsAvailable(this)) {
                mapView = new GMSMapView(this);
            } else {
                mapView = new HMSMapView(this);
            }
            mapContainer.addView(mapView);

            ((LocationMapView) mapView).setMapViewCallingType(MapViewCallingType.LOCATION);
            compositeDisposable.add(((LocationMapView) mapView).getGeoCoderIntentObservable()
                    .subscribe(new LocationActivityConsumer(this, 5)));

            compositeDisposable.add(((LocationMapView) mapView).getShareLocationObservable()
                    .subscribe(new LocationActivityConsumer(this, 6)));

            poiAdapter = new PoiListAdapter(0);

            if (isSaacLocation) {
                // Initialize location helper
                if (Coroutines.isGmsAvailable(this))
                    locationHelper = new GmsMapServiceHelper();
                else {
                    locationHelper = new HmsMapServiceHelper();
                }
            }

            valueList = (LinearLayout) findViewById(R.id.valuelist);
            noValueList = (LinearLayout) findViewById(R.id.novaluelist);

            // The spacer under the map pin is sized to the drawable's intrinsic width and height.
            // It is left unchanged if the drawable cannot be loaded.
            Drawable drawable = ContextCompat.getDrawable(this, 2131232067);
            if (drawable != null) {
                int height = drawable.getIntrinsicHeight();
                int width = drawable.getIntrinsicWidth();
                LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(width, height);
                ((LocationMapView) mapView).getHerePinBottomSpace().setLayoutParams(paramss);
            }


            pois = new ArrayList<>();
            RelativeLayout l = (RelativeLayout) findViewById(R.id.popupLayout);
            // Wraps the popup layout. togglePopup reads its root view as a RelativeLayout.
            popupLayout = new ViewHolderBinding(l, 22);

            DimensionUtils.setVisible(true, ((LocationMapView) mapView).getHereIconOnHeader());


            compositeDisposable.add(((LocationMapView) mapView).getGoogleMapHereButtonObservable()
                    .subscribe(new LocationActivityConsumer(this, 7)));


            headerText = (TextView) findViewById(R.id.firstitem);
            // Follow Me header at the top
            TextView followMeText = (TextView) findViewById(R.id.firstfollowmeitem);
            firstLine = (LinearLayout) findViewById(R.id.firstline);
            followMeLine = (LinearLayout) findViewById(R.id.firstfollowmeline);
            locationLine = (LinearLayout) findViewById(R.id.locationline);
            wholeLayout = (LinearLayout) findViewById(R.id.wholeLayout);
            // The follow-me row is hidden when there is no chat JID, for example when
            // EXTRA_WITH_JID is missing and defaults to "".
            if (!StringUtils.isNotEmpty(withJid)) DimensionUtils.setVisible(false, followMeLine);

            ((LocationMapView) mapView).getMapResize().setOnClickListener(new LocationActivityClickListener(this, 0));

            mapViewHeader = findViewById(R.id.mapviewheader);

            // last shared locations
            final RelativeLayout lastSharedLayout = (RelativeLayout) findViewById(R.id.last_shared_locations_layout);
            // The recent-locations row starts hidden. The background query below updates it
            // through ViewConsumer 3 after ResultMapFunction 3 maps the result.
            DimensionUtils.setVisible(false, lastSharedLayout);

            lastSharedLayout.setOnClickListener(new LocationActivityClickListener(this, 1));

            RecentLocationStore db = ((LocationMapView) mapView).getLsh();
            compositeDisposable.add(Single.fromCallable(new RecentLocationCallable(db, 1))
                    .map(new ResultMapFunction(3))
                    .compose(SchedulersProvider.applySchedulers())
                    .subscribe(new ViewConsumer(lastSharedLayout, 3)));

            headerText.setOnClickListener(new LocationActivityClickListener(this, 2));

            followMeText.setOnClickListener(new LocationActivityClickListener(this, 3));
            recyclerView = findViewById(R.id.list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The outer catch logs any failure while checking the location mode or showing the
            // alert, so setup still completes.
            try {
                boolean gpsStatus = false;
                try {
                    int status = Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);
                    // Any location mode other than LOCATION_MODE_OFF counts as available. If the
                    // setting is not found, gpsStatus stays false and the alert is shown.
                    gpsStatus = (status != Settings.Secure.LOCATION_MODE_OFF);
                    Logger.i("LocationActivity", "checking location availability. isAvailable = " + gpsStatus);
                } catch (Settings.SettingNotFoundException e) {
                    Logger.e("LocationActivity", "isLocationServicesAvailable", e);
                }
                if
                (!gpsStatus) {
                    presenter.showGpsDisabledAlert();
                }
            } catch (Exception exception) {
                Logger.e("LocationActivity", "showGPSDisabledAlertToUser", exception);
            }
            // Returning here skips the error toast and finish below, which only run when the
            // extras were missing.
            return;
        }
        ToastUtils.show(R.string.errorGeneric, this, 0);
        finish();
    }


    @Override
    public final void onDestroy() {
        // Scheduled geocoder work for 1 and 2 is cancelled before the presenter is released and
        // detached. Nulling the presenter means nothing may use it after this.
        GeocoderWorkScheduler.cancel(1, this);
        GeocoderWorkScheduler.cancel(2, this);
        presenter.release();
        presenter.attachView(null);
        presenter = null;
        super.onDestroy();
    }

    @Override
    public final boolean isSearchEnabled() {
        return true;
    }

    @Override
    public final int getMenuResId() {
        return R.menu.menu_location;
    }

    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu) {
        if (menu != null) {
            MenuItem refreshMenuItem = menu.findItem(R.id.action_refresh);
            // The refresh action is hidden when the screen was opened with the "saaclocation"
            // extra.
            refreshMenuItem.setVisible(!isSaacLocation);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_refresh) {
            // Refresh asks the map for a new location update with a single TRUE and routes the
            // result to consumer 1. The subscription is kept in compositeDisposable.
            compositeDisposable.add(((LocationMapView) mapView).requestLocationUpdate(Observable.just(Boolean.TRUE))
                    .compose(SchedulersProvider.applyObservableSchedulers())
                    .subscribe(new LocationActivityConsumer(this, 1)));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // mapView stays null when onCreate finished early because extras were missing, so the
        // lifecycle calls are forwarded only when it exists.
        if (mapView != null) {
            ((LocationMapView) mapView).onResume();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // presenter is used without a null check, so onStart relies on onCreate having created it.
        presenter.setInBackground(false);

        GeocoderWorkScheduler.cancel(1, this);
        GeocoderWorkScheduler.cancel(2, this);
        // Runs once for a pending saac location: the map fills the parent, and the resize button
        // and location line are hidden because !saacPending is still false here. The flag is then
        // cleared.
        if (saacPending) {
            LinearLayout.LayoutParams paramsss =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                    );
            mapContainer.setLayoutParams(paramsss);
            DimensionUtils.setVisible(!saacPending, ((LocationMapView) mapView).getMapResize(), locationLine);
            saacPending = false;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Same null guard as onResume, since mapView is only created when extras are present.
        if (mapView != null) {
            ((LocationMapView) mapView).onStop();
        }
    }


}
