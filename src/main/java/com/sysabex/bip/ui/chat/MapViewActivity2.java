/*
 * Lets the user pick a location to share and hands it back to the calling activity as result code
 * 7 with Latitude, Longitude, Title and Address extras, also saving it through LocationShareStore.
 * Fixes come from the platform LocationManager (GPS and network providers) and from a
 * GoogleApiClient fused-location client. A fix can start a Foursquare venue query, and the first
 * fix after resume or connection moves the camera. Two worker threads each run a Looper with a
 * Handler: one fetches and parses venues, the other reverse-geocodes the map centre to place a
 * centre pin, and both post their results back with runOnUiThread. The parallel arrays POIs,
 * addresses, imageIcons, imgUrls and latlonArray back the list, marker lookup and sharing, and are
 * replaced together on the UI thread. onResume obtains shareHelper, installs the list click
 * handler and starts the map and fused client, so those paths depend on it having run.
 */
package com.sysabex.bip.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.sysabex.bip.R;
import com.sysabex.bip.imos.response.FourSquareMapItem;
import com.sysabex.bip.ui.adapters.ExtendedListAdapter;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlertBox;
import unnamed.AppLog;
import unnamed.Analytics;
import unnamed.GeocoderHelper;
import unnamed.LocationShareStore;
import unnamed.NetworkChecker;
import common.StringHelper;

/**
 * Serves as the platform LocationListener, the fused client's connection callbacks and the map's
 * marker, info-window, camera and map-ready callbacks; the map listeners are registered only from
 * onMapReady, and only when a location permission is granted.
 */
public class MapViewActivity2 extends BaseFragmentActivity implements LocationListener, ConnectionCallbacks,
                                                          OnConnectionFailedListener, OnCameraChangeListener,
                                                          OnInfoWindowClickListener, OnMarkerClickListener,
                                                          OnMyLocationButtonClickListener, OnMapReadyCallback {
  protected static final String TAG = "MapViewActivity2";

  /**
   * Set when the user taps a venue marker, and cleared on every camera change and in onResume;
   * while it is set the geocoding thread adds no centre pin, so the tapped marker's info window
   * stays in view. Being static, it is shared by every instance of this activity.
   */
  private static boolean poiMarkerClicked = false;
  /**
   * Static and reset in onResume; once true, onLocationChanged no longer starts a venue query for
   * each fix unless gpsDetectedAfterlastKnownPOIUpdateOnce is set.
   */
  private static boolean firstLocationDetected = false;
  /**
   * Query text for the next venue request; null or empty selects the nearby query instead of a
   * text search. It is static, which is why onCreate clears it for a new screen.
   */
  private static String searchTextOnProgress = null;
  /**
   * Request codes passed to startActivityForResult and told apart in onActivityResult: 1 for the
   * recent-places screen, 2 for the system location settings.
   */
  private final int REQUEST_CODE_PICK_LOCATION = 1;
  private final int REQUEST_CODE_LOCATION_SETTINGS = 2;
  private final static LocationRequest REQUEST = LocationRequest.create()
      .setInterval(5000) // 5 seconds
      .setFastestInterval(16) // 16 ms
      .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

  private LinearLayout valueList;
  private LinearLayout noValueList;
  private RelativeLayout refreshButton;
  private EditText searchEditText;
  private LocationManager locationManager;
  private ListView list;
  private TextView shareYourLocationButton;
  private ImageView shareMylocationImage, searchCloseButton, googleMapHereButton;
  private LinearLayout firstLineOfList;
  private RelativeLayout secondLine;
  private RelativeLayout toRecentListActivity;
  private RelativeLayout searchButton;
  private ImageView hereIconOnHeader;
  private RelativeLayout searchBar;
  /**
   * The overlay view that LoadingOverlay shows and hides; its visibility is the overlay's only
   * state.
   */
  private RelativeLayout loadingLayout;
  private FrameLayout herePinBottomSpace;

  private View header;
  private RelativeLayout wholeLayout;
  /**
   * Assigned on the geocoding worker thread started by prepareLocationFindLooper;
   * executeGetAddress queues centre positions on it and onDestroy quits its looper.
   */
  private Handler locationRequestHandler;
  /**
   * Assigned on the venue worker thread started by prepare4sqApiRequestLooper; execute4sq queues
   * queries on it and onDestroy quits its looper.
   */
  private Handler fourSquareRequestHandler;
  private AlertBox showAlertBox;
  private boolean isEnableNTW = false;
  private GoogleMap mMap;
  /**
   * Set by the five-second task in onResume right after it feeds the last known GPS fix into
   * onLocationChanged, so it is seen by the next call; that call clears it.
   */
  private boolean gettingPOIsFromLastKnownLocation = false;
  private LocationShareStore shareHelper;
  private ExtendedGoogleMapFragment mapFragment;
  /**
   * While true the venue thread runs the nearby query even if searchTextOnProgress holds text; the
   * search button clears it and the close button sets it again.
   */
  private boolean isSearchBarClosed = true;

  private Geocoder geocoder;
  private Handler handler;
  /**
   * Set the first time the location dialog opens and never cleared, so showGPSDisabledAlertToUser
   * and onProviderDisabled show it at most once per activity instance.
   */
  private boolean isGPSAlertDisplayedOnce = false;
  /**
   * Set just before a share path calls setResult and finish; it suppresses the wait and error
   * toasts that would otherwise still appear. onResume clears it.
   */
  private boolean isLocationShared = false;
  /**
   * Pin placed at the reverse-geocoded camera target while the map is expanded; when it is
   * non-null the share button shares this pin instead of the device location. Each camera change
   * removes it and sets this back to null.
   */
  private Marker finalCenterMarker = null;
  private LatLng finalCurrentPosition = null;

  /**
   * True while the map is in its small layout. toggleMapSize is the only writer of this and
   * mapExpanded, and it always sets them to opposite values; the search paths use it to choose the
   * device fix over the camera target.
   */
  private boolean showEnlargeFlag = true;
  private ImageView mapResize;
  /**
   * Position of the venue marker tapped most recently; SendLocationClick shares it in preference
   * to the device location.
   */
  private LatLng selectedMarkerByUser = null;
  private boolean mapExpanded = false;
  private FrameLayout mapLayout;

  /**
   * False until a fix after resume or after the fused client connects has gone through
   * dismissAndMoveCamera; later fixes only hide the overlay and do not move the camera.
   */
  private boolean initialLocationShared = false;

  // seperate list for pois and address, because we will add a fourthsqare logo to footer of this pois list later
  String[] POIs = {};
  /**
   * Together with POIs these are parallel arrays: index i of each describes the same venue. When
   * non-empty, POIs and imageIcons hold one extra last entry for the Foursquare logo row, so they
   * are one longer than addresses, imgUrls and latlonArray.
   */
  String[] addresses = {};
  String[] imgUrls = {};
  Integer[] imageIcons = {};
  LatLng[] latlonArray = {};
  /**
   * Latest device position; both stay 0.0 until a fix arrives, so a search in the small layout
   * before then queries around latitude 0, longitude 0.
   */
  private Double myLat = 0.0;
  private Double myLong = 0.0;
  /**
   * Venue markers from the latest query; onMarkerClick reacts only to markers in this list, and
   * updateMap clears it with the map.
   */
  private List<Marker> markerList = new ArrayList<Marker>();
  private List<FourSquareMapItem> fsqList;
  /**
   * Centre pins added by the geocoding thread; cleanCenterMarkers removes every one from the map
   * and starts a new list.
   */
  private List<Marker> centerMarkerList = new ArrayList<Marker>();

  private GoogleApiClient mLocationClient;
  /**
   * When true, the next onLocationChanged call starts a venue query even though a fix was already
   * seen; that call and onResume clear it.
   */
  private boolean gpsDetectedAfterlastKnownPOIUpdateOnce = false;
  /**
   * Volatile because it is read by click handlers and by the venue worker's UI callback after the
   * map's loaded callback sets it; camera moves and marker fitting wait for it.
   */
  private volatile boolean isMapLoaded;
  /**
   * Held so onPause can cancel the last-known-location task if it has not run yet.
   */
  private Timer lastKnownLocationTimer;

  static boolean poiSelectedByUser = false;
  /**
   * Static gate letting the list share at most one item: the first valid tap clears it and
   * onResume sets it again.
   */
  static boolean resumeable = true;

  /**
   * Venue-search endpoint with the client parameters and API version already in its query string,
   * so the request code appends ll, radius, limit and query with '&'.
   */
  private final String FOURSQUARE_API_URL =
      "https://api.foursquare.com/v2/venues/search?client_id=YOUR_FOURSQUARE_CLIENT_ID&client_secret=YOUR_FOURSQUARE_CLIENT_SECRET&v=20161230";
  /**
   * A text search covers 100000 m and the nearby query 500 m; both ask for at most 10 venues. The
   * search radius and limit also cap what the parser keeps, for either query type.
   */
  private final int FOURSQUARE_SEARCH_RADIUS = 100000;
  private final int FOURSQUARE_SEARCH_LIMIT = 10;
  private final int FOURSQUARE_EXPLORE_RADIUS = 500;
  private final int FOURSQUARE_EXPLORE_LIMIT = 10;
  /**
   * Network provider's last known fix, read in onResume; progressDismisser moves the camera to it
   * once the map has loaded, and a null value moves nothing.
   */
  private Location initialLocation = null;

  /**
   * Wrapper around loadingLayout; askPOIs shows it and the venue thread's UI callback hides it.
   */
  private MapViewActivity2.LoadingOverlay progressDialog;

  /**
   * Shows the loading overlay and queues the query on the venue thread, then returns at once; the
   * overlay is hidden when the results reach the UI thread, or here if queuing throws. fitMarkers
   * asks the map to zoom to the bounds of the returned venues.
   */
  public void askPOIs(String searchText, double lat, double lon, boolean fitMarkers) {
    // Coordinates travel to the venue thread as strings and are joined into the ll parameter
    // unchanged, e.g. 41.0 and 29.0 become ll=41.0,29.0.
    String latStr = String.valueOf(lat);
    String lngStr = String.valueOf(lon);

    // A new wrapper is made only while the overlay is hidden; since every wrapper toggles the same
    // view, any of them can hide it.
    if (progressDialog == null || !progressDialog.isShown()) {
      progressDialog = new MapViewActivity2.LoadingOverlay(loadingLayout);
    }

    try {
      if (!progressDialog.isShown()) {
        progressDialog.show2();
      }
      execute4sq(searchText, latStr, lngStr, fitMarkers);
    } catch (Exception ex) {
      AppLog.e(TAG, ex);
      progressDialog.hide();
    }
  }

  /**
   * Posted from the map's loaded callback: hides the overlay and moves the camera to
   * initialLocation. onLocationChanged removes any copy still waiting in the handler, so a fix
   * that gets there first is not overridden by the older network position.
   */
  private Runnable progressDismisser = new Runnable() {
    @Override
    public void run() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Log.i(TAG, "progressDismisser - dismissing progress bar and setting initial location");
          dismissAndMoveCamera(initialLocation);
        }
      });

    }
  };

  /**
   * Inflates the layout, finds the views and wires the click and key listeners, starts both worker
   * threads and registers for GPS and network updates every 5 s with no minimum distance. The map
   * and the fused client are not started here; onResume starts them.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Lifts every check from this thread's StrictMode policy; reverse geocoding is called directly
    // on the UI thread in several handlers of this class.
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    StrictMode.setThreadPolicy(policy);

    super.onCreate(savedInstanceState);

    searchTextOnProgress = null; // reset previous text when a new activity is opened

    Log.i(TAG, "Creating location share activity...");

    fsqList = new ArrayList<FourSquareMapItem>();

    setContentView(R.layout.activity_map_view2_xml_layout);

    // shift here icon to pin anchor place
    herePinBottomSpace = (FrameLayout) findViewById(R.id.MVXL_ActualPositionPin_Placeholder);
    Drawable herePin_d = getResources().getDrawable(R.drawable.ic_pin_google_map);
    int height = herePin_d.getIntrinsicHeight();
    int width = herePin_d.getIntrinsicWidth();
    LinearLayout.LayoutParams lrm2 = new LinearLayout.LayoutParams(width, height);
    herePinBottomSpace.setLayoutParams(lrm2);

    loadingLayout = (RelativeLayout) findViewById(R.id.TXL_Loading_Overlay);
    searchEditText = (EditText) findViewById(R.id.MVXL_HeaderSearchBarWidget_EditText);
    refreshButton = (RelativeLayout) findViewById(R.id.MVXL_MainBodyHeaderRefreshWidget_Button);
    // Refresh reloads venues around the centre of the visible map using the current search text,
    // without refitting the camera.
    refreshButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Analytics.logEvent("LocationPOIRefresh", (JSONObject) null, mContext);
        refreshPOIs();
      }
    });

    searchBar = (RelativeLayout) findViewById(R.id.MVXL_HeaderSearchBarWidget_Layout);
    searchCloseButton = (ImageView) findViewById(R.id.MVXL_HeaderSearchBarWidget_CloseButton);
    // Closing the search bar restores the header widgets, clears the query and reloads nearby
    // venues, fitting the markers into view.
    searchCloseButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (searchBar.getVisibility() == View.VISIBLE) {
          searchBar.setVisibility(View.INVISIBLE);
          refreshButton.setVisibility(View.VISIBLE);
          searchButton.setVisibility(View.VISIBLE);
          findViewById(R.id.MVXL_Header_Title).setVisibility(View.VISIBLE);
          findViewById(R.id.MVXLHW_MiddleLayout_TextView).setVisibility(View.VISIBLE);
          searchTextOnProgress = null;
          isSearchBarClosed = true;
          double latitude = 0;
          double longitude = 0;

          // showEnlargeFlag true means the small map, so the device fix is used; otherwise the
          // camera target. With an expanded map but no GoogleMap yet, the query goes to 0,0.
          if (showEnlargeFlag) {
            latitude = myLat;
            longitude = myLong;
          } else if (mMap != null) {
            CameraPosition cameraPosition = mMap.getCameraPosition();
            latitude = cameraPosition.target.latitude;
            longitude = cameraPosition.target.longitude;
          }

          askPOIs(searchTextOnProgress, latitude, longitude, true);
        }
      }
    });

    final ExtendedListAdapter adapter =
        new ExtendedListAdapter(this, POIs, addresses, imageIcons, null);
    list = (ListView) findViewById(R.id.MVXL_MainBody_ExtendedList);
    list.setAdapter(adapter);

    // Enter or D-pad centre on key down submits the search; returning false lets the EditText
    // handle the key as well.
    searchEditText.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
              && event.getAction() == KeyEvent.ACTION_DOWN) {

          Log.d(TAG, "enter_key_called");

          // Text is read only while the search bar is visible; otherwise the previous
          // searchTextOnProgress is reused as is.
          if (searchBar.getVisibility() == View.VISIBLE) {
            if (searchEditText != null && searchEditText.getText() != null) {
              searchTextOnProgress = searchEditText.getText().toString();
            }
          }

          double latitude = 0;
          double longitude = 0;

          if (showEnlargeFlag) {
            latitude = myLat;
            longitude = myLong;
          } else if (mMap != null) {
            CameraPosition cameraPosition = mMap.getCameraPosition();
            latitude = cameraPosition.target.latitude;
            longitude = cameraPosition.target.longitude;
          }

          // Passing fitMarkers true zooms the map to the results of this search.
          askPOIs(searchTextOnProgress, latitude, longitude, true); // if any text written on edittext it should use it
          Analytics.logEvent("LocationPOISearch", (JSONObject) null, mContext);

          // hide keyboard
          View view = getCurrentFocus();
          // Hides the soft keyboard from whichever view has focus; with no focused view the
          // keyboard is left alone.
          if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
          }
        }
        return false;
      }
    });

    shareMylocationImage = (ImageView) findViewById(R.id.MVXIBI_Image);
    shareMylocationImage.setImageResource(R.drawable.map_icon_bar_sharelocation_act);

    hereIconOnHeader = (ImageView) findViewById(R.id.MVXIB_HereIconOnHeader);
    hereIconOnHeader.setVisibility(View.VISIBLE);
    hereIconOnHeader.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Only acts when a centre pin exists and its window is closed; venue windows are closed
        // before the pin's window is opened.
        if (finalCenterMarker != null && !finalCenterMarker.isInfoWindowShown()) {

          if (markerList != null) {
            for (Marker marker : markerList) {
              marker.hideInfoWindow();
            }
          }

          finalCenterMarker.showInfoWindow();
        }
      }
    });

    googleMapHereButton = (ImageView) findViewById(R.id.MVXL_InnerHereButton);
    googleMapHereButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Animates to the map's own my-location dot at zoom 15; does nothing until the map has
        // loaded or while that layer has no fix.
        if (mMap != null && isMapLoaded) {
          Location loc = mMap.getMyLocation();
          if (loc != null) {
            LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.zoom(15);
            builder.target(latLng);
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS) {
              MapsInitializer.initialize(MapViewActivity2.this);
              // In the small layout the label returns to sharing the device location, which the
              // share button's analytics branch compares against.
              if (!mapExpanded) {
                shareYourLocationButton.setText(getString(R.string.SEND_YOUR_LOCATION_IBI));
              }
              mMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
              Analytics.logEvent("LocationLocateMe", (JSONObject) null, mContext);
            }
          }
        }
      }
    });

    shareYourLocationButton = (TextView) findViewById(R.id.MVXL_ShareCustomLocationButton_Text);
    firstLineOfList = (LinearLayout) findViewById(R.id.MVXL_ProperPlacesHeader);
    mapResize = (ImageView) findViewById(R.id.MVXL_ShareCustomLocationButton_MapResizeButton);

    // The map fragment is told about this activity through setTouchableActivity; what it does with
    // it is defined in that fragment.
    mapFragment =
        (ExtendedGoogleMapFragment) getSupportFragmentManager()
            .findFragmentById(R.id.MVXL_MainBody_Map);
    mapFragment.setTouchableActivity(this);
    mapLayout = (FrameLayout) findViewById(R.id.MVXL_MainBodyMapPlaceHolder_FrameLayout);

    // With no centre pin, shares the device location: the fused client's last fix, or failing that
    // one fresh high-accuracy fix. With a centre pin, shares the pin. The device path runs only
    // while GPS is enabled.
    shareYourLocationButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // on click event handler for the text view
        if (finalCenterMarker == null) {
          // The analytics event follows the button label, which toggleMapSize and the here button
          // switch between the two texts.
          if (getString(R.string.SEND_YOUR_LOCATION_IBI).equals(shareYourLocationButton.getText())) {
            Analytics.logEvent("LocationShareYourLoc", (JSONObject) null, mContext);
          } else {
            try {
              JSONObject data = new JSONObject();
              data.put("Source", "ShareLocButton");
              Analytics.logEvent("LocationCustomShare", data, mContext);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          if (MapViewActivity2.this != null) {
            MapViewActivity2.this.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                  if (!isLocationShared) {
                    Toast.makeText(getBaseContext(), R.string.UMXL_LocationDialog_WaitMessage, Toast.LENGTH_SHORT)
                        .show();
                  }

                  // A connected fused client is needed; otherwise the else branch below shows an
                  // error toast and closes without a result.
                  if (mLocationClient != null && mLocationClient.isConnected()) {
                    // Either fine or coarse permission is enough; with neither, the tap has no
                    // effect.
                    if (ActivityCompat.checkSelfPermission(MapViewActivity2.this,
                                                           Manifest.permission.ACCESS_FINE_LOCATION) == //
                          PackageManager.PERMISSION_GRANTED ||
                          ActivityCompat.checkSelfPermission(MapViewActivity2.this,
                                                             Manifest.permission.ACCESS_COARSE_LOCATION) == //
                          PackageManager.PERMISSION_GRANTED) {
                      // getLastLocation returns null when the fused provider holds no cached fix,
                      // which the else branch handles by requesting a fresh one.
                      Location currentLoc = LocationServices.FusedLocationApi.getLastLocation(mLocationClient);
                      if (currentLoc != null) {
                        String title = getTitleForAddress(currentLoc.getLatitude(), currentLoc.getLongitude());
                        // An empty street-to-region title falls back to the country name.
                        if (title == null || "".equalsIgnoreCase(title)) {
                          title = getCountry(currentLoc.getLatitude(), currentLoc.getLongitude());
                        }

                        String addr = getAddress(currentLoc.getLatitude(), currentLoc.getLongitude());
                        shareHelper.save(title, addr, currentLoc.getLatitude(), currentLoc.getLongitude(), null);

                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("Latitude", currentLoc.getLatitude());
                        resultIntent.putExtra("Longitude", currentLoc.getLongitude());
                        resultIntent.putExtra("Title", title);

                        resultIntent.putExtra("Address", getAddress(currentLoc.getLatitude(),
                                                                    currentLoc.getLongitude()));

                        isLocationShared = true;
                        // Every share path in this class returns result code 7 with the same four
                        // extras and then closes the screen.
                        setResult(7, resultIntent);
                        finish();
                      } else {
                        // if there is no last location cache available, try to get the current location.
                        LocationRequest request =
                            LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                                .setInterval(5000) // get position every 5 seconds
                                .setFastestInterval(1000);
                        try {
                          // If the request throws, the error is only printed and the screen stays
                          // open with nothing shared.
                          LocationServices.FusedLocationApi.requestLocationUpdates(mLocationClient,
                                                                                   request,
                                                                                   new //
                              com.google.android.gms.location.LocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                              // a single fix is enough, stop listening
                              if (mLocationClient.isConnected()) {
                                LocationServices.FusedLocationApi.removeLocationUpdates(mLocationClient, this);
                              }

                              String title = getTitleForAddress(location.getLatitude(), location.getLongitude());
                              if (title == null || "".equalsIgnoreCase(title)) {
                                title = getCountry(location.getLatitude(), location.getLongitude());
                              }

                              String addr = getAddress(location.getLatitude(), location.getLongitude());
                              shareHelper.save(title, addr, location.getLatitude(), location.getLongitude(), null);

                              Intent resultIntent = new Intent();
                              resultIntent.putExtra("Latitude", location.getLatitude());
                              resultIntent.putExtra("Longitude", location.getLongitude());
                              resultIntent.putExtra("Title", title);
                              resultIntent.putExtra("Address", getAddress(location.getLatitude(),
                                                                          location.getLongitude()));

                              isLocationShared = true;
                              setResult(7, resultIntent);
                              finish();
                            }
                          });
                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                      }

                    }
                  } else {
                    // Client not connected: shows the reverse-geocoding error toast unless a share
                    // already happened, then closes without setting a result.
                    if (!isLocationShared) {
                      Toast.makeText(getApplicationContext(),
                                     R.string.UMXL_ReverseGeocoding_Error,
                                     Toast.LENGTH_LONG).show();
                    }
                    finish();
                  }
                } else {
                  if (handler == null) {
                    handler = new Handler();
                  }

                  handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                  }, 1000);

                }
              }
            });
          }

        } else {
          // A centre pin exists, so the pin is shared, logged as coming from the share button
          // rather than an info window.
          shareCustomLocation(finalCenterMarker, false);
        }

      }
    });

    // Uses the default locale, so geocoded titles and addresses come back in the device's
    // language.
    geocoder = new Geocoder(this, Locale.getDefault());
    wholeLayout = (RelativeLayout) findViewById(R.id.MVXL_BodyWidget_RelativeLayout);

    // Passing false makes toggleMapSize switch layouts in both directions.
    mapResize.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // on click event handler for the image
        toggleMapSize(false);

        Analytics.logEvent("LocationMapEnlarge", (JSONObject) null, mContext);
      }
    });

    header = this.findViewById(R.id.MXL_Header_RelativeLayout);
    TextView headerMiddleTextView = (TextView) header.findViewById(R.id.MVXLHW_MiddleLayout_TextView);
    headerMiddleTextView.setText(getString(R.string.LOCATION_SHARE));

    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

    searchButton = (RelativeLayout) findViewById(R.id.MVXL_HeaderLeftWidget_ButtonLinear);
    searchButton.setVisibility(View.VISIBLE);
    // Hides the header title and buttons, then sizes the search bar to the layout width minus the
    // refresh button, e.g. 1080 - 160 = 920 px, and shows the refresh button beside it again.
    searchButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Analytics.logEvent("LocationPOISearchClick", (JSONObject) null, mContext);

        if (searchEditText.requestFocus()) {
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        }

        searchButton.setVisibility(View.INVISIBLE);
        findViewById(R.id.MVXL_Header_Title).setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);
        findViewById(R.id.MVXLHW_MiddleLayout_TextView).setVisibility(View.INVISIBLE);

        int rlParentWidth = wholeLayout.getMeasuredWidth();
        int rlRefreshButtonWidth = refreshButton.getMeasuredWidth();
        RelativeLayout headerRightWidget = (RelativeLayout) findViewById(R.id.MVXL_HeaderRightWidget_ButtonLinear);
        ViewGroup.LayoutParams lrm = searchBar.getLayoutParams();
        lrm.width = rlParentWidth - rlRefreshButtonWidth;
        refreshButton.setVisibility(View.VISIBLE);

        searchBar.setLayoutParams(new RelativeLayout.LayoutParams(lrm.width, RelativeLayout.LayoutParams.MATCH_PARENT));
        searchBar.setVisibility(View.VISIBLE);
        // Clearing this lets the venue thread use the typed text for the next request.
        isSearchBarClosed = false;

      }
    });

    // Needs locationManager from just above: seeds myLat/myLong from the last GPS fix and may
    // schedule the location dialog.
    doLocationManagerActions();

    toRecentListActivity = (RelativeLayout) findViewById(R.id.MVXL_RecentSharedPlacesButtonWidget_LinearLayout);
    toRecentListActivity.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent i = new Intent(MapViewActivity2.this, MapViewRecentListActivity.class);
        // The picked place comes back through onActivityResult with REQUEST_CODE_PICK_LOCATION.
        startActivityForResult(i, REQUEST_CODE_PICK_LOCATION);

        Analytics.logEvent("LocationRecent", (JSONObject) null, mContext);
      }
    });

    // Each call starts a thread that creates its handler on that thread, so the handler fields are
    // set shortly after these calls return.
    prepareLocationFindLooper();
    prepare4sqApiRequestLooper();

    // Same view as toRecentListActivity; onResume hides it while the share store is empty.
    secondLine = (RelativeLayout) findViewById(R.id.MVXL_RecentSharedPlacesButtonWidget_LinearLayout);

    try {
      // The activity itself is the listener. onPause removes it, and after a pause updates resume
      // only when onConnected registers again.
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, this);
    } catch (SecurityException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0, this);
    } catch (SecurityException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Stays false until the map's loaded callback runs.
    isMapLoaded = false;
  }

  /**
   * Queries around the centre of the visible region, or 0,0 with no map, using whatever text the
   * search field holds; the venue thread ignores that text while the bar is closed. Markers are
   * not refitted.
   */
  private void refreshPOIs() {
    double latitude = 0;
    double longitude = 0;
    if (mMap != null) {
      VisibleRegion visibleRegion = mMap.getProjection().getVisibleRegion();
      LatLng center = visibleRegion.latLngBounds.getCenter();
      latitude = center.latitude;
      longitude = center.longitude;
    }

    searchTextOnProgress = searchEditText.getText().toString(); // if any text written on edittext it should use it

    askPOIs(searchTextOnProgress, latitude, longitude, false);
  }

  /**
   * Seeds myLat/myLong from the last GPS fix when GPS is on, and schedules the location dialog 3 s
   * later if GPS or network is off. Also called on return from the location settings screen.
   */
  private void doLocationManagerActions() {

    if (handler == null) {
      handler = new Handler();
    }

    if (locationManager != null) {
      boolean enableGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
      isEnableNTW = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

      // getting Last known location
      if (enableGPS) {
        Location location;
        try {
          location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
          if (location != null) {
            myLong = location.getLongitude();
            myLat = location.getLatitude();
          }
        } catch (SecurityException e) {
          e.printStackTrace();
        }
      }

      // Either provider being off is enough to prompt; the dialog still shows at most once per
      // instance.
      if (!enableGPS || !isEnableNTW) {
        handler.postDelayed(new Runnable() {
          public void run() {
            showGPSDisabledAlertToUser();
          }
        }, 3000);
      }

    }
  }

  /**
   * Resets the per-visit flags, obtains the share store, installs the list click handler and, when
   * Play services are present and some provider is allowed, shows the overlay, records the network
   * fix, requests the map and connects the fused client. It then schedules a one-shot task 5 s
   * later that feeds the last GPS fix into onLocationChanged.
   */
  @Override
  public void onResume() {
    super.onResume();
    firstLocationDetected = false;
    gpsDetectedAfterlastKnownPOIUpdateOnce = false;
    initialLocationShared = false;

    isLocationShared = false;

    valueList = (LinearLayout) findViewById(R.id.MVXL_ListContainer);
    noValueList = (LinearLayout) findViewById(R.id.MVXL_EmptyListContainer);

    shareHelper = LocationShareStore.getInstance(this);
    // The recent-places row is hidden while the store holds no saved places.
    if (shareHelper.getCount() < 1) {
      secondLine.setVisibility(View.GONE);
    }

    resumeable = true;

    // Ignores taps beyond the arrays and every tap after the first valid one. The logo row sits at
    // index addresses.length, so the bounds check already excludes it, and the fsqLogo test guards
    // it too.
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (MapViewActivity2.this != null) {
          MapViewActivity2.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

              if (resumeable) {
                if (position < POIs.length && position < addresses.length) {
                  resumeable = false;

                  String poi = POIs[position];
                  String address = addresses[position];

                  if (!"fsqLogo".equalsIgnoreCase(poi)) {
                    LatLng llPoint = latlonArray[position];
                    list.setItemChecked(position, true);
                    Toast.makeText(getApplicationContext(), poi, Toast.LENGTH_SHORT).show();

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("Latitude", llPoint.latitude);
                    resultIntent.putExtra("Longitude", llPoint.longitude);

                    // Missing fields are filled by reverse geocoding: address from all address
                    // lines, title from the first non-blank street-to-region field, then the
                    // country name.
                    if (address == null || "".equalsIgnoreCase(address)) {
                      address = getAddress(llPoint.latitude, llPoint.longitude);
                    }

                    resultIntent.putExtra("Address", address);
                    String title;

                    if (poi == null || "".equalsIgnoreCase(poi)) {
                      title = getTitleForAddress(llPoint.latitude, llPoint.longitude);
                    } else {
                      title = poi;
                    }

                    if (title == null || "".equalsIgnoreCase(title)) {
                      title = getCountry(llPoint.latitude, llPoint.longitude);
                    }

                    resultIntent.putExtra("Title", title);

                    // imgUrls has the same length as addresses, so any position that passed the
                    // bounds check is valid here.
                    shareHelper.save(title, address, llPoint.latitude, llPoint.longitude, imgUrls[position]);

                    try {
                      JSONObject data = new JSONObject();
                      data.put("Type", "List");
                      Analytics.logEvent("LocationPOI", data, mContext);
                    } catch (JSONException e) {
                      e.printStackTrace();
                    }

                    isLocationShared = true;
                    setResult(7, resultIntent);
                    finish();
                  }
                }
              }
            }
          });

        }

      }
    });

    poiMarkerClicked = false;

    try {
      // Comma-separated names of the enabled providers; an empty string means none is enabled, and
      // then the map and fused client are not started.
      String provider =
          Settings.Secure
              .getString(getContentResolver(),
                         Settings.Secure.LOCATION_PROVIDERS_ALLOWED
              );

      if (progressDialog == null || !progressDialog.isShown()) {
        progressDialog = new MapViewActivity2.LoadingOverlay(loadingLayout);
      }

      if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS) {
        MapsInitializer.initialize(MapViewActivity2.this);
      }

      if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS) {
        if (provider.length() > 0) {
          progressDialog.show2();

          // Read before the map is requested so progressDismisser has a position when the map
          // finishes loading.
          setInitialLocation();

          setUpMapIfNeeded();
          setUpLocationClientIfNeeded();
          // onConnected runs once connected; it re-registers platform updates and clears
          // initialLocationShared.
          mLocationClient.connect();
        }
      }

      gettingPOIsFromLastKnownLocation = false;

      Timer timer = new Timer();
      lastKnownLocationTimer = timer;

      TimerTask task = new TimerTask() {
        @Override
        public void run() {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              try {
                // Runs on the UI thread. A null last fix still passes through onLocationChanged,
                // which then hides the overlay if the map has loaded and sets
                // initialLocationShared without moving the camera.
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                // pass the last known location on as if it were a location update
                onLocationChanged(location);
                // Set after the call, so it is the next fix, not this one, that sees the flag.
                gettingPOIsFromLastKnownLocation = true;
              } catch (SecurityException e) {
                e.printStackTrace();
              }

            }
          });
        }
      };

      // One-shot, 5000 ms after resume; onPause cancels it if it has not yet run.
      timer.schedule(task, 5000);
    } catch (Throwable t) {
      t.printStackTrace();
      AppLog.e("gps settings onResume", t);
    }
  }

  /**
   * Disconnects the fused client, cancels the pending last-known task and stops platform updates;
   * updates come back through onConnected after the next resume connects the client.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (mLocationClient != null) {
      mLocationClient.disconnect();
    }

    if (lastKnownLocationTimer != null) {
      lastKnownLocationTimer.cancel();
      lastKnownLocationTimer = null;
    }

    if (locationManager != null) {
      try {
        locationManager.removeUpdates(this);
      } catch (SecurityException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Quitting both loopers lets the two worker threads finish; queued messages are dropped.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (locationRequestHandler != null) {
      locationRequestHandler.getLooper().quit();
    }
    if (fourSquareRequestHandler != null) {
      fourSquareRequestHandler.getLooper().quit();
    }
  }

  /**
   * Requests the map asynchronously if it has not already been obtained.
   */
  private void setUpMapIfNeeded() {
    // Do a null check to confirm that we have not already instantiated the map.
    if (mMap == null) {
      ((ExtendedGoogleMapFragment) getSupportFragmentManager().findFragmentById(R.id.MVXL_MainBody_Map))
          .getMapAsync(this);
    }
  }

  /**
   * Stores the map, and only when a location permission is granted enables the my-location layer
   * and registers the marker, info-window, camera and loaded callbacks; without one, none are set
   * and isMapLoaded stays false.
   */
  @Override
  public void onMapReady(GoogleMap googleMap) {
    mMap = googleMap;

    if (mMap != null) {
      if (mMap != null && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == //
            PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == //
            PackageManager.PERMISSION_GRANTED)) {
        mMap.setMyLocationEnabled(true);

        mMap.setOnMyLocationButtonClickListener(this);

        mMap.setOnMarkerClickListener(this);
        mMap.setOnInfoWindowClickListener(this);
        mMap.setOnCameraChangeListener(this);

        // The built-in my-location button is hidden; googleMapHereButton does that job.
        mMap.getUiSettings().setMyLocationButtonEnabled(false);

        mMap.setOnMapLoadedCallback(new OnMapLoadedCallback() {
          @Override
          public void onMapLoaded() {
            isMapLoaded = true;
            // The handler was created on the UI thread, so progressDismisser runs there about 1 ms
            // later.
            handler.postDelayed(progressDismisser, 1);
          }
        });
      }
    }
  }

  /**
   * Sets up the location client if it hasn't already been instantiated.
   */
  private void setUpLocationClientIfNeeded() {
    // One client per activity instance, reused by each resume's connect call.
    if (mLocationClient == null) {
      mLocationClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this)
          .addOnConnectionFailedListener(this).build();
    }
  }

  /**
   * Displays a settings dialog, and from there user can enable the GPS
   */
  public void showGPSDisabledAlertToUser() {
    // Skips the dialog while the activity is finishing or once it has been shown before.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!isFinishing() && !isGPSAlertDisplayedOnce) {
          showDialogForGPS();
        }
      }
    });
  }

  /**
   * Builds the dialog on first use and reuses it; accepting opens the system location settings,
   * whose return lands in onActivityResult with REQUEST_CODE_LOCATION_SETTINGS.
   */
  private void showDialogForGPS() {
    isGPSAlertDisplayedOnce = true;
    if (showAlertBox == null) {
      AlertBox.AlertListener listener = new AlertBox.AlertListener() {
        @Override
        public void onAccept(AlertBox dialog) {
          dialog.dismiss();
          Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
          startActivityForResult(callGPSSettingIntent, REQUEST_CODE_LOCATION_SETTINGS);
        }
      };

      showAlertBox =
          new AlertBox(MapViewActivity2.this,
                       getResources().getString(R.string.ISOM_Phrase_CancelSending),
                       getString(R.string.UNMXL_ContactPermission_WriteDeniedExplanation),
                       false,
                       listener, null);
    }

    if (!showAlertBox.isShowing()) {
      showAlertBox.show();
    }
  }

  /**
   * Shares the last tapped venue marker, or else the fused client's last fix; with no fix it shows
   * a toast and schedules the location dialog 1 s later. Without a connected client it shows an
   * error toast and closes without a result.
   */
  public void SendLocationClick(View view) {
    if (MapViewActivity2.this != null) {
      MapViewActivity2.this.runOnUiThread(new Runnable() {
        @Override
        public void run() {

          if (mLocationClient != null && mLocationClient.isConnected()) {
            if (selectedMarkerByUser != null) {
              String title = getTitleForAddress(selectedMarkerByUser.latitude, selectedMarkerByUser.longitude);
              if (title == null || "".equalsIgnoreCase(title)) {
                title = getCountry(selectedMarkerByUser.latitude, selectedMarkerByUser.longitude);
              }
              String address = getAddress(selectedMarkerByUser.latitude, selectedMarkerByUser.longitude);
              shareHelper.save(title, address, selectedMarkerByUser.latitude, selectedMarkerByUser.longitude, null);
              Intent resultIntent = new Intent();
              resultIntent.putExtra("Latitude", selectedMarkerByUser.latitude);
              resultIntent.putExtra("Longitude", selectedMarkerByUser.longitude);
              resultIntent.putExtra("Title", title);
              resultIntent.putExtra("Address", getAddress(selectedMarkerByUser.latitude,
                                                          selectedMarkerByUser.longitude));

              isLocationShared = true;
              setResult(7, resultIntent);
              finish();
            } else {

              // Neither permission granted means the tap does nothing.
              if (ActivityCompat.checkSelfPermission(MapViewActivity2.this,
                                                     Manifest.permission.ACCESS_FINE_LOCATION) == //
                    PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(MapViewActivity2.this,
                                                       Manifest.permission.ACCESS_COARSE_LOCATION) == //
                    PackageManager.PERMISSION_GRANTED) {
                Location location = LocationServices.FusedLocationApi.getLastLocation(mLocationClient);
                if (location != null) {
                  String title = getTitleForAddress(location.getLatitude(), location.getLongitude());
                  if (title == null || "".equalsIgnoreCase(title)) {
                    title = getCountry(location.getLatitude(), location.getLongitude());
                  }

                  String addr = getAddress(location.getLatitude(), location.getLongitude());
                  shareHelper.save(title, addr, location.getLatitude(), location.getLongitude(), null);

                  Intent i = new Intent();
                  i.putExtra("Latitude", location.getLatitude());
                  i.putExtra("Longitude", location.getLongitude());
                  i.putExtra("Title", title);
                  i.putExtra("Address", getAddress(location.getLatitude(), location.getLongitude()));

                  isLocationShared = true;
                  setResult(7, i);
                  finish();
                } else {
                  if (!isLocationShared) {
                    Toast.makeText(getApplicationContext(),
                                   2131231757,
                                   Toast.LENGTH_LONG).show();
                  }

                  if (handler == null) {
                    handler = new Handler();
                  }

                  handler.postDelayed(new Runnable() {
                    public void run() {
                      showGPSDisabledAlertToUser();
                    }
                  }, 1000);
                }
              }

            }

          } else {
            if (!isLocationShared) {
              Toast.makeText(getApplicationContext(),
                             R.string.UMXL_ReverseGeocoding_Error,
                             Toast.LENGTH_LONG)
                  .show();
            }

            finish();
          }

        } // end of run
      });
    }
  }

  /**
   * Closes the screen without setting a result.
   */
  public void HeaderBackClick(View v) {
    finish();
  }

  /**
   * Synchronized with onLocationChanged. Does nothing until the map has loaded; then hides the
   * overlay and, given a location, jumps without animation to it at zoom 15.
   */
  private synchronized void dismissAndMoveCamera(Location location) {
    if (isMapLoaded) {
      if (progressDialog != null) {
        progressDialog.hide();
      }

      if (location != null && mMap != null) {
        int googlePlayServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (googlePlayServicesAvailable == ConnectionResult.SUCCESS) {
          MapsInitializer.initialize(MapViewActivity2.this);
          CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder() //
              .target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(15.0f).build()
          );

          if (mMap != null) {
            mMap.moveCamera(cameraUpdate);
          }
        }
      }
    }
  }

  /**
   * Receives platform fixes and the timer's last-known fix. The first fix after resume starts a
   * venue query around it; the first call after resume or connection moves the camera, later calls
   * only hide the overlay. It always records a non-null fix in myLat/myLong and, while expanded,
   * re-geocodes the camera target.
   */
  @Override
  public synchronized void onLocationChanged(Location location) {
    if (!firstLocationDetected || gpsDetectedAfterlastKnownPOIUpdateOnce) {
      gpsDetectedAfterlastKnownPOIUpdateOnce = false;
      if (location != null) {
        myLat = location.getLatitude();
        myLong = location.getLongitude();

        // Uses the current search text, so an open search is re-run around the new position.
        askPOIs(searchTextOnProgress, myLat, myLong, false);

        firstLocationDetected = true;
      }
    }

    if (gettingPOIsFromLastKnownLocation) {
      if (location != null) {
        myLat = location.getLatitude();
        myLong = location.getLongitude();

        if (!firstLocationDetected) {

          askPOIs(searchTextOnProgress, myLat, myLong, false);

          gpsDetectedAfterlastKnownPOIUpdateOnce = true;
        }
      }

      gettingPOIsFromLastKnownLocation = false;
    }

    // Drops a pending progressDismisser so it cannot move the camera back to the older network
    // fix.
    handler.removeCallbacks(progressDismisser);

    if (initialLocationShared && progressDialog != null) {
      progressDialog.hide();
    }

    if (!initialLocationShared) {
      dismissAndMoveCamera(location);
      initialLocationShared = true;
    }

    if (location != null) {
      myLat = location.getLatitude();
      myLong = location.getLongitude();
      finalCurrentPosition = new LatLng(myLat, myLong);
    }

    // While expanded, each fix queues geocoding of the camera target, replacing the centre pin.
    if (mapExpanded) {
      if (mMap != null) {
        if (finalCenterMarker == null) {
          CameraPosition cameraPosition = mMap.getCameraPosition();
          Log.d("MapViewOnCameraChange", "Camera change ended at point (4): lat" + cameraPosition.target.latitude
              + "lon:" + cameraPosition.target.longitude);
          executeGetAddress(cameraPosition.target.latitude, cameraPosition.target.longitude);
        } else {
          CameraPosition cameraPosition = mMap.getCameraPosition();
          Log.d("MapViewOnCameraChange", "Camera change ended at point (5): lat" + cameraPosition.target.latitude
              + "lon:" + cameraPosition.target.longitude);
          executeGetAddress(cameraPosition.target.latitude, cameraPosition.target.longitude);
        }
      }

    }
  }

  /**
   * If the network is reachable and the overlay exists, hides it and warns that the position may
   * be inaccurate. Clears initialLocationShared so the next fix moves the camera, and registers
   * the platform updates that onPause removed.
   */
  @Override
  public void onConnected(Bundle bundle) {
    if (NetworkChecker.isConnected(getApplicationContext())) {
      if (progressDialog != null) {
        progressDialog.hide();

        if (!isLocationShared) {
          Toast.makeText(getApplicationContext(),
                         R.string.UMXL_LocationDialog_WaitMessageNotAccurate,
                         Toast.LENGTH_LONG).show();
        }
      }
    }

    initialLocationShared = false;

    try {
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, this);
      locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0, this);
    } catch (SecurityException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Failure is ignored; share paths then find the client disconnected and take their error
   * branches.
   */
  @Override
  public void onConnectionFailed(ConnectionResult arg0) {
  }

  /**
   * Returning false keeps the map's default behaviour for its own my-location button, which is
   * hidden anyway.
   */
  @Override
  public boolean onMyLocationButtonClick() {
    return false;
  }

  /**
   * May leave initialLocation null, in which case the camera is not moved after the map loads.
   */
  private void setInitialLocation() {
    try {
      initialLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    } catch (SecurityException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onConnectionSuspended(int arg0) {
  }

  /**
   * Starts a thread with its own looper that reverse-geocodes map-centre positions one message at
   * a time and places a centre pin through the UI thread.
   */
  private void prepareLocationFindLooper() {
    new Thread() {
      @Override
      public void run() { // handle request as thread separately from ui.
        Looper.prepare();

        locationRequestHandler = new Handler(new Handler.Callback() {
          // Written on the worker thread and read by addCenterMarker on the UI thread.
          private LatLng centerLatLng;
          private String centerTitle;

          // Runs on the UI thread. Skipped while a venue marker was just tapped; otherwise removes
          // earlier centre pins first, so the list tracks only the newest pin.
          private void addCenterMarker() {
            try {
              if (!poiMarkerClicked) {
                cleanCenterMarkers();

                if (mMap != null) {
                  finalCenterMarker = mMap.addMarker(
                      new MarkerOptions()
                          .icon(
                              BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_google_map)
                          )
                          .position(centerLatLng)
                          .title(centerTitle)
                  );

                  // The pin's info window opens only in the expanded layout.
                  if (!showEnlargeFlag) {
                    finalCenterMarker.showInfoWindow();
                  }

                  centerMarkerList.add(finalCenterMarker);
                }
              }
            } catch (Exception ex) {
              Log.e(TAG, ex.getMessage());
            }
          }

          @Override
          public boolean handleMessage(Message msg) {
            LatLng point = null;

            Bundle extras = msg.getData();

            double lat, lon;
            lat = extras.getDouble("LAT");
            lon = extras.getDouble("LON");
            point = new LatLng(lat, lon);

            centerLatLng = point;
            centerTitle = null;

            try {
              List<Address> addresses = GeocoderHelper.getFromLocation(geocoder, lat, lon, 1);

              if (addresses != null && !addresses.isEmpty()) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder();

                // getMaxAddressLineIndex is -1 for an address without lines, so the loop is
                // skipped and the title is empty.
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                  strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
                }

                point = new LatLng(lat, lon);
                centerLatLng = point;
                centerTitle = strReturnedAddress.toString();
              }

              runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  addCenterMarker();
                }
              });

            } catch (Exception e) {
              AppLog.e("GetAddressTask", "Can not retrieve asych address string: ", e);
            }

            // Returning false lets the Handler's own handleMessage, which does nothing here, run
            // as well.
            return false;
          }
        });

        Looper.loop();
      }
    }.start();
  }

  /**
   * Reads the whole body and joins lines without separators, which keeps JSON intact; on an I/O
   * error it returns whatever was read so far. Decodes with the platform default charset.
   */
  private String readStream(InputStream is) {
    StringBuffer resp = new StringBuffer();

    BufferedReader reader = null;

    try {
      reader = new BufferedReader(new InputStreamReader(is));
      String line = "";

      while ((line = reader.readLine()) != null) {
        resp.append(line);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return resp.toString();
  }

  /**
   * Starts a thread with its own looper that runs venue queries one message at a time and posts
   * the new arrays and the map update to the UI thread.
   */
  private void prepare4sqApiRequestLooper() { // handle request as thread separately from ui.
    new Thread() {
      @Override
      public void run() {
        Looper.prepare();

        fourSquareRequestHandler = new Handler(new Handler.Callback() {

          // Runs on the UI thread. Switches between the list and the empty view, rebuilds the
          // adapter from the current arrays, clears the map and adds one marker per venue; the
          // camera is fitted only when asked to and the map has loaded.
          private void updateMap(boolean fitMarkers) {
            if (fsqList != null && fsqList.size() > 0) {
              valueList.setVisibility(View.VISIBLE);
              noValueList.setVisibility(View.GONE);
            } else {
              noValueList.setVisibility(View.VISIBLE);
              valueList.setVisibility(View.GONE);
            }

            ListView lstFsq = (ListView) findViewById(R.id.MVXL_MainBody_ExtendedList);
            final ExtendedListAdapter eladapter =
                new ExtendedListAdapter(MapViewActivity2.this, POIs, addresses, imageIcons, imgUrls);
            lstFsq.setAdapter(eladapter);

            if (fsqList != null && fsqList.size() > 0) {
              if (mMap != null) {
                // clear also removes the centre pin, so while expanded the pin's old position is
                // geocoded again to put it back.
                mMap.clear();
              }

              if (mapExpanded) {
                if (finalCenterMarker != null) {
                  Log.d("MapViewOnCameraChange",
                        "Camera change ended at point (3): lat" + finalCenterMarker.getPosition().latitude + "lon:"
                            + finalCenterMarker.getPosition().longitude);
                  executeGetAddress(finalCenterMarker.getPosition().latitude,
                                    finalCenterMarker.getPosition().longitude);
                }
              }

              markerList.clear();

              LatLngBounds.Builder bc = new LatLngBounds.Builder();

              for (FourSquareMapItem fsqItem : fsqList) {

                LatLng location = new LatLng(fsqItem.getLat(), fsqItem.getLon());

                if (mMap != null) {
                  Marker marker = mMap.addMarker(
                      new MarkerOptions()
                          .icon(
                              BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_special_no_shadow_fourth)
                          )
                          .position(location)
                          .title(fsqItem.getName())

                  );

                  markerList.add(marker);
                }

                // e.g. a single venue at 41.00, 29.00 gives bounds from latitude 41.00 to 41.01.
                if (fsqList.size() > 1) {
                  bc.include(location);
                } else {
                  // a single point cannot span bounds, add a second one slightly north of it
                  LatLng location2 = new LatLng(fsqItem.getLat() + 0.01, fsqItem.getLon());
                  bc.include(location);
                  bc.include(location2);
                }
              }

              LatLngBounds build = bc.build();

              if (mMap != null && isMapLoaded) {
                int googlePlayServicesAvailable =
                    GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
                if (googlePlayServicesAvailable == ConnectionResult.SUCCESS) {
                  MapsInitializer.initialize(MapViewActivity2.this);
                  if (fitMarkers) {
                    // 5 * 32 = 160 px of padding keeps edge markers off the map's borders.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(build, 5 * 32));
                  }
                }
              }

            } else {
              if (mMap != null) {
                mMap.clear();
              }

              markerList.clear();
            }
          }

          // Runs on the worker: builds the URL, fetches and parses venues into a fresh fsqList,
          // builds new arrays and posts the swap, then posts updateMap. Any exception before the
          // posts leaves the overlay shown.
          @Override
          public boolean handleMessage(Message msg) {
            try {
              Bundle extras = msg.getData();

              // A new list per request, so a failed request shows no venues rather than old ones.
              fsqList = new ArrayList<FourSquareMapItem>();
              FourSquareMapItem fsqItem = new FourSquareMapItem();

              String searchText = extras.getString("SEARCH_TEXT");
              String lat = extras.getString("LAT");
              String lon = extras.getString("LON");
              final boolean fitMarkers = extras.getBoolean("FIT_MARKERS");

              JSONObject resultsResponse = null;
              JSONArray itemsResponse = null;
              JSONArray categoriesResponse = null;
              JSONObject objectResponse = null;
              URL url = null;
              HttpURLConnection connection = null;

              if (lat != null && lon != null) {
                String ll = lat + "," + lon;

                try {

                  // Text search only with non-empty text and an open search bar; otherwise the 500
                  // m nearby query.
                  if (searchText != null && !"".equals(searchText) && !isSearchBarClosed) {
                    url = new URL(
                        FOURSQUARE_API_URL + "&ll=" + ll + "&radius=" + FOURSQUARE_SEARCH_RADIUS + "&limit=" +
                            FOURSQUARE_SEARCH_LIMIT
                            + "&query=" + URLEncoder.encode(searchText, "UTF-8")
                    );
                  } else {
                    url = new URL(
                        FOURSQUARE_API_URL + "&ll=" + ll + "&radius=" + FOURSQUARE_EXPLORE_RADIUS + "&limit=" +
                            FOURSQUARE_EXPLORE_LIMIT
                    );
                  }

                  connection = (HttpURLConnection) url.openConnection();

                  int responseCode = connection.getResponseCode();

                  // Any HTTP status other than 200 logs a warning and leaves the list empty.
                  if (responseCode == HttpURLConnection.HTTP_OK) {
                    String response = readStream(connection.getInputStream());

                    resultsResponse = new JSONObject(response);

                    JSONObject meta = resultsResponse.getJSONObject("meta");
                    int returnedStatusCode = meta.getInt("code");

                    // The body's meta.code must also be 200; otherwise no venues are read.
                    if (returnedStatusCode == 200) {
                      itemsResponse = resultsResponse.getJSONObject("response").getJSONArray("venues");
                      int length = itemsResponse.length();

                      for (int i = 0; i < length; i++) {
                        objectResponse = (JSONObject) itemsResponse.get(i);

                        fsqItem = new FourSquareMapItem();

                        if (objectResponse.has("name")) {
                          fsqItem.setName(objectResponse.getString("name"));
                        }

                        if (objectResponse.has("categories")) {
                          categoriesResponse = objectResponse.getJSONArray("categories");
                          if (categoriesResponse != null && categoriesResponse.length() > 0) {
                            // Only the first category supplies the icon. A venue with an empty
                            // categories array gets no icon.
                            JSONObject categoryResponse = (JSONObject) categoriesResponse.get(0);

                            if (categoryResponse.has("icon")) {

                              JSONObject iconsResponse = categoryResponse.getJSONObject("icon");
                              if (iconsResponse.has("prefix") && iconsResponse.has("suffix")) {
                                // The icon URL is prefix + "64" + suffix, e.g. prefix 'p/' and
                                // suffix '.png' give 'p/64.png'.
                                fsqItem.setImageUrl(
                                    iconsResponse.getString("prefix") + "64" + iconsResponse.getString("suffix"));
                              }
                            }
                          }
                        }

                        if (objectResponse.has("location")) {
                          // From here objectResponse is the location object, not the venue.
                          objectResponse = objectResponse.getJSONObject("location");
                          if (objectResponse != null) {

                            if (objectResponse.has("address")) {
                              fsqItem.setAddress(objectResponse.getString("address"));
                            }

                            if (objectResponse.has("lat")) {
                              fsqItem.setLat(objectResponse.getDouble("lat"));
                            }

                            if (objectResponse.has("lng")) {
                              fsqItem.setLon(objectResponse.getDouble("lng"));
                            }

                            if (objectResponse.has("distance")) {
                              fsqItem.setDistance(objectResponse.getDouble("distance"));
                            }
                          }
                        }

                        // Keeps venues within FOURSQUARE_SEARCH_RADIUS metres and at most
                        // FOURSQUARE_SEARCH_LIMIT of them, whichever query was made.
                        if (fsqList != null && fsqList.size() < FOURSQUARE_SEARCH_LIMIT
                              && fsqItem.getDistance() <= FOURSQUARE_SEARCH_RADIUS) {
                          fsqList.add(fsqItem);

                          if (fsqList.size() >= FOURSQUARE_SEARCH_LIMIT) {
                            break;
                          }
                        }

                      }
                    }
                  } else {
                    AppLog.w("MapViewActivity2: Http Status Response code is not ok for 4sq API. ResponseCode: "
                        + responseCode);
                  }
                } catch (Exception ex) {

                  ex.printStackTrace();
                  AppLog.e(TAG, ex);
                } finally {
                  if (connection != null) {
                    connection.disconnect();
                  }
                }

                final String[] newPOIs;
                final String[] newAddresses;
                final Integer[] newImageIcons;
                final String[] newImgUrls;
                final LatLng[] newLatlonArray;
                // e.g. 3 venues give POIs and imageIcons of length 4, with the logo row last, and
                // the other three arrays of length 3.
                if (fsqList != null && fsqList.size() > 0) {
                  newPOIs = new String[fsqList.size() + 1]; // one extra slot for the Foursquare logo row
                  newAddresses = new String[fsqList.size()];
                  newImageIcons = new Integer[fsqList.size() + 1];
                  newImgUrls = new String[fsqList.size()];
                  newLatlonArray = new LatLng[fsqList.size()];

                  for (int i = 0; i < fsqList.size(); i++) {
                    newPOIs[i] = fsqList.get(i).getName();
                    newAddresses[i] = fsqList.get(i).getAddress();
                    newImgUrls[i] = fsqList.get(i).getImageUrl();
                    newImageIcons[i] = R.drawable.ic_circle_icon_special_no_shadow;
                    LatLng llPoint = new LatLng(fsqList.get(i).getLat(), fsqList.get(i).getLon());
                    newLatlonArray[i] = llPoint;
                  }

                  newImageIcons[fsqList.size()] = R.drawable.foursquare_logo_transparent;
                  newPOIs[fsqList.size()] = "fsqLogo";
                } else {
                  // No venues, or a failed request, empties every array, so the list shows
                  // nothing.
                  newPOIs = new String[0];
                  newAddresses = new String[0];
                  newImageIcons = new Integer[0];
                  newImgUrls = new String[0];
                  newLatlonArray = new LatLng[0];
                }

                // The arrays are replaced on the UI thread, before updateMap rebuilds the adapter.
                runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    POIs = newPOIs;
                    addresses = newAddresses;
                    imageIcons = newImageIcons;
                    imgUrls = newImgUrls;
                    latlonArray = newLatlonArray;
                  }
                });
              }

              try {
                // The overlay is hidden in finally, so it goes away even when updateMap throws.
                runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    try {
                      updateMap(fitMarkers);
                    } catch (Exception ex) {
                      AppLog.e(TAG, ex);
                    } finally {
                      if (progressDialog != null && progressDialog.isShown()) {
                        progressDialog.hide();
                      }
                    }
                  }
                });
              } catch (Exception e) {

                e.printStackTrace();
                Log.e("FourSquareAPI", "Exception while using POI service:" + e.getMessage());
                AppLog.e(TAG, e);
              }
            } catch (Exception e) {
              e.printStackTrace();
              Log.e("FourSquareAPI", "Exception while using POI service:" + e.getMessage());
              AppLog.e(TAG, e);
            }

            return false;
          }
        });

        Looper.loop();
      }
    }.start();
  }

  /**
   * Drops any position still queued so only the newest centre is resolved, then queues this one; a
   * lookup already running is not interrupted.
   */
  private void executeGetAddress(double lat, double lng) {
    locationRequestHandler.removeCallbacksAndMessages(null);
    Message msg = new Message();

    Bundle b = new Bundle();
    b.putDouble("LAT", lat);
    b.putDouble("LON", lng);

    msg.setData(b);

    locationRequestHandler.sendMessage(msg);
  }

  /**
   * Opens a tapped venue marker's info window and records its position for SendLocationClick.
   * Returning true consumes the tap, so the map does not centre on it, and the centre pin, not in
   * markerList, gets no reaction.
   */
  @Override
  public boolean onMarkerClick(final Marker marker) {
    for (Marker mrk : markerList) {
      if (mrk.equals(marker)) {
        if (!mrk.isInfoWindowShown()) {
          mrk.showInfoWindow();
          selectedMarkerByUser = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
          // Blocks the geocoding thread from adding a centre pin until the next camera change.
          poiMarkerClicked = true;
        }
      }

    }

    return true;
  }

  /**
   * Like executeGetAddress: drops queued queries so only the newest is run.
   */
  private void execute4sq(String searchText, String lat, String lon, boolean fitMarkers) {
    fourSquareRequestHandler.removeCallbacksAndMessages(null);
    Message msg = new Message();

    Bundle b = new Bundle();
    b.putString("SEARCH_TEXT", searchText);
    b.putString("LAT", lat);
    b.putString("LON", lon);
    b.putBoolean("FIT_MARKERS", fitMarkers);

    msg.setData(b);

    fourSquareRequestHandler.sendMessage(msg);
  }

  /**
   * Shares a map marker: matches its title against POIs to attach the venue icon URL and pick the
   * analytics event, swaps a title equal to the address for a shorter geocoded name, and falls
   * back to the country. A hidden marker is ignored.
   */
  private void shareCustomLocation(final Marker marker, final boolean fromInfoWindow) {
    if (MapViewActivity2.this != null) {
      MapViewActivity2.this.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // for markers on map
          if (marker.isVisible()) {
            LatLng pos = marker.getPosition();
            String title = marker.getTitle();
            String addr = getAddress(marker.getPosition().latitude, marker.getPosition().longitude);
            String urlAddress = null;
            boolean markerFilled = false;
            // Matching is by name ignoring case, so two venues with the same name both take the
            // first one's icon URL.
            for (int i = 0; i < POIs.length; i++) {
              if (POIs[i].equalsIgnoreCase(title)) {
                urlAddress = imgUrls[i];
                markerFilled = true;
                break;
              }
            }

            if (pos == null) {
              if (!isLocationShared) {
                Toast.makeText(getApplicationContext(),
                               2131231757,
                               Toast.LENGTH_LONG).show();
              }

              if (handler == null) {
                handler = new Handler();
              }

              handler.postDelayed(new Runnable() {
                public void run() {
                  showGPSDisabledAlertToUser();
                }
              }, 1000);

            } else {
              String titleToSend = title;
              // The centre pin's title is built like getAddress, e.g. 'A St City ', so it matches
              // and is replaced by the first non-blank field from street to region.
              if (title != null && addr != null && title.equalsIgnoreCase(addr)) {
                titleToSend = getTitleForAddress(pos.latitude, pos.longitude);
              }
              if (titleToSend == null || "".equalsIgnoreCase(titleToSend)) {
                title = getTitleForAddress(pos.latitude, pos.longitude);
              } else {
                title = titleToSend;
              }

              if (title == null || "".equalsIgnoreCase(title)) {
                title = getCountry(pos.latitude, pos.longitude);
              }

              String address = getAddress(pos.latitude, pos.longitude);
              shareHelper.save(title, address, pos.latitude, pos.longitude, urlAddress);

              Intent resultIntent = new Intent();
              resultIntent.putExtra("Latitude", pos.latitude);
              resultIntent.putExtra("Longitude", pos.longitude);
              resultIntent.putExtra("Title", title);
              resultIntent.putExtra("Address", addr);

              String mChannelValueShort;
              String mChannelValue;
              String mEventName;

              // A matched venue logs LocationPOI with Type Pin; any other marker logs
              // LocationCustomShare with its source.
              if (markerFilled) {
                mEventName = "LocationPOI";
                mChannelValueShort = "Type";
                mChannelValue = "Pin";
              } else {
                mEventName = "LocationCustomShare";
                mChannelValueShort = "Source";

                if (fromInfoWindow) {
                  mChannelValue = "Pin";
                } else {
                  mChannelValue = "ShareLocButton";
                }
              }

              try {
                JSONObject data = new JSONObject();
                data.put(mChannelValueShort, mChannelValue);
                Analytics.logEvent(mEventName, data, mContext);
              } catch (JSONException e) {
                e.printStackTrace();
              }

              isLocationShared = true;
              setResult(7, resultIntent);
              finish();
            }
          }
        } // end of run
      });
    }
  }

  /**
   * Tapping an info window shares that marker, logged as coming from the pin.
   */
  @Override
  public void onInfoWindowClick(final Marker marker) {
    shareCustomLocation(marker, true);
  }

  /**
   * Fires as the camera moves: removes the centre pin and, while expanded, queues geocoding of the
   * new target, which executeGetAddress reduces to the latest one.
   */
  @Override
  public void onCameraChange(CameraPosition cameraPosition) {
    poiMarkerClicked = false;// reset if clicked another marker

    if (mMap != null) {
      LatLng target = mMap.getCameraPosition().target;

      if (finalCenterMarker != null) {
        finalCenterMarker.hideInfoWindow();
        finalCenterMarker.remove();
        cleanCenterMarkers();
        finalCenterMarker = null;
      }

      if (mapExpanded) {
        if (geocoder == null) {
          geocoder = new Geocoder(this, Locale.getDefault());
        }

        try {
          executeGetAddress(target.latitude, target.longitude);
        } catch (Exception ex) {
          Log.e(TAG, "Error while trying to get address from google map: " + ex.getMessage());
        }
      }
    }
  }

  /**
   * Starts a new list rather than clearing, after removing every tracked pin from the map.
   */
  private void cleanCenterMarkers() {
    for (Marker marker : centerMarkerList) {
      marker.hideInfoWindow();
      marker.remove();
    }

    centerMarkerList = new ArrayList<Marker>();
  }

  /**
   * Returns the first non-blank of street, sub-locality, sub-admin area, locality and admin area
   * from the top geocoder match, e.g. no street but sub-locality 'Old Town' gives 'Old Town';
   * returns "" with no match or on error.
   */
  private String getTitleForAddress(double lat, double lng) {
    String result = "";
    try {
      List<Address> addressList = GeocoderHelper.getFromLocation(geocoder, lat, lng, 1);

      if (addressList != null && !addressList.isEmpty()) {
        Address returnedAddress = addressList.get(0);
        List<String> array = new ArrayList<String>();

        array.addAll(Arrays.asList(new String[] {
            returnedAddress.getThoroughfare(),
            returnedAddress.getSubLocality(),
            returnedAddress.getSubAdminArea(),
            returnedAddress.getLocality(),
            returnedAddress.getAdminArea() }));

        for (String item : array) {
          if (!StringHelper.isBlank(item)) {
            result = item;
            break;
          }
        }
      }
    } catch (Exception ex) {
      AppLog.e("getTitleForAddress", "Can not retrieve the address of e given marker string: ", ex);
    }

    return result;
  }

  /**
   * Joins every line of the top match, each followed by a space; returns "" with no match or on
   * error.
   */
  private String getAddress(double lat, double lng) {
    String result = "";

    try {
      List<Address> addressList = GeocoderHelper.getFromLocation(geocoder, lat, lng, 1);
      if (addressList != null && !addressList.isEmpty()) {
        Address returnedAddress = addressList.get(0);
        StringBuilder strReturnedAddress = new StringBuilder();

        for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
          strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
        }

        result = strReturnedAddress.toString();
      }
    } catch (Exception ex) {
      AppLog.e("getAddress", "Can not retrieve the address of e given marker string: ", ex);
    }

    return result;
  }

  /**
   * Country name of the top match; "" with no match or on error, and whatever getCountryName
   * returns otherwise, which may be null.
   */
  private String getCountry(double lat, double lng) {
    String result = "";

    try {
      List<Address> addressList = GeocoderHelper.getFromLocation(geocoder, lat, lng, 1);
      if (addressList != null && !addressList.isEmpty()) {
        Address returnedAddress = addressList.get(0);
        result = returnedAddress.getCountryName();
      }
    } catch (Exception ex) {
      AppLog.e("getAddress", "Can not retrieve the address of e given marker string: ", ex);
    }

    return result;
  }

  /**
   * A picked recent place returns its coordinates as strings, parsed to doubles here and forwarded
   * with code 7 after updating the store entry. Returning from location settings dismisses the
   * dialog and checks the providers again.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
    case REQUEST_CODE_PICK_LOCATION:
      if (resultCode == Activity.RESULT_OK) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("Latitude", Double.parseDouble(data.getStringExtra("Latitude")));
        resultIntent.putExtra("Longitude", Double.parseDouble(data.getStringExtra("Longitude")));
        resultIntent.putExtra("Title", data.getStringExtra("Title"));
        resultIntent.putExtra("Address", data.getStringExtra("Address"));

        if (shareHelper == null) {
          shareHelper = LocationShareStore.getInstance(this);
        }
        isLocationShared = true;
        shareHelper.update(data.getStringExtra("Title"), data.getStringExtra("Address"));
        setResult(7, resultIntent);
        finish();
      }
      break;
    case REQUEST_CODE_LOCATION_SETTINGS:
      if (showAlertBox != null) {
        showAlertBox.dismiss();
      }

      doLocationManagerActions();
      break;
    }
  }

  /**
   * Only GPS being turned off opens the dialog, and only if it has not been shown before.
   */
  @Override
  public void onProviderDisabled(String provider) {
    if (provider.equals(LocationManager.GPS_PROVIDER) && !isGPSAlertDisplayedOnce) {
      showDialogForGPS();
    }
  }

  /**
   * Turning GPS on closes the dialog if it is open.
   */
  @Override
  public void onProviderEnabled(String provider) {
    if (showAlertBox != null && provider.equals(LocationManager.GPS_PROVIDER) && showAlertBox.isShowing()) {
      showAlertBox.dismiss();
    }
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
  }

  /**
   * Switches between the expanded and small map. Passing true while expanded does nothing; false
   * always switches. Expanded height is parent minus header and list header, e.g. 1600 - 150 - 100
   * = 1350 px; small height is 30% of the parent, e.g. 480 px for 1600.
   */
  public void toggleMapSize(boolean mapNotNull) {
    if (!mapNotNull || !mapExpanded) {
      final ViewGroup.LayoutParams params1 = mapFragment.getView().getLayoutParams();
      LinearLayout.LayoutParams lrm =
          new LinearLayout.LayoutParams(params1.width, params1.height);

      int parentHeight = wholeLayout.getMeasuredHeight();

      if (showEnlargeFlag) {
        params1.height = parentHeight - header.getHeight() - firstLineOfList.getHeight();
        mapFragment.getView().setLayoutParams(params1);
        lrm.height = params1.height;
        mapLayout.setLayoutParams(lrm);

        showEnlargeFlag = false;
        mapExpanded = true;
        hereIconOnHeader.setVisibility(View.VISIBLE);
        shareYourLocationButton.setText(getString(R.string.SEND_SELECTED_LOCATION_IBI));

        if (mMap != null) {
          CameraPosition cameraPosition = mMap.getCameraPosition();

          mapResize.setImageResource(R.drawable.map_icon_bar_expand_act);

          // Expanding starts geocoding of the camera target so a centre pin appears.
          executeGetAddress(cameraPosition.target.latitude, cameraPosition.target.longitude);
        }
      } else {
        final double maxheight = parentHeight * 0.3;
        int newHeight = (int) maxheight;
        params1.height = newHeight;
        mapFragment.getView().setVisibility(View.INVISIBLE);
        mapFragment.getView().setLayoutParams(params1);
        lrm.height = params1.height;
        mapLayout.setLayoutParams(lrm);
        mapFragment.getView().setVisibility(View.VISIBLE);

        mapResize.setImageResource(R.drawable.map_icon_bar_collapse_act);
        showEnlargeFlag = true;
        mapExpanded = false;
        hereIconOnHeader.setVisibility(View.VISIBLE);
        shareYourLocationButton.setText(getString(R.string.SEND_SELECTED_LOCATION_IBI));

        // Collapsing reloads venues around the centre of the visible map.
        refreshPOIs();
      }
    }
  }

  /**
   * Holds no state of its own beyond the layout's visibility, so several wrappers around the same
   * layout always agree on isShown.
   */
  class LoadingOverlay {

    private RelativeLayout layout;

    public LoadingOverlay(RelativeLayout loadingLayout) {
      this.layout = loadingLayout;
    }

    public void hide() {
      layout.setVisibility(View.GONE);
    }

    /**
     * Returns this so a call can be chained onto the shown overlay.
     */
    public MapViewActivity2.LoadingOverlay show2() {
      layout.setVisibility(View.VISIBLE);
      return this;
    }

    public boolean isShown() {
      return layout.getVisibility() == View.VISIBLE;
    }
  }
}
