/*
 * Shows a live two-person location-sharing session on a map. It plots the other participant's
 * stored location history as connected pins and the device's own fix as a separate marker. Data
 * arrives through onLocationChanged, local broadcasts keyed by session id, two loaders and direct
 * queries on the database held by xmppService; each stored point passes from
 * placePreviousLocations2 into addMarker, which draws the connecting line, adds the pin and
 * refocuses the camera. trackingMode is shared state: setTrackingMode changes it, and
 * onLocationChanged, addMarker and focusMapOnTrackingMode read it to decide what the camera
 * follows. onCreate must run first, because it resolves sessionJid, builds the map view and calls
 * initializeVariables, which every later method relies on for views, sessionId and the session
 * item.
 */
package com.sysabex.bip.ui.chat;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.loader.app.LoaderManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.LatLng;
import com.sysabex.bip.R;
import com.sysabex.bip.location.locationutility.GoogleMapsRoadDrawer;
import com.sysabex.bip.location.pojo.FollowMeListItem;
import com.sysabex.bip.location.pojo.OthersLocationItem;
import com.sysabex.bip.ui.base.BaseActivityInjector;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.map.GMSMapView;
import com.sysabex.bip.ui.chat.map.HMSMapView;
import com.sysabex.bip.ui.chat.map.MapViewCallingType;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.biputil.ui.dialogs.MessageDialog;
import com.sysabex.bip.xmpp.smack.XmppService;
import com.sysabex.core_ui.passcode.PasscodeLockHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kotlin.Pair;

import o.AccountUtils;
import o.AlertDialogBuilder;
import common.AnalyticsLogger;
import o.AppComponent;
import o.CommonUtils;
import o.Coroutines;
import com.sysabex.biputil.CursorUtils;
import o.DateFormatter;
import o.DimensionUtils;
import o.FollowMeCallback;
import o.FollowMeClickListener;
import o.FollowMeMapView;
import o.FollowMePresenter;
import o.FollowMeRegistry;
import o.FollowMeRegistryImpl;
import o.FollowMeRunnable;
import o.FollowMeUiTask;
import o.GeoPoint;
import o.ImageJob;
import unnamed.ImageLoader;
import com.sysabex.bip.image.ImageRequest;
import o.IntentFactory;
import o.LazyFactory;
import o.LocationUpdates;
import common.Logger;
import o.MarkerSettings;
import o.PasscodeStateProvider;
import o.Permission;
import o.PermissionUtils;
import o.ServiceLocator;
import o.SessionLoaderCallbacks;
import o.SessionUpdater;
import o.StringResourceUtils;
import o.TextJoiner;
import o.ToastUtils;

/**
 * Every map call casts mapView to FollowMeMapView, so each map view class built in onCreate must
 * be both a FrameLayout and a FollowMeMapView.
 */
public class FollowMeActivity extends BaseFragmentActivity {

    private static final String TAG = "FollowMeActivity";
    
    /**
     * The two ids must stay distinct so that the loader started in initializeVariables and the one
     * started in placePreviousLocations2 don't replace each other in the same LoaderManager.
     */
    private static final int LOADER_OTHER_FOLLOWME_LOCATIONS_ID = 1;
    private static final int LOCATION_LOADER_ID = 2;

    public CircleFrameImageView toSharerActiveImage;
    public CircleFrameImageView toSharerPassiveImage;
    public CircleFrameImageView fromSharerActiveImage;
    public CircleFrameImageView fromSharerPassiveImage;

    public ViewSwitcher fromSharerSwitcher;
    public ViewSwitcher toSharerSwitcher;

    /**
     * sessionJid keys the location tables and history queries. sessionId is looked up from it in
     * initializeVariables and is what broadcasts, followMeSessions rows and analytics events are
     * matched on.
     */
    public String sessionId;
    public String sessionJid;
    public String toJid;

    public MyLocationListener myLocationListener;
    public ImageView fitMarkersButton;
    public ImageView zoomToBothButton;

    /**
     * Set to ME in initializeVariables. NONE means the camera follows nobody; setTrackingMode
     * falls back to it when asked for the mode that is already active.
     */
    public TrackingMode trackingMode;

    public TextView shareToTextView;
    public TextView updateText;

    public Handler delayHandler;
    /**
     * Holds the last point plotted by addMarker, which the next point is joined to by a line. It
     * is null before the first point, so that point gets no line.
     */
    public LatLng lastPosition = null;
    public Location lastLocation;

    public FollowMeListItem followMeItem;

    public TextView passedTimeText;
    public TextView totalTimeText;
    public ProgressBar progressBar;
    public SessionUpdater sessionUpdater;

    public LoaderManager loaderManager;
    public LoaderManager.LoaderCallbacks locationLoaderCallbacks;

    /**
     * Static, so a single dialog outlives activity instances; onDestroy clears it so the next
     * instance builds one bound to itself.
     */
    public static MessageDialog sharedMessageDialog;

    public FrameLayout mapView;

    public final Handler mainHandler = new Handler();
    /**
     * Holds the non-LUT history items in plotting order. Its last entry is the previous point for
     * the next distance and speed, and PATH mode fits the camera to all of them.
     */
    public ArrayList previousLocations;

    /**
     * Epoch milliseconds of the update time currently shown in updateText; it stays 0 until one
     * has been shown.
     */
    public long lastUpdateTime = 0L;

    public int bottomMargin;

    public int markerOffsetX;

    public int bottomPadding;

    public int topPadding;
    public boolean mockWarningShown = false;

    public SimpleDateFormat timeFormat;

    /**
     * True until the first history point has been plotted, so that point gets the START pin.
     * onResume sets it back, so the next replotting after a resume starts with a START pin again.
     */
    public volatile boolean firstPoint = true;
    public PointMarkerListener pointMarkerListener;
    /**
     * Lets addMarker zoom onto the other participant once. After that first zoom it only pans.
     */
    public boolean shouldFocusOther = true;

    public XmppService xmppService;
    public FollowMePresenter presenter;

    public enum TrackingMode {
        NONE, ME, OTHER, BOTH, PATH
    }

    public final BroadcastReceiver followMeReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            handleFollowMeBroadcast(intent);
        }
    };

    private void handleFollowMeBroadcast(Intent intent) {

        // Broadcasts for other sessions are ignored, as are all broadcasts while sessionId is
        // still null.
        if (sessionId == null || !sessionId.equals(intent.getStringExtra("EXTRA_BROADCAST_SESSION_KEY"))) {
            return;
        }

        // A missing type reads as 0 and lands in the default branch, so it only gets logged.
        int type = intent.getIntExtra("EXTRA_BROADCAST_TYPE_KEY", 0);

        switch (type) {

        case 1:
            Logger.log(1, TAG, "handleFollowMeBroadcast: stop");
            showSessionFinishedDialog();
            break;
        case 2:
            Logger.log(1, TAG, "handleFollowMeBroadcast: location change");
            updateLastUpdateText(false);
            break;
        default:
            Logger.log(1, TAG, "handleFollowMeBroadcast: unknown type");
            break;

        }
    }

    /**
     * Both runnables are told apart by their second argument. refreshRunnable is posted on
     * delayHandler and removed in onPause, onStop and onDestroy; resumeRunnable is posted on
     * permissionHandler in onResume and removed in onDestroy.
     */
    public final FollowMeRunnable refreshRunnable = new FollowMeRunnable(this, 0);
    public final Handler permissionHandler = new Handler();
    public final FollowMeRunnable resumeRunnable = new FollowMeRunnable(this, 1);

    /**
     * Called for each new device fix. It stores the fix, queues the own-location avatar load,
     * applies ME tracking and checks whether the session is still running. It also warns once
     * about mock locations and plots the history while none of the other participant's markers
     * exist.
     */
    public final void onLocationChanged(Location location) {

        lastLocation = location;

        // The avatar is loaded only once the map is ready. MyLocationListener gets the fix's point
        // together with the loaded image, so a null fix or an unready map adds no own marker this
        // time.
        if (location != null && ((FollowMeMapView) mapView).isReady()) {

            GeoPoint geoPoint = new GeoPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
            myLocationListener = new MyLocationListener(this, geoPoint);

            ImageRequest request = new ImageRequest(this, AccountUtils.getCurrentJid());
            request.crossFade = true;
            request.listener = myLocationListener;
            request.placeholder = com.sysabex.biputil.R.drawable.side_menu_button_avatar;

            ImageLoader.enqueue(request, null /*callback*/);
        }

        if (trackingMode == TrackingMode.ME) {

            ((FollowMeMapView) mapView).focusMarkers(MarkersToFocus.ME);
        }

        // The session state is checked again on every fix, so a session ended elsewhere brings up
        // the finished dialog on the next update.
        endSessionIfInactive();

        // mockWarningShown is loaded from the database in initializeVariables, so a warning shown
        // in an earlier instance of this screen is not repeated.
        if (!mockWarningShown && location != null && location.isFromMockProvider()) {
            Logger.log(1, TAG, "mock location detected from provider");
            displayMockLocationWarning();
        }

        // A missing marker count for the other participant is used as the sign that the history
        // has not been plotted yet.
        if (((FollowMeMapView) mapView).getOthersMarkerSize() == 0) {
            placePreviousLocations2();
        }
    }

    /**
     * Rebuilds the other participant's path from stored history between the session's start and
     * end times, then starts the loader on the location table. If no session item can be found it
     * returns early, and the loader is not started either.
     */
    public final void placePreviousLocations2() {

        Logger.log(1, TAG, "placePreviousLocations()");

        // The session item may be null from initializeVariables, so it is fetched again here
        // before giving up.
        if (followMeItem == null) {
            followMeItem = xmppService.getFollowMeItem(sessionJid);
        }

        if (followMeItem == null) {
            return;
        }

        ArrayList<OthersLocationItem> locations = xmppService.getLocationHistory(sessionJid, "" + followMeItem.getStartTime(), "" + followMeItem.getEndTime());
        xmppService.processLocations(locations);
        // Two reusable scratch locations. Only their coordinates are set, so the empty provider
        // name has no effect on distanceTo.
        Location location1 = new Location("");

        Location location2 = new Location("");

        // Clearing first lets repeated calls replot the whole history without duplicating entries
        // or carrying over a stale previous point.
        previousLocations.clear();

        float speed = 0f;
        float distance = 0f;

        // counts the processed (non-LUT) points
        int index = 0;
        for (OthersLocationItem locationObj : locations) {

            if ("LUT".equalsIgnoreCase(locationObj.getType())) {
                continue;
            }

            // The first plotted point keeps speed and distance at 0. For later points, 100 m
            // covered in 10000 ms gives 100 / 10 s = 10 m/s, and 10 × 3.6 = 36 km/h. A zero time
            // gap gives an infinite or NaN float, which fails addMarker's speed test, so that pin
            // shows only the time.
            if (index > 0) {
                location1.setLatitude(locationObj.getLat());
                location1.setLongitude(locationObj.getLon());

                OthersLocationItem previous = (OthersLocationItem) previousLocations.get(previousLocations.size() - 1);
                location2.setLatitude(previous.getLat());
                location2.setLongitude(previous.getLon());

                distance = location1.distanceTo(location2);
                // speed in km/h from meters and milliseconds
                speed = distance / ((float) (locationObj.getTime() - previous.getTime()) / 1000.0f) * 3.6f;
            }
            // Counts only points that were actually plotted. Items of type LUT, in any letter
            // case, are skipped before this line and never reach it.
            index++;

            MarkerPinMode mode = MarkerPinMode.PATHPOINT;

            // Only the first point after creation or a resume becomes START. Calling this again
            // without a resume marks every point PATHPOINT.
            if (firstPoint) {
                mode = MarkerPinMode.START;
            }

            String markerTitle = timeFormat.format(new Date(locationObj.getTime()));
            addMarker(locationObj.getLat(), locationObj.getLon(), mode, markerTitle, speed, distance);
            previousLocations.add(locationObj);

            firstPoint = false;
        }

        Logger.log(1, TAG, "initLocationDbLoader()");
        // The loader manager may still be null if this runs before initializeVariables has set it.
        if (loaderManager == null) {
            loaderManager = LoaderManager.getInstance(this);
        }
        locationLoaderCallbacks = new LocationDbLoaderCallbacks(this);
        // initLoader reuses a loader already registered under this id instead of restarting it;
        // the new callbacks take over its results.
        loaderManager.initLoader(LOCATION_LOADER_ID, null, locationLoaderCallbacks);

        Logger.log(1, TAG, "placePreviousLocations() completed");
    }
    
    /**
     * Records the warning in the session's followMeSessions row so it appears once per session,
     * even across new instances of this screen. The dialog itself is shown on the main thread.
     */
    private void displayMockLocationWarning() {
        if (!mockWarningShown && xmppService != null && !StringResourceUtils.isNullOrEmpty(sessionId)) {
            Logger.log(1, TAG, "displaying mock location warning for session id " + sessionId);
            mockWarningShown = true;
            ContentValues values = new ContentValues();
            values.put("is_mock_location_warning", Integer.valueOf(1));
            xmppService.dbHelper.getDatabase().update("followMeSessions", values, "session_id = ?", new String[]{sessionId});

            runOnUiThread(new FollowMeUiTask(this, 3));
        }
    }

    /**
     * Plots one point of the other participant's path. It first joins the point to lastPosition
     * with a line, then adds a pin and overlay titled with the time, and with the speed when that
     * is plausible. It then loads that participant's avatar for the point and moves the camera
     * according to trackingMode and shouldFocusOther.
     */
    public final void addMarker(double lat, double lon, MarkerPinMode mode, String markerTitle, float speed, float distance) {

        MarkerSettings markerSettings = MarkerSettings.getInstance();
        Logger.debug(TAG, "Adding marker for point:" + lat + "," + lon);
        GeoPoint geoPoint = new GeoPoint(lat, lon);

        // Coordinates are compared exactly, so a repeated identical point draws no line, while any
        // different point is joined to the previous one.
        if (lastPosition != null && (lastPosition.latitude != geoPoint.latitude || lastPosition.longitude != geoPoint.longitude)) {
            final GeoPoint point1 = new GeoPoint(lastPosition.latitude, lastPosition.longitude);

            // A jump longer than the configured threshold is drawn dashed, which marks a gap
            // between fixes, while shorter steps get a solid line.
            if (distance > markerSettings.dashedDistanceThreshold) {
                ((FollowMeMapView) mapView).roadDrawer().draw(point1, geoPoint, GoogleMapsRoadDrawer.CONNECT_MODE.BIRD_FLIGHT_DASHED, GoogleMapsRoadDrawer.FETCH_DATA_MODE.SYNCH);
            } else {
                ((FollowMeMapView) mapView).roadDrawer().draw(point1, geoPoint, GoogleMapsRoadDrawer.CONNECT_MODE.BIRD_FLIGHT, GoogleMapsRoadDrawer.FETCH_DATA_MODE.SYNCH);
            }
        }

        // "#.##" keeps at most two decimals and drops trailing zeros: 36.456 gives "36.46" and
        // 36.0 gives "36".
        DecimalFormat df2 = new DecimalFormat("#.##");
        String speedTimeTitle = df2.format(speed) + " " + getString(R.string.FollowMeKmH);
        float speedThreshold = markerSettings.speedThreshold;

        switch (mode) {
        case START:

            Bitmap pinBitmapStart = ((BitmapDrawable) getResources().getDrawable(R.drawable.follow_me_pathstart_pin_icon)).getBitmap();

            // Speed appears in the title only when it is above 0 and below the configured
            // threshold. The first point (speed 0) and implausible jumps show the time alone.
            if (speed > 0 && speed < speedThreshold) {
                ((FollowMeMapView) mapView).addPinMarker(pinBitmapStart, geoPoint, TextJoiner.join(speedTimeTitle, " · ", markerTitle));
                ((FollowMeMapView) mapView).addMarkerOverlay(pinBitmapStart, geoPoint, TextJoiner.join(speedTimeTitle, " · ", markerTitle));
            } else {
                ((FollowMeMapView) mapView).addPinMarker(pinBitmapStart, geoPoint, markerTitle);
                ((FollowMeMapView) mapView).addMarkerOverlay(pinBitmapStart, geoPoint, markerTitle);
            }
            break;

        case PATHPOINT:

            Bitmap pinBitmapPath = ((BitmapDrawable) getResources().getDrawable(R.drawable.follow_me_path_pin_icon)).getBitmap();

            if (speed > 0 && speed < speedThreshold) {
                ((FollowMeMapView) mapView).addPinMarker(pinBitmapPath, geoPoint, TextJoiner.join(speedTimeTitle, " · ", markerTitle));
                ((FollowMeMapView) mapView).addMarkerOverlay(pinBitmapPath, geoPoint, TextJoiner.join(speedTimeTitle, " · ", markerTitle));
            } else {
                ((FollowMeMapView) mapView).addPinMarker(pinBitmapPath, geoPoint, markerTitle);
                ((FollowMeMapView) mapView).addMarkerOverlay(pinBitmapPath, geoPoint, markerTitle);
            }
            break;
        // FINAL, like any other unlisted mode, adds no pin. The line above is still drawn and the
        // focus logic below still runs.
        default:
            break;
        }
        ((FollowMeMapView) mapView).clearPathOverlay();

        // The field keeps the newest listener, so onStop can detach it from LocationUpdates.
        pointMarkerListener = new PointMarkerListener(this, geoPoint, markerTitle);

        ImageRequest request = new ImageRequest(this, sessionJid);
        request.placeholder = com.sysabex.biputil.R.drawable.side_menu_button_avatar;
        request.crossFade = true;
        request.listener = pointMarkerListener;

        ImageLoader.enqueue(request, null /*callback*/);

        // All focusing needs both the other participant's marker and a ready map. In OTHER mode
        // the first point zooms to 15.5 and later points only pan. In any other mode the first
        // point zooms in and switches to OTHER without logging analytics.
        if (((FollowMeMapView) mapView).getFollowMeLastMarkerToBeOverwritttenPosition() != null && ((FollowMeMapView) mapView).isReady()) {
            if (trackingMode == TrackingMode.OTHER && shouldFocusOther) {
                ((FollowMeMapView) mapView).zoomOn(((FollowMeMapView) mapView).getFollowMeLastMarkerToBeOverwritttenPosition().latitude, ((FollowMeMapView) mapView).getFollowMeLastMarkerToBeOverwritttenPosition().longitude, 15.5f);
                shouldFocusOther = false;
                if (trackingMode != TrackingMode.OTHER) {
                    setTrackingMode(TrackingMode.OTHER, false);
                }
            } else if (trackingMode == TrackingMode.OTHER) {
                ((FollowMeMapView) mapView).focusOn(((FollowMeMapView) mapView).getFollowMeLastMarkerToBeOverwritttenPosition().latitude, ((FollowMeMapView) mapView).getFollowMeLastMarkerToBeOverwritttenPosition().longitude, -1);
            } else if (shouldFocusOther) {
                ((FollowMeMapView) mapView).zoomOn(((FollowMeMapView) mapView).getFollowMeLastMarkerToBeOverwritttenPosition().latitude, ((FollowMeMapView) mapView).getFollowMeLastMarkerToBeOverwritttenPosition().longitude, 15.5f);
                setTrackingMode(TrackingMode.OTHER, false);
                shouldFocusOther = false;
            }
        }

        if (trackingMode == TrackingMode.OTHER) {
            ((FollowMeMapView) mapView).focusMarkers(MarkersToFocus.OTHER);
        }

        // Stored last, so the line drawn above always starts at the point plotted before this one.
        lastPosition = new LatLng(lat, lon);
    }

    public enum MarkerPinMode {
        START, PATHPOINT, FINAL
    }

    /**
     * Resets both avatar switchers to their passive image and both fit buttons to their idle
     * image, then highlights the control for the new mode. Asking for the mode already active, or
     * for NONE, leaves everything idle and sets NONE, so a second tap on the same control turns
     * tracking off.
     */
    public final void setTrackingMode(TrackingMode trackingMode2, boolean userTriggered) {
        if (fromSharerSwitcher.getCurrentView() != fromSharerPassiveImage) {
            fromSharerSwitcher.showPrevious();
        }

        if (toSharerSwitcher.getCurrentView() != toSharerPassiveImage) {
            toSharerSwitcher.showPrevious();
        }

        zoomToBothButton.setImageDrawable(getResources().getDrawable(R.drawable.follow_me_fitboth_button));
        fitMarkersButton.setImageDrawable(getResources().getDrawable(R.drawable.follow_me_fit_markers_button));

        if (trackingMode != trackingMode2 && trackingMode2 != TrackingMode.NONE) {
            String eventName = null;
            trackingMode = trackingMode2;

            switch (trackingMode2) {
            case BOTH:
                zoomToBothButton.setImageDrawable(getResources().getDrawable(R.drawable.follow_me_fitboth_button_active));
                eventName = "FollowMeFocus";
                break;

            case ME:
                fromSharerSwitcher.showNext();
                eventName = "FollowMeUserAButton";
                break;

            case OTHER:
                toSharerSwitcher.showNext();
                eventName = "FollowMeUserBButton";
                break;
            case PATH:
                fitMarkersButton.setImageDrawable(getResources().getDrawable(R.drawable.follow_me_fit_markers_button_active));
                eventName = "FollowMeTrack";
                break;
            default:
                break;

            }

            // log button clicks only when they are triggered by the user
            if (userTriggered && !CommonUtils.isEmpty(sessionId) && eventName != null) {
                // Other-participant and path events are logged with a fixed Type of Active. The
                // own-location and fit-both events carry the session id instead.
                if (!"FollowMeUserBButton".equalsIgnoreCase(eventName) && !"FollowMeTrack".equalsIgnoreCase(eventName)) {
                    AnalyticsLogger.logEvent(this, eventName, new Pair("SessionId", sessionId));
                } else {
                    AnalyticsLogger.logEvent(this, eventName, new Pair("Type", "Active"));
                }
            }

            return;
        }
        trackingMode = TrackingMode.NONE;
    }

    /**
     * The termination check runs only for sessions whose status is still active, since a session
     * that is not active ends either way.
     */
    public final void endSessionIfInactive() {

        boolean isInactive = !xmppService.hasSessionStatus(sessionJid, "active");
        boolean isTerminated = false;

        if (!isInactive) {
            isTerminated = xmppService.isSessionTerminated(sessionJid);
        }

        if (isInactive || isTerminated) {
            showSessionFinishedDialog();
        }

    }

    /**
     * The positive button's callback decides what happens after the user confirms; dismissing the
     * dialog on its own doesn't finish the screen.
     */
    public final void showSessionFinishedDialog() {

        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.FollowMeText);
        builder.setMessage(R.string.FollowMeSessionFinishedText);
        // The dialog can be cancelled, but autoDismiss is off, so a button press leaves closing
        // the dialog to the callback.
        builder.cancelable = true;
        builder.autoDismiss = false;
        builder.setPositiveButton(R.string.FollowMeOkButton, new FollowMeCallback(this, 0));
        builder.show();
    }

    /**
     * Shows the time of the newest stored location row for sessionJid. When
     * previouslySetTextIsStale is true, the last known time is first written again so the text is
     * rebuilt even if no newer row exists.
     */
    public final void updateLastUpdateText(boolean previouslySetTextIsStale) {

        long lastLUSTime = 0L;
        // Rows are sorted newest first, so position 0 is the latest time. An empty table or a
        // query error leaves lastLUSTime at 0, and the cursor is closed by try-with-resources.
        try (Cursor cursor = xmppService.dbHelper.getDatabase().rawQuery("select time from othersLocation where id =? order by time desc", new String[]{sessionJid})) {
            lastLUSTime = CursorUtils.moveToPosition(cursor, 0) ? cursor.getLong(cursor.getColumnIndex("time")) : 0L;
        } catch (Exception e) {
            Logger.e("FollowMeDBHelper", "getLastUpdateTime", e);
        }

        if (previouslySetTextIsStale && lastUpdateTime > 0) {
            updateText.setText(StringResourceUtils.getString(FollowMeActivity.this, R.string.FollowMeUpdateText, DateUtils.formatDateRange(FollowMeActivity.this, lastUpdateTime, lastUpdateTime, DateUtils.FORMAT_SHOW_TIME)));
        }

        // Both times are compared as formatted strings. Two times that format the same, for
        // example within the same displayed minute, count as unchanged and skip the update, as
        // does having no stored row.
        if (lastLUSTime <= 0 || DateFormatter.formatDate(lastLUSTime, getApplicationContext()).equals(DateFormatter.formatDate(lastUpdateTime, getApplicationContext()))) {
            return;
        }

        updateText.setText(StringResourceUtils.getString(FollowMeActivity.this, R.string.FollowMeUpdateText, DateUtils.formatDateRange(FollowMeActivity.this, lastLUSTime, lastLUSTime, DateUtils.FORMAT_SHOW_TIME)));
        lastUpdateTime = lastLUSTime;
    }

    public void headerBackClick(View v) {
        finish();
    }

    public enum MarkersToFocus {
        ME, OTHER
    }

    /**
     * Moves the camera for the current mode. It does nothing while the needed marker positions are
     * missing or the map is not ready, and in BOTH mode when both markers are already in view.
     * PATH fits every stored history point using the same paddings as BOTH.
     */
    public final void focusMapOnTrackingMode() {
        switch (trackingMode) {
        case BOTH:

            if (!((FollowMeMapView) mapView).isBothFocused() && ((FollowMeMapView) mapView).isReady()
                    && ((FollowMeMapView) mapView).getFollowMeMyLocationMarkerPosition() != null
                    && ((FollowMeMapView) mapView).getFollowMeLastMarkerToBeOverwritttenPosition() != null) {
                ((FollowMeMapView) mapView).fitBoth(
                        ((FollowMeMapView) mapView).getFollowMeMyLocationMarkerPosition().latitude, 
                        ((FollowMeMapView) mapView).getFollowMeMyLocationMarkerPosition().longitude,
                        ((FollowMeMapView) mapView).getFollowMeLastMarkerToBeOverwritttenPosition().latitude, 
                        ((FollowMeMapView) mapView).getFollowMeLastMarkerToBeOverwritttenPosition().longitude,
                        markerOffsetX, 
                        topPadding, 
                        bottomPadding, 
                        bottomMargin);
            }
            break;
        case ME:

            if (((FollowMeMapView) mapView).getFollowMeMyLocationMarkerPosition() != null && ((FollowMeMapView) mapView).isReady()) {
                ((FollowMeMapView) mapView).focusOn(((FollowMeMapView) mapView).getFollowMeMyLocationMarkerPosition().latitude, ((FollowMeMapView) mapView).getFollowMeMyLocationMarkerPosition().longitude, -1);
            }
            break;
        case OTHER:
            if (((FollowMeMapView) mapView).getFollowMeLastMarkerToBeOverwritttenPosition() != null && ((FollowMeMapView) mapView).isReady()) {
                ((FollowMeMapView) mapView).focusOn(((FollowMeMapView) mapView).getFollowMeLastMarkerToBeOverwritttenPosition().latitude, ((FollowMeMapView) mapView).getFollowMeLastMarkerToBeOverwritttenPosition().longitude, -1);
            }
            break;
        case PATH:
            ((FollowMeMapView) mapView).fitPath(previousLocations, markerOffsetX, topPadding, bottomPadding, bottomMargin);
            break;
        default:
            break;
        }
    }

    /**
     * Order matters here: xmppService and the presenter are set up before the session lookup, and
     * the map view exists before initializeVariables reads views and starts loaders.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent appComponent = getAppComponent();
        PasscodeLockHelper.attach(this, PasscodeStateProvider.create(appComponent.context));
        BaseActivityInjector.injectUserSession(this, LazyFactory.create(appComponent.userSessionProvider));
        BaseActivityInjector.injectContactStore(this, LazyFactory.create(appComponent.contactStoreProvider));
        BaseActivityInjector.injectMediaStore(this, LazyFactory.create(appComponent.mediaStoreProvider));
        BaseActivityInjector.injectMessageStore(this, LazyFactory.create(appComponent.messageStoreProvider));
        BaseActivityInjector.injectNotificationHelper(this, LazyFactory.create(appComponent.notificationHelperProvider));
        BaseActivityInjector.injectAppSettings(this, appComponent.appSettingsProvider.get());
        BaseActivityInjector.injectThemeManager(this, appComponent.themeManagerProvider.get());
        BaseActivityInjector.injectConnectionManager(this, appComponent.connectionManagerProvider.get());
        BaseActivityInjector.injectPreferenceStore(this, LazyFactory.create(appComponent.preferenceStoreProvider));
        BaseActivityInjector.injectEventTracker(this, LazyFactory.create(appComponent.eventTrackerProvider));
        viewModelFactory = appComponent.createViewModelFactory();

        xmppService = appComponent.xmppFactory.get();

        presenter = ServiceLocator.get(FollowMePresenter.class);
        presenter.attach(FollowMeActivity.this);
        presenter.setComponent(getBaseComponent());
        presenter.init();

        presenter.getEvents().subscribe(new FollowMeCallback(this, 0));

        // A notification launch carries no jid, so the single active session is used. With none or
        // several active sessions the task is reset to the main screen and this activity finishes
        // before any view is built.
        if(getIntent().getBooleanExtra("from_notification_extra", false)) {

            final ArrayList sessions = xmppService.dbHelper.getActiveSessionList();

            if(sessions.size() != 1) {

                Logger.log(1, TAG, "creating follow me activity from notification. " +
                        "there are 0 or multiple active sessions");

                Intent i = IntentFactory.createMainIntent(this);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);

                FollowMeActivity.this.finish();
                return;
            } else {

                FollowMeListItem session = (FollowMeListItem) sessions.get(0);
                sessionJid = session.getId();
                Logger.log(1, TAG, "creating follow me activity from notification for jid: " + sessionJid);
            }
        } else {
            Logger.log(1, TAG, "creating follow me activity from scratch");
        }

        setContentView(R.layout.followmemap);
        // Keeps the screen on while the map is showing live positions.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Produces the 24-hour times used as pin titles, such as 14:05:09.
        timeFormat = new SimpleDateFormat("HH:mm:ss");

        FrameLayout followMeMapContainer = this.findViewById(R.id.mapContainer);

        // The Google map view is used when Google services are available, otherwise the Huawei
        // one. Both then get the same calling type, ready callback and initialization.
        if (Coroutines.isGmsAvailable(this)) {
            mapView = new GMSMapView(this);
        } else {
            mapView = new HMSMapView(this);
        }

        followMeMapContainer.addView(mapView);
        ((FollowMeMapView) mapView).setMapViewCallingType(MapViewCallingType.FOLLOW_ME);
        ((FollowMeMapView) mapView).getMapReadyObservable().subscribe(new FollowMeCallback(this, 1));
        ((FollowMeMapView) mapView).initialize();

        initializeVariables();
    }

    /**
     * Binds views and click handlers, resolves sessionJid and sessionId, restores the persisted
     * mock-warning flag and computes map paddings. It then starts the session loader, loads
     * avatars and schedules the first refresh.
     */
    private void initializeVariables() {

        Logger.log(1, TAG, "initializeVariables()");
        
        fitMarkersButton = this.findViewById(R.id.followMeFitMarkers);
        fitMarkersButton.setOnClickListener(new FollowMeClickListener(this, 0));

        zoomToBothButton = this.findViewById(R.id.followMeZoomToBoth);
        zoomToBothButton.setOnClickListener(new FollowMeClickListener(this, 1));

        ((ImageView) this.findViewById(R.id.followMeZoomIn)).setOnClickListener(new FollowMeClickListener(this, 2));

        ((ImageView) this.findViewById(R.id.followMeZoomOut)).setOnClickListener(new FollowMeClickListener(this, 3));

        // Own-location tracking is the starting mode for every new screen.
        trackingMode = TrackingMode.ME;
        fromSharerPassiveImage = this.findViewById(R.id.fromSharerImagePassive);
        fromSharerSwitcher = this.findViewById(R.id.fromSharerSwitcher);
        fromSharerActiveImage = this.findViewById(R.id.fromSharerImageActive);
        fromSharerSwitcher.setOnClickListener(new FollowMeClickListener(this, 4));

        toSharerPassiveImage = this.findViewById(R.id.toSharerImagePassive);
        toSharerSwitcher = this.findViewById(R.id.toSharerSwitcher);
        toSharerActiveImage = this.findViewById(R.id.toSharerImageToggledActive);
        toSharerSwitcher.setOnClickListener(new FollowMeClickListener(this, 5));

        toJid = getIntent().getStringExtra("TO_JID");
        // A jid already taken from the notification path is kept; only otherwise does the intent
        // extra supply it.
        if (sessionJid == null) {
            sessionJid = getIntent().getStringExtra("TO_ORIGINAL_JID");
        }

        sessionId = xmppService.dbHelper.getSessionIdForJid(sessionJid);

        shareToTextView = this.findViewById(R.id.shareToText);
        shareToTextView.setText(toJid);
        updateText = this.findViewById(R.id.updateText);
        // Fills updateText at once from stored rows, so the last update time is shown before any
        // broadcast arrives.
        updateLastUpdateText(false);
        TextView stopButton = this.findViewById(R.id.headerStopButton);
        stopButton.setOnClickListener(new FollowMeClickListener(this, 6));

        shouldFocusOther = true;
        boolean mockWarningDisplayed = false;
        try (Cursor cursor = xmppService.dbHelper.getDatabase().rawQuery("select is_mock_location_warning from followMeSessions where session_id =?", new String[]{sessionId})) {
            mockWarningDisplayed = CursorUtils.moveToPosition(cursor, 0) && 1 == cursor.getInt(cursor.getColumnIndex("is_mock_location_warning"));
        } catch (Exception e) {
            Logger.e("FollowMeDBHelper", "getMockLocationWarningDisplayedStatusOfSession", e);
        }
        mockWarningShown = mockWarningDisplayed;

        // Must exist before any history is plotted or PATH focusing runs, because both read and
        // write this list.
        previousLocations = new ArrayList();

        final int mapPinHeight = DimensionUtils.dpToPx(72.0f);
        final int markerSize = DimensionUtils.dpToPx(48.0f);

        // Sizes are in pixels converted from dp. topPadding is the header height plus a 72 dp pin,
        // markerOffsetX is half of a 48 dp marker (24 dp), bottomPadding is 42 + 24 = 66 dp and
        // bottomMargin is 75 dp.
        topPadding = this.getResources().getDimensionPixelSize(R.dimen.followMeHeaderHeight) + mapPinHeight;

        bottomMargin = DimensionUtils.dpToPx(75);
        markerOffsetX = markerSize / 2;
        bottomPadding = DimensionUtils.dpToPx(42.0f) + markerOffsetX;

        followMeItem = xmppService.getFollowMeItem(sessionJid);

        progressBar = this.findViewById(R.id.followMeProgressBar);
        totalTimeText = this.findViewById(R.id.progressTotalTime);
        passedTimeText = this.findViewById(R.id.progressPassedTime);
        sessionUpdater = new SessionUpdater(this, sessionJid, 0);

        loaderManager = LoaderManager.getInstance(this);

        locationLoaderCallbacks = new SessionLoaderCallbacks(this);
        // Uses the first loader id. The location-table loader from placePreviousLocations2 uses
        // the second id, so both can run together.
        loaderManager.initLoader(LOADER_OTHER_FOLLOWME_LOCATIONS_ID, null, locationLoaderCallbacks);

        Logger.log(1, TAG, "jid: " + sessionJid + ", session id" + sessionId);
        setupUserPhotos();
        checkAnalyticsEventEntryPoint();
        delayHandler = new Handler();
        // The 1 ms delay runs the first refresh on a later pass of the main loop, after this setup
        // has returned.
        delayHandler.postDelayed(refreshRunnable, 1);
        applyHeaderTheme(R.id.mapviewheader, R.attr.themeHeaderBackground);

    }

    private void checkAnalyticsEventEntryPoint() {
        if (getIntent().getBooleanExtra("from_top_indicator_extra", false) && !CommonUtils.isEmpty(sessionId)) {
            // add analytics event for this entry point
            AnalyticsLogger.logEvent(this, "FollowMeBlackBarClick", new Pair<>("SessionId", sessionId));
        }
    }

    private void setupUserPhotos() {

        Logger.log(1, TAG, "setupUserPhotos()");

        String fromJid = AccountUtils.getCurrentJid();
        Integer placeholder = com.sysabex.biputil.R.drawable.side_menu_button_avatar;

        ImageRequest activeRequest = new ImageRequest(fromSharerActiveImage, fromJid);
        activeRequest.placeholder = placeholder;
        ImageJob activeImageJob = ImageLoader.prepare(activeRequest.build());

        if(activeImageJob != null) {
            activeImageJob.request().into(fromSharerActiveImage);
        }

        ImageRequest request = new ImageRequest(fromSharerPassiveImage, fromJid);
        request.placeholder = placeholder;
        ImageJob imageJob = ImageLoader.prepare(request.build());

        if(imageJob != null) {
            imageJob.request().into(fromSharerPassiveImage);
        }

        CommonUtils.loadAvatarInto(sessionJid, toSharerPassiveImage, this);

        CommonUtils.loadAvatarInto(sessionJid, toSharerActiveImage, this);

    }

    @Override
    public final void onStop() {
        // Both listeners are detached so that no further updates reach an activity that is no
        // longer visible; the refresh runnable is cancelled as well.
        LocationUpdates.getInstance(this).removeListener(pointMarkerListener);
        LocationUpdates.getInstance(this).removeListener(myLocationListener);
        super.onStop();
        delayHandler.removeCallbacks(refreshRunnable);

    }

    @Override
    public final void onDestroy() {
        if (null != delayHandler) {
            delayHandler.removeCallbacks(refreshRunnable);
        }

        if (null != permissionHandler) {
            permissionHandler.removeCallbacks(resumeRunnable);
        }

        // Drops the static reference so no later dialog is shown through this destroyed activity.
        sharedMessageDialog = null;

        super.onDestroy();
    }

    @Override
    public final void onPause() {

        super.onPause();
 
        ((FollowMeRegistryImpl) ServiceLocator.get(FollowMeRegistry.class)).activeScreens.remove(TAG);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(followMeReceiver);

        FollowMePresenter currentPresenter = this.presenter;
        if(currentPresenter != null) {
            currentPresenter.pause();
        }

        if(delayHandler != null){
            delayHandler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public final void onResume() {

        super.onResume();

        // Lets the first history point plotted after a resume get the START pin again.
        firstPoint = true;
        Logger.log(1, TAG, "onResume() jid: " + sessionJid + " session id: " + sessionId);

        // Without location permission the screen shows a generic error and closes, and no receiver
        // or resume work is registered.
        if (!PermissionUtils.check(this, Permission.LOCATION)) {
            Logger.e(TAG, "location permission isn't granted", null);
            ToastUtils.showToast(R.string.errorGeneric, this, Toast.LENGTH_SHORT);
            finish();
            return;
        }

        Logger.log(1,"PTTLOG"," app :"+getApplicationContext());
        LocalBroadcastManager.getInstance(this).registerReceiver(followMeReceiver,
                new IntentFilter("ACTION_BROADCAST_FOLLOW_ME"));

        // Posted with 1 ms so the resume work runs after onResume returns; onDestroy removes it if
        // it is still pending.
        permissionHandler.postDelayed(resumeRunnable, 1);
        Logger.log(1, TAG, "onResume() completed");
    }

    @Override
    public final void onStart() {
        super.onStart();
        FollowMePresenter currentPresenter = this.presenter;
        if(currentPresenter != null) {
            currentPresenter.setActive(false);
        }
    }

    /**
     * One dialog is shared across instances and is created with the activity passed in after the
     * previous instance was destroyed.
     * While it is showing, new messages are not applied; they only replace the text when it is
     * shown again.
     */
    public static void showMessageDialog(FollowMeActivity activity, String message) {

        if (sharedMessageDialog == null) {
            sharedMessageDialog = new MessageDialog(activity, message, 1);
        }

        if (!sharedMessageDialog.isShowing()) {
            sharedMessageDialog.toast.getValue().setText(message);
            sharedMessageDialog.show();
        }
    }
}
