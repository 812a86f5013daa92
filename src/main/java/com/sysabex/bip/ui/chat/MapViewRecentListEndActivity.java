/*
 * Shows a map of one shared location and hands that location back to the caller. Each onResume
 * reads latitude, longitude, title and address from the launching intent and fills the coordinate,
 * title and address fields. When Play services and a location provider are available and no map
 * exists yet, it also shows a progress dialog and requests the map asynchronously. onMapReady
 * keeps the map and adds a marker, and the later map-loaded step dismisses the dialog and centers
 * the camera. Sending returns the four values with RESULT_OK, and the back control returns
 * RESULT_CANCELED.
 */
package com.sysabex.bip.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.dialogs.BipThemeProgressDialog;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;

import common.ToastHelper;
import common.MapClickListener;
import o.DimensionUtils;
import common.MapLoadedCallback;
import common.Logger;
import com.sysabex.biputil.network.NetworkUtils;

/**
 * The state shared across methods is the four intent strings, loaded in onResume, and the map
 * handle, which is set in onMapReady and only checked for null elsewhere.
 */
public class MapViewRecentListEndActivity extends BaseFragmentToolbarActivity implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {
	private static final String TAG = "MapViewRecListEndAct";
	/**
	 * The coordinates are kept as the raw intent strings and parsed at each use. A missing or
	 * non-numeric value makes Double.parseDouble throw everywhere except the coordinate label,
	 * which falls back to "NA".
	 */
	private String lat;
	private String lon;
	private String title;
	private String address;
	private Button sendLocationButton = null;
	private ImageView mapResize = null;
	/**
	 * When true, the next toggle enlarges the map. Each call to toggleMapSize flips it.
	 */
	private boolean showEnlargeFlag = true;
	private LinearLayout firstLine = null;
	private FrameLayout mapLayout = null;
	private ExtendedGoogleMapFragment mapFragment;
	private ViewGroup wholeLayout;
	private View header;
	private GoogleMap mMap;
	private BipThemeProgressDialog progressDialog;
	/**
	 * Set false in onResume before a new map request and true once the map reports it has loaded.
	 * It is volatile so a write from the callback is visible to other threads.
	 */
	private volatile boolean isMapLoaded;

	/**
	 * Reads the whole layout's measured height, so the sizes only make sense after layout has run.
	 * Example: a 1600 px layout, a 200 px header and a 150 px button give an enlarged map of 1250
	 * px and a small map of 480 px.
	 */
	public static void toggleMapSize(MapViewRecentListEndActivity activity) {
		// Hides the top row first. Only the small branch shows it again, so it stays hidden while
		// the map is enlarged.
		DimensionUtils.setViewVisible(false, activity.firstLine);
		ViewGroup.LayoutParams layoutParams = activity.mapFragment.getView().getLayoutParams();
		// New container params are seeded from the map view's current width and height. Only the
		// height is replaced in the branches below.
		LinearLayout.LayoutParams mapLayoutParams = new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height);
		int screenHeight = activity.wholeLayout.getMeasuredHeight();
		if(activity.showEnlargeFlag) {
			// The enlarged height is the space under the header minus the send button: 1600 - 200
			// - 150 = 1250 px.
			screenHeight -= activity.header.getHeight();
			layoutParams.height = screenHeight - activity.sendLocationButton.getHeight();
			activity.mapFragment.getView().setLayoutParams(layoutParams);
			mapLayoutParams.height = layoutParams.height;
			activity.mapLayout.setLayoutParams(mapLayoutParams);
			activity.showEnlargeFlag = false;
			activity.mapResize.setImageResource(R.drawable.map_enlarge);
		}else {
			DimensionUtils.setViewVisible(true, activity.firstLine);
			// The small height is 30% of the whole measured layout, header included. For example,
			// 1600 px gives 480 px, and the int cast drops any fraction.
			layoutParams.height = (int) (screenHeight * 0.3);
			DimensionUtils.setViewEnabled(false, activity.mapFragment.getView());
			activity.mapFragment.getView().setLayoutParams(layoutParams);
			mapLayoutParams.height = layoutParams.height;
			activity.mapLayout.setLayoutParams(mapLayoutParams);
			DimensionUtils.setViewVisible(true, activity.mapFragment.getView());
			activity.mapResize.setImageResource(R.drawable.map_min_hover);
			activity.showEnlargeFlag = true;
		}
	}

	/**
	 * Has the single-View signature Android requires for an XML onClick handler. It returns an
	 * empty intent with RESULT_CANCELED.
	 */
	public void headerBackClick(View view) {
		Intent i = new Intent();
		setResult(RESULT_CANCELED, i);
		finish();
	}

	/**
	 * Returns the values under the same extra keys they were read from. They come from the fields
	 * loaded in onResume; the edit boxes' text is not read here.
	 */
	public static void returnLocationResult(MapViewRecentListEndActivity activity) {
		Intent resultIntent = new Intent();
		resultIntent.putExtra("Latitude", activity.lat);
		resultIntent.putExtra("Longitude", activity.lon);
		resultIntent.putExtra("Title", activity.title);
		resultIntent.putExtra("Address", activity.address);
		activity.setResult(RESULT_OK, resultIntent);
		activity.finish();
	}

	/**
	 * Sets the loaded flag, then parses both coordinates, which throws if either string is null or
	 * not numeric. Under the lock it dismisses any progress dialog and jumps the camera to the
	 * point at zoom 15.
	 */
	public static void onMapLoaded(MapViewRecentListEndActivity activity) {
		activity.isMapLoaded = true;
		Double latD = Double.parseDouble(activity.lat);
		Double lonD = Double.parseDouble(activity.lon);
		// Locks on the activity instance, so this block runs one at a time with any other code
		// that synchronizes on the same object.
		synchronized (activity) {
			if (activity.isMapLoaded) {
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				if (latD != null && lonD != null) {
					// Initializes the maps library before CameraUpdateFactory is used.
					MapsInitializer.initialize(activity);
					CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(latD, lonD)).zoom(15).build();
					// moveCamera jumps to the position without animating.
					activity.mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
				}
			}
		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Lifts every StrictMode check for the calling main thread. The policy stays on that
		// thread after this activity.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		super.onCreate(savedInstanceState);
		Logger.info(TAG, "Creating final share recent list activity...");
		// The map fragment must be declared in this layout, because it is found by id rather than
		// added in code.
		setContentView(R.layout.mapview_recent_list_end);
		setToolbarTitle(getResources().getString(R.string.QASharedLocationHeaderTitle));
		sendLocationButton = (Button) findViewById(R.id.buttonSend);
		mapResize = (ImageView) findViewById(R.id.enlargeMap);
		firstLine = (LinearLayout) findViewById(R.id.firstline);
		mapFragment = (ExtendedGoogleMapFragment)getSupportFragmentManager().findFragmentById(R.id.mapview);
		wholeLayout = (ViewGroup) findViewById(R.id.wholeLayout);
		header = findViewById(R.id.mapviewheader);
		mapLayout = (FrameLayout)findViewById(R.id.mapInfoPart);
		mapResize.setOnClickListener(new MapClickListener(this, 1));
	}

	@Override
	public final void onConnectionFailed(ConnectionResult result) {

	}

	/**
	 * Acts only when the device is online and a progress dialog exists. In that case it dismisses
	 * the dialog and shows the internet_connectivity string as a long toast.
	 */
	@Override
	public final void onConnected(Bundle connectionHint) {
		if (NetworkUtils.isConnected(getApplicationContext())) {
			if(progressDialog != null) {
				progressDialog.dismiss();
				ToastHelper.show(R.string.internet_connectivity, MapViewRecentListEndActivity.this, Toast.LENGTH_LONG);
			}
		}
	}

	@Override
	public final void onConnectionSuspended(int cause) {

	}

	/**
	 * Re-reads the extras on every resume, so the displayed values come from the launching intent
	 * each time.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		Intent i = getIntent();
		lat = i.getStringExtra("Latitude");
		lon = i.getStringExtra("Longitude");
		title = i.getStringExtra("Title");
		address = i.getStringExtra("Address");
		try {
			// If the provider setting returns null, provider.length() throws. The catch below logs
			// it and the map request is skipped.
			String provider = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			// A new dialog is created only when none is showing, so a dialog still visible from an
			// earlier resume is reused.
			if (progressDialog == null || !progressDialog.isShowing()) {
				progressDialog = new BipThemeProgressDialog(this, this);
			}
			// The map is requested only when Play services reports SUCCESS and at least one
			// provider is allowed. Otherwise no dialog appears and the map stays unloaded.
			if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS && provider.length() > 0) {
				progressDialog.setCancelable(true);
				isMapLoaded = false;
				// mMap is set in onMapReady. After the first load, later resumes skip both the
				// request and the dialog.
				if (mMap == null) {
					progressDialog.show();
					ExtendedGoogleMapFragment mapFragment =((ExtendedGoogleMapFragment)getSupportFragmentManager().findFragmentById(R.id.mapview));
					mapFragment.getMapAsync(this);
				}
			}
		} catch (Throwable th) {
			// Any Throwable from the setting read, the services check or the request is logged,
			// and the rest of onResume still runs.
			Logger.error(TAG, "gps settings onResume", th);
		}

		// On later resumes it clears every overlay and re-adds one marker at the intent's point.
		// The camera is not moved here.
		if (mMap != null) {
			LatLng latLng = new LatLng(Double.parseDouble(lat), Double
					.parseDouble(lon));
			mMap.clear();
			mMap.addMarker(new MarkerOptions().icon(
					BitmapDescriptorFactory
					.fromResource(R.drawable.map_end_2))
					.position(latLng));
		}

		TextView coordinatesTextView = (TextView) this
				.findViewById(R.id.coordinatesEditText);
		EditText titleEditText = (EditText) this.findViewById(R.id.titleEditText);
		EditText addressEditText = (EditText) this.findViewById(R.id.addressEditText);
		// Shows six decimals for each value, separated by a space; for example, 41.0082 and
		// 28.9784 become "41.008200 28.978400". String.format uses the default locale, so the
		// decimal separator follows it.
		try {
			coordinatesTextView.setText(String.format("%.6f",
					Double.parseDouble(lat))
					+ " "
					+ String.format("%.6f", Double.parseDouble(lon)));
		} catch (Exception e) {
			coordinatesTextView.setText("NA");
		}
		// A title equal to the address, ignoring case, is replaced by a fixed sharing-my-location
		// string. A null title falls to the else branch.
		if(title!=null && title.equalsIgnoreCase(address)){
			titleEditText.setText(getResources().getString(R.string.QASharedLocationSendlocationSharingMyLocation));
		}else{
			titleEditText.setText(title);
		}
		addressEditText.setText(address);
		sendLocationButton.setOnClickListener(new MapClickListener(this, 0));
	}

	/**
	 * lat and lon are already loaded here, because onResume reads them before calling getMapAsync.
	 */
	@Override
	public final void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		mMap.getUiSettings().setMyLocationButtonEnabled(false);
		mMap.addMarker(new MarkerOptions().icon(
				BitmapDescriptorFactory
				.fromResource(R.drawable.map_end_2))
				.position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon))));
		// The registered callback fires once map tiles have loaded, which is later than this ready
		// event.
		mMap.setOnMapLoadedCallback(new MapLoadedCallback(this, 6));
	}
}
