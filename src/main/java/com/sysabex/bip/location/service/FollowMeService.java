/*
 * Shares the device's location with the recipients of active follow-me sessions, as a started
 * Android service. onStartCommand loads thresholds and settings, registers a first-location
 * listener (network provider, or the fused API when enabled) and a main GPS listener, then starts
 * a repeating timer. The main listener filters fixes by freshness, accuracy, detected travel mode
 * and distance, then stores one database row, queues one offline message per live session and
 * pings ChatService. When the timer fires, a one-shot network listener sends the fix if it lies
 * beyond distanceThreshold from lastSentLocation. The listeners share lastSentLocation,
 * firstLocationSent and the "follow_me_last_location" preference, which onDestroy removes.
 */
package com.sysabex.bip.location.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import androidx.core.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.sysabex.bip.xmpp.ChatService;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import o.FollowMeManager;
import common.FollowMeSession;
import com.sysabex.biputil.permission.PermissionManager;
import unnamed.PreferenceHelper;
import unnamed.ShareDatabase;
import com.sysabex.bip.logger.AppLogger;
import unnamed.ThresholdSettings;

/**
 * A started service only; it shuts itself down through stopSelf when location permission is
 * missing or shareLocation finds no active session.
 */
public class FollowMeService extends Service{
    public static final String TAG = "FollowMeService";
    /**
     * Action of locationIntent, which the main listener fills with Latitude, Longitude and
     * Provider extras for each accepted fix.
     */
    public static final String ACTION_FOLLOW_ME = "com.sysabex.bip.FOLLOW_ME_ACTION";

    /**
     * Static, so it outlives the instance; set true only at the end of a successful
     * onStartCommand.
     */
    private static boolean serviceRunning = false;
    /**
     * Largest accepted accuracy radius in meters, compared with Location.getAccuracy(); reloaded
     * on start and on each main-listener fix that has a previous sent location.
     */
    private static float maxAccuracy;
    /**
     * Speed ceiling in km/h, compared with getSpeed() times 3.6 and with speeds computed between
     * points.
     */
    private static float maxSpeed;
    private ShareDatabase shareDatabase;

    private FollowMeManager messageSender;
    private SQLiteOpenHelper databaseHelper;

    /**
     * 30 seconds: the window inside which isBetterLocation weighs accuracy instead of simply
     * preferring the newer fix.
     */
    private static final int MAX_TIME_DELTA_MS = 1000 * 30;
    /**
     * When false, both first-location listeners unregister after the first send and the main
     * listener re-registers on GPS only; when true they keep running and the main listener also
     * listens on the network provider.
     */
    public static boolean continuousUpdates = false;
    /** Intent that carries the last found location */
    Intent locationIntent;
    /** Shared preferences */
    SharedPreferences preferences;
    /** Shared preferences editor */
    SharedPreferences.Editor preferencesEditor;

    /** Whether the fused location API is used to find the first location */
    private static boolean useFusedLocationApi = false;

    /**
     * Built and connected only when useFusedLocationApi is set; updates are requested from
     * onConnected once the connection is up.
     */
    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;

    /**
     * Starts r on a new plain thread and returns that thread already started, so a caller can join
     * or interrupt it.
     */
    public static Thread runAsync(final Runnable r){
        Thread t = new Thread(){
            @Override
            public void run() {
                r.run();
            }
        };
        t.start();
        return t;
    }

    public LocationManager locationManager;

    /**
     * Main listener; replaced on each start command and re-registered with a mode-dependent
     * minimum distance after each share.
     */
    public BackgroundLocationListener gpsListener;
    /**
     * One-shot listener created on each timer tick and removed after its first fix.
     */
    public DistanceAwareLocationListener distanceAwareListener;
    public FirstLocationListener firstLocationListener;
    public FirstLocationListenerWithFusedLocationApi fusedLocationListener;

    private Timer distanceTimer;
    private TimerTask distanceTimerTask;
    /**
     * Timer period in milliseconds, from the configured check interval in seconds.
     */
    private int distanceCheckIntervalMs;

    /**
     * These hold -1 until loadSettings runs from onStartCommand.
     */
    private long gpsIntervalMs = -1;
    private long networkIntervalMs = -1;
    private float gpsMinDistance = -1;
    private float networkMinDistance = -1;
    private boolean gpsEnabled = true;
    private boolean networkEnabled = true;
    /**
     * Meters a network fix must lie from lastSentLocation for the timer check to send it.
     */
    private float   distanceThreshold;

    /**
     * Volatile because it is written by location callbacks and reset by onStartCommand and
     * onDestroy, possibly on different threads.
     */
    private volatile boolean firstLocationSent = false;
    /**
     * Written on the main looper before the one-shot listener registers and cleared by that
     * listener after one fix; a late callback seeing false just unregisters.
     */
    private volatile boolean distanceAwareActive = false;

    /**
     * Baseline for isBetterLocation; moved only after a successful share, so it is the last shared
     * fix, not the last received one.
     */
    public Location lastLocation = null;
    /**
     * Baseline for the distance filters; set by all listeners that send, including the
     * first-location and distance-aware ones.
     */
    public Location lastSentLocation = null;
    /**
     * Wall-clock time of the last share by the main listener; stays 0 until then, which makes the
     * first computed point speed near zero.
     */
    public long lastSentTime = 0;
    public long lastShareTime = 0;
    private SharedPreferences settingsPrefs;
    /**
     * Sliding window of at most four GPS points and their arrival times, read by detectMode.
     */
    private List<LatLng> recentLatLngs = new ArrayList<LatLng>();
    private List<Long> recentTimes = new ArrayList<Long>();
    private List<LatLng> sentLatLngs = new ArrayList<LatLng>();
    private List<Long> sentTimes = new ArrayList<Long>();
    private TravelMode currentMode = TravelMode.NA;
    private List<Float> speedHistory = new ArrayList<Float>();
    private List<Float> recentSpeeds = new ArrayList<Float>();
    private int averageSpeed = -1;
    /**
     * Five values in TravelMode order; base speed fills both the NA and STAND slots.
     */
    private List<Float> speedThresholds;
    /**
     * Per-mode values used as minimum distances in meters, both in the distance filter and as the
     * minDistance of re-registered GPS and network updates.
     */
    private Map<TravelMode, Float> thresholdsByMode = new HashMap<TravelMode, Float>();
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        /* Prepare intent which carries the
	     * changed location
	     */
        locationIntent = new Intent(ACTION_FOLLOW_ME);

        if(PermissionManager.hasLocationPermission(this) == false)
        {
            AppLogger.w(TAG,"onCreate: insufficient location permission, stopping follow me service.");
            stopSelf();
        }
        else
        {
            shareDatabase = ShareDatabase.getInstance(getApplicationContext());
            messageSender = new FollowMeManager(getApplicationContext());
            preferences = PreferenceHelper.get(this);
            preferencesEditor = preferences.edit();
        }
    }

    /**
     * Reads update intervals (default 5000 ms), minimum distances (default 0 m) and provider
     * switches (default on); the result is always true.
     */
    private boolean loadSettings()
    {
        settingsPrefs = PreferenceHelper.get(getApplicationContext());
        //Get the interval and minimum distance for location updates
        gpsIntervalMs=settingsPrefs.getLong("GPSTIME", 1000 *5);
        gpsMinDistance=settingsPrefs.getFloat("GPSMETER", 0);
        networkIntervalMs=settingsPrefs.getLong("NETWORKTIME", 1000 *5);
        networkMinDistance=settingsPrefs.getFloat("NETWORKMETER", 0);
        gpsEnabled = settingsPrefs.getBoolean("GPSENABLED", true);
        networkEnabled = settingsPrefs.getBoolean("NETWORKENABLED", true);
        return true;
    }

    /**
     * Pulls all thresholds from ThresholdSettings; for a configured check interval of 60 seconds
     * distanceCheckIntervalMs becomes 60000.
     */
    private void loadSpeedThresholds()
    {
        ThresholdSettings ts = ThresholdSettings.getInstance(this);
        speedThresholds = Arrays.asList(ts.getBaseSpeed(), ts.getBaseSpeed(), ts.getWalkSpeed(), ts.getVehicleSpeed(), ts.getFastVehicleSpeed());
        maxAccuracy = ts.getMaxAccuracy();
        maxSpeed = ts.getMaxSpeed();
        distanceThreshold = ts.getDistanceThreshold();
        distanceCheckIntervalMs = ts.getCheckIntervalSeconds() * 1000;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.i(TAG, "Follow Me Service started...");
        if(PermissionManager.hasLocationPermission(this) == false)
        {
            AppLogger.w(TAG,"onStartCommand: insufficient location permission, stopping follow me service.");
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        loadSpeedThresholds();
        // Cleared so a new start command sends a first location again.
        firstLocationSent = false;
        thresholdsByMode.put(TravelMode.NA, speedThresholds.get(0));
        thresholdsByMode.put(TravelMode.STAND, speedThresholds.get(1));
        thresholdsByMode.put(TravelMode.WALK, speedThresholds.get(2));
        thresholdsByMode.put(TravelMode.VEHICLE, speedThresholds.get(3));
        thresholdsByMode.put(TravelMode.FAST_VEHICLE, speedThresholds.get(4));

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        loadSettings();

        //First location listener is used only to send the first location
        if(useFusedLocationApi){
            fusedLocationListener = new FirstLocationListenerWithFusedLocationApi();
            apiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(fusedLocationListener)
                    .addOnConnectionFailedListener(fusedLocationListener)
                    .addApi(LocationServices.API)
                    .build();
            // High accuracy, nominally every 10 seconds, never faster than every second.
            locationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY) //100
                    .setInterval(10000)
                    .setFastestInterval(1000);
            apiClient.connect();
        } else{
            // Unregisters the listener from an earlier start so two first-location listeners never
            // run at once.
            if (firstLocationListener != null) {
                locationManager.removeUpdates(firstLocationListener);
            }
            firstLocationListener = new FirstLocationListener();
            // Returning here leaves the main GPS listener and the distance timer unset, so only
            // the permission gate of the next start can recover.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return Service.START_NOT_STICKY;
            }
            // The first fix comes from the network provider, with the configured network interval
            // and minimum distance.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, networkIntervalMs, networkMinDistance, firstLocationListener);
        }

        //Then, we set the common and default location listener
        if (gpsListener != null) {
            // Removes the previous main listener before replacing it, otherwise the old instance
            // would keep receiving GPS updates.
            locationManager.removeUpdates(gpsListener);
        }
        gpsListener = new BackgroundLocationListener();

        // With GPS disabled the main listener is never registered here, so only the first-location
        // listener and the timer check send locations.
        if(gpsEnabled){
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, gpsIntervalMs, gpsMinDistance, gpsListener);
        }

        serviceRunning = true;
        // Stopping before starting keeps a single timer running even when start commands repeat.
        stopDistanceTimer();
        startDistanceTimer();
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    /** Determines whether one Location reading is better than the current Location fix
     * @param location  The new Location that you want to evaluate
     * @param currentBestLocation  The current Location fix, to which you want to compare the new one.
     * @return true if there is no current fix, if the new one is more than 30 seconds newer,
     * or if it is not older than that and its accuracy and timeliness are good enough
     */
    private boolean isBetterLocation(Location location, Location currentBestLocation) {
        // With no current fix the new one is always better.
        boolean isBetter = true;
        boolean isSignificantlyNewer = false;
        if (currentBestLocation != null) {
            // prefer newer fixes to older ones
            long timeDiffMilliseconds = location.getTime()-currentBestLocation.getTime();
            isSignificantlyNewer = timeDiffMilliseconds > MAX_TIME_DELTA_MS;
            boolean isSignificantlyOlder = timeDiffMilliseconds < -MAX_TIME_DELTA_MS;
            boolean isNewer = timeDiffMilliseconds > 0;
            // If fix is significantly newer, use it
            if (isSignificantlyNewer) {
                isBetter = true;
            }
            // if fix is significantly older, use current fix
            else if (isSignificantlyOlder) {
                isBetter = false;
            }
            else { // We got a newer location but not too much newer than our current best.
                // Check whether the new location is more accurate:
                int accuracyDelta = (int)(location.getAccuracy() - currentBestLocation.getAccuracy());
                boolean wasAccuracyLower = accuracyDelta > 0;
                boolean wasAccuracyHigher = accuracyDelta < 0;
                boolean accuracyIsTooLow = accuracyDelta > 200;

                // Determine location quality using a combination of timeliness and accuracy:
                // Follow Me should be more tolerant of less accurate points from the same provider than from a different one.
                boolean sameProvider = providersEqual(location.getProvider(), currentBestLocation.getProvider());
                // A fix with the same timestamp is not newer, so it wins only by being more
                // accurate.
                isBetter = wasAccuracyHigher || (isNewer && !wasAccuracyLower) || (isNewer && !accuracyIsTooLow && sameProvider);
            }
        }

        return isBetter;
    }
    /** Checks whether two providers are same */
    private boolean providersEqual(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.v("STOP_SERVICE", "DONE");
        AppLogger.w(TAG,"stopping follow me service");
        if (preferencesEditor != null) {
            preferencesEditor.remove("follow_me_last_location");
            preferencesEditor.commit();
        }
        // Reset so a later start of this instance sends a first location again.
        firstLocationSent = false;
        stopDistanceTimer();
        if(shareDatabase != null)
            shareDatabase.close();
        if(PermissionManager.hasLocationPermission(this) == false)
        {
            AppLogger.w(TAG,"onDestroy: insufficient location permission, stopping follow me service.");
        }
        else if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(firstLocationListener);
            if (distanceAwareListener != null) {
                locationManager.removeUpdates(distanceAwareListener);
            }
        }
    }

    /**
     * Declaration order matches the index order of speedThresholds used to fill thresholdsByMode.
     */
    enum TravelMode{
        NA,
        STAND,
        WALK,
        VEHICLE,
        FAST_VEHICLE
    }

    /**
     * Distance based locations listener. Activated after threshold seconds to check if the user moved more than
     * threshold meters away from previous location.
     */
    class DistanceAwareLocationListener implements LocationListener{

        @Override
        public void onLocationChanged(Location location) {

            // Locks on the listener instance, so it serialises only callbacks of this listener.
            synchronized (this) {
                //handle case where listener not removed fast enough and was called after distanceAwareActive is false
                if(!distanceAwareActive){
                    if (ActivityCompat.checkSelfPermission(FollowMeService.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(FollowMeService.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        locationManager.removeUpdates(distanceAwareListener);
                    }
                    return;
                }
                if(PermissionManager.hasLocationPermission(FollowMeService.this) == false)
                {
                    AppLogger.w(TAG,"DistanceAwareLocationListener.onLocationChanged: insufficient location permission, stopping follow me service.");
                    stopSelf();
                    return;
                }

                AppLogger.i(TAG, "follow me service DistanceAwareLocationListener onLocationChanged found location: " + location.getLatitude() + "," + location.getLongitude());
                // Stored as "lat|lon", the same format every listener writes.
                preferencesEditor.putString("follow_me_last_location", Double.toString((location.getLatitude())) + "|" + Double.toString((location.getLongitude())));
                preferencesEditor.commit();

                if (ActivityCompat.checkSelfPermission(FollowMeService.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(FollowMeService.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Unregistering and clearing the flag before sending keeps the handling to one
                    // fix per tick.
                    locationManager.removeUpdates(distanceAwareListener);
                    distanceAwareActive = false;
                    sendIfMovedFarEnough(location);
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }

    /**
     * Main location listener. Decides whether a found location is shared with the recipients.
     */
    class BackgroundLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location newLocation) {

            // Locks on this listener instance only; the first-location listeners use their own
            // locks while touching the same fields.
            synchronized (this) {
                if(PermissionManager.hasLocationPermission(FollowMeService.this) == false)
                {
                    AppLogger.w(TAG,"BackgroundLocationListener.onLocationChanged: insufficient location permission, stopping follow me service.");
                    stopSelf();
                    return;
                }
                Log.i("FollowMeLocListener", "Location changed");

                AppLogger.i(TAG, "new location found (candidate): lat: " + newLocation.getLatitude() + " lon: " + newLocation.getLongitude()
                        + " provider: " + newLocation.getProvider() + " speed: " + newLocation.getSpeed() + " accuracy: " + newLocation.getAccuracy());

                // Written for every candidate, before any filter, so the preference always holds
                // the newest raw fix.
                preferencesEditor.putString("follow_me_last_location", Double.toString((newLocation.getLatitude()))+"|"+Double.toString((newLocation.getLongitude())));
                preferencesEditor.commit();

			    /* Skip locations that are not better
			     * than the last one
			     */
                if (!isBetterLocation (newLocation, lastLocation))
                {
                    Log.d(TAG, "FollowMeService Not a Better Location: Lat:"+newLocation.getLatitude() + " Lon:" + newLocation.getLongitude() + " provider:" + newLocation.getProvider()) ;
                    return;
                }

                final double latitude = newLocation.getLatitude();
                final double longitude = newLocation.getLongitude();
			    /* Store the location in the location intent */
                locationIntent.putExtra("Latitude", newLocation.getLatitude());
                locationIntent.putExtra("Longitude", newLocation.getLongitude());
                locationIntent.putExtra("Provider", newLocation.getProvider());

                // Null means a segment between recent GPS points exceeded the maximum speed; the
                // fix is dropped before any state changes.
                TravelMode mode = detectMode(newLocation);
                if(mode == null)
                    return; // no need to alert other user with invalid location.
                // Without a previous sent location the filters are skipped and this fix is shared
                // directly.
                if (lastSentLocation != null) {
                    float distance = newLocation.distanceTo(lastSentLocation);
                    long dt = System.currentTimeMillis()-lastSentTime;
                    // Speed since the last share in km/h; for example 100 m over 10000 ms gives
                    // 3.6 × 10 = 36 km/h.
                    float speedFromPointsKmh = 3.6f * ((distance)/(dt/1000.0f));

                    //Reload the mode thresholds from the current settings
                    ThresholdSettings ts = ThresholdSettings.getInstance(FollowMeService.this);
                    speedThresholds = Arrays.asList(ts.getBaseSpeed(), ts.getBaseSpeed(), ts.getWalkSpeed(), ts.getVehicleSpeed(), ts.getFastVehicleSpeed());
                    thresholdsByMode.put(TravelMode.NA, speedThresholds.get(0));
                    thresholdsByMode.put(TravelMode.STAND, speedThresholds.get(1));
                    thresholdsByMode.put(TravelMode.WALK, speedThresholds.get(2));
                    thresholdsByMode.put(TravelMode.VEHICLE, speedThresholds.get(3));
                    thresholdsByMode.put(TravelMode.FAST_VEHICLE, speedThresholds.get(4));
                    maxAccuracy = ts.getMaxAccuracy();
                    maxSpeed = ts.getMaxSpeed();

                    // A fix was stored before but no first location was sent yet: this fix goes
                    // out as the first location, bypassing the filters, and the main listener's
                    // registration is left as it is.
                    if(firstLocationSent == false)
                    {
                        firstLocationSent = true;
                        sendFirstLocation(newLocation.getLatitude(), newLocation.getLongitude());
                        lastSentLocation = newLocation;
                        if (ActivityCompat.checkSelfPermission(FollowMeService.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(FollowMeService.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        // The network first-location listener is no longer needed once the first
                        // location is out, unless updates are continuous.
                        if(!continuousUpdates && firstLocationListener != null){
                            locationManager.removeUpdates(firstLocationListener);
                        }
                        return;
                    }
                    // Example: mode WALK with a threshold of 20 and a move of 15 m is dropped; so
                    // is a fix whose accuracy radius exceeds maxAccuracy or whose reported or
                    // computed speed exceeds maxSpeed.
                    if (distance < thresholdsByMode.get(mode) || newLocation.getAccuracy() > maxAccuracy ||
                            (newLocation.getSpeed() * 3.6f) > maxSpeed || speedFromPointsKmh > maxSpeed) {
                        return;
                    }
                }
                lastSentLocation = newLocation;
                lastSentTime = System.currentTimeMillis();
                // Removing first also drops an earlier network registration when continuousUpdates
                // has since become false.
                if (locationManager != null && gpsListener != null) {
                    locationManager.removeUpdates(gpsListener);
                }
                if (continuousUpdates && networkEnabled) {
                    // The current mode's threshold becomes the platform minimum distance, so
                    // faster modes need larger moves before the next callback.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, networkIntervalMs, thresholdsByMode.get(mode), gpsListener);
                }
                if (gpsEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, gpsIntervalMs, thresholdsByMode.get(mode), gpsListener);
                }

                AppLogger.i(TAG, "new location to send: lat: " + newLocation.getLatitude() + " lon: " + newLocation.getLongitude()
                        + " provider: " + newLocation.getProvider() + " speed: " + newLocation.getSpeed() + " accuracy: " + newLocation.getAccuracy());
                shareLocation(newLocation.getLatitude(), newLocation.getLongitude(), newLocation.getProvider(), mode);
                // Restarting delays the distance check by a full interval after each share.
                stopDistanceTimer();
                startDistanceTimer();

                //Notify the chat service that the location changed
                Intent pushIntent = new Intent(FollowMeService.this, ChatService.class);
                pushIntent.putExtra("ACTION_FOLLOW_ME_LOCATION_CHANGE", true);
                startService(pushIntent);
                // Updated only after the share, making this fix the baseline for the next
                // isBetterLocation check.
                lastLocation = newLocation;
                lastShareTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
     * Only GPS fixes enter the window, timed by wall clock rather than fix time. Until four points
     * exist the result is NA. With four points the loop computes three segment speeds (i from 0 to
     * 2), counts each into the stand, walk, vehicle or fast-vehicle bin by the configured maxima,
     * and picks the bin with most votes. Speeds above the fast-vehicle maximum fall into no bin.
     */
    private TravelMode detectMode(Location newLocation){

        ThresholdSettings ts = ThresholdSettings.getInstance(FollowMeService.this);
        TravelMode calcMode = TravelMode.NA;
        if("gps".equalsIgnoreCase(newLocation.getProvider())){
            recentLatLngs.add(new LatLng(newLocation.getLatitude(), newLocation.getLongitude()));
            recentTimes.add(new Date().getTime());
            // Keeps the newest four points, dropping the oldest point together with its time.
            if(recentLatLngs.size() > 4){
                recentLatLngs.remove(0);
                recentTimes.remove(0);
            }
        }

        //calc distances
        if(recentLatLngs.size() >= 4){
            float distances[] = new float[1];
            float speedFromPointsKmh;
            if(recentLatLngs.size() >= 4){
                recentSpeeds = new ArrayList<Float>();
                for (int i = 0; i <= 3; i++){
                    if (i < recentLatLngs.size() - 1){
                        Location.distanceBetween(recentLatLngs.get(i).latitude, recentLatLngs.get(i).longitude, recentLatLngs.get(i + 1).latitude, recentLatLngs.get(i + 1).longitude, distances);
                        // km over hours gives km/h; for example 50 m in 5000 ms is 0.05 / 0.001389
                        // ≈ 36 km/h. Two points with equal times give infinity, which exceeds the
                        // maximum and yields null.
                        speedFromPointsKmh = ((distances[0] / 1000.0f) / ((recentTimes.get(i + 1) - recentTimes.get(i)) / 3600000.0f));
                        recentSpeeds.add(speedFromPointsKmh);
                        // One implausible segment rejects the whole fix; the point stays in the
                        // window and affects the next fixes until it is shifted out.
                        if(speedFromPointsKmh > ts.getMaxSpeed()){
                            return null;
                        }
                    }
                }
            }
            //calc avg speed
            averageSpeed = 0;
            int mVehicle = 0;
            int mFVehicle = 0;
            int mWalk = 0;
            int mStand = 0;
            for(Float f : recentSpeeds){
                averageSpeed += f;
                if(f <= ts.getStandMax()){
                    mStand += 1;
                }
                else if(f <= ts.getWalkMax()){
                    mWalk += 1;
                }
                else if(f <= ts.getVehicleMax()){
                    mVehicle += 1;
                }
                else if(f <= ts.getFastVehicleMax()){
                    mFVehicle += 1;
                }
            }
            averageSpeed /= 4;
            // Ties go to the earlier mode because every comparison is strict: with one stand, one
            // walk and one vehicle segment the result is STAND.
            int max = 0;
            calcMode = TravelMode.STAND;
            if(mWalk > mStand){
                calcMode = TravelMode.WALK;
                max = mWalk;
            }
            else{
                max = mStand;
            }
            if(mVehicle > max){
                calcMode = TravelMode.VEHICLE;
                max = mVehicle;
            }
            if(mFVehicle > max){
                calcMode = TravelMode.FAST_VEHICLE;
            }
        }
        return calcMode;
    }

    /**
     * Sends the first location through the fused API: connect, request updates in onConnected,
     * send on the first fix, then disconnect unless updates are continuous.
     */
    class FirstLocationListenerWithFusedLocationApi implements GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener{

        @Override
        public void onLocationChanged(Location location) {

            synchronized (this) {
                //only handle updates in continuous mode or until the first location is sent
                if(!continuousUpdates && firstLocationSent)
                    return;
                if(PermissionManager.hasLocationPermission(FollowMeService.this) == false)
                {
                    AppLogger.w(TAG,"FirstLocationListenerWithFusedLocationApi.onLocationChanged: insufficient location permission, stopping follow me service.");
                    stopSelf();
                    return;
                }
                AppLogger.i(TAG, "follow me service FirstLocationListenerWithFusedLocationApi onLocationChanged sending first location: " + location.getLatitude() + "," + location.getLongitude());
                sendFirstLocation(location.getLatitude(), location.getLongitude());
                lastSentLocation = location;
                firstLocationSent = true;
                preferencesEditor.putString("follow_me_last_location", Double.toString((location.getLatitude()))+"|"+Double.toString((location.getLongitude())));
                preferencesEditor.commit();
                // Removing updates before disconnecting stops further callbacks to this listener.
                if(!continuousUpdates && apiClient != null && apiClient.isConnected()) {
                    if (apiClient.isConnected()) {
                        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
                        apiClient.disconnect();
                    }
                }
            }

        }

        @Override
        public void onConnected(Bundle bundle) {
            if(!continuousUpdates && firstLocationSent)
                return;
            if(PermissionManager.hasLocationPermission(FollowMeService.this) == false)
            {
                AppLogger.w(TAG,"FirstLocationListenerWithFusedLocationApi.onLocationChanged: insufficient location permission, stopping follow me service.");
                stopSelf();
                return;
            }

            if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if(useFusedLocationApi){
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, fusedLocationListener);
                }
            }
        }

        @Override
        public void onConnectionSuspended(int i) {

        }

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {

        }
    }


    /**
     * First Location Listener listens the first found location and send it to the recipients
     * after sending the first found location, it unregister itself and becomes inactive
     */
    class FirstLocationListener implements LocationListener{
        @Override
        public void onLocationChanged(Location location) {

            synchronized (this) {

                //only handle updates in continuous mode or until the first location is sent
                if(!continuousUpdates && firstLocationSent) {
                    return;
                }
                if(PermissionManager.hasLocationPermission(FollowMeService.this) == false)
                {
                    AppLogger.w(TAG,"FirstLocationListener.onLocationChanged: insufficient location permission, stopping follow me service.");
                    stopSelf();
                    return;
                }
                AppLogger.i(TAG, "follow me service FirstLocationListener onLocationChanged sending first location: " + location.getLatitude() + "," + location.getLongitude());
                sendFirstLocation(location.getLatitude(), location.getLongitude());
                lastSentLocation = location;
                firstLocationSent = true;
                preferencesEditor.putString("follow_me_last_location", Double.toString((location.getLatitude()))+"|"+Double.toString((location.getLongitude())));
                preferencesEditor.commit();

                if (ActivityCompat.checkSelfPermission(FollowMeService.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(FollowMeService.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // In continuous mode it stays registered and sends each later network fix as a
                    // first location.
                    if(!continuousUpdates){
                        locationManager.removeUpdates(firstLocationListener);
                    }
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }

    /**
     * Writes one location row and queues one offline message per live session. With no active
     * sessions (null or empty) it clears them, closes the database, stops the service and returns
     * false; otherwise it returns true even if every session has expired.
     */
    private boolean shareLocation(double latitude, double longitude, String provider, TravelMode travelMode){
        messageSender.prepare(getApplicationContext());
        List<FollowMeSession> followMeSessions = shareDatabase.getActiveSessions();
        long currentTime = new Date().getTime();

        if(followMeSessions == null || followMeSessions.size() <= 0){
            AppLogger.i(TAG, "Sharing with nobody... ending location listen service");
            shareDatabase.clearSessions();
            shareDatabase.close();
            stopSelf();
            return false;
        }

        Format dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        boolean insertLog = true;
        int removeLocation =0;
        for(FollowMeSession session : followMeSessions){
            // A session ending at exactly the current millisecond still counts as live here.
            if(!(session.getEndTime() >= currentTime)){
                removeLocation += 1;
                try {
                    Log.d(TAG, "Sharing with " + session.getRecipient() + " already ended due to share time. Share endtime: " + session.getEndTime() + " now is: " + currentTime);
                } catch(Exception ex){
                    Log.e(TAG, "Error when adding share end message log. lat: " + latitude + " lon: " + longitude +  "Cause is: " + ex.getMessage());
                }
                continue;
            }

            // The flag limits the database row to one per share, whatever the number of
            // recipients.
            if(insertLog){
                try {
                    Log.d(TAG, "Mylocation, followMe. Ref:" + session.getRecipient() + " lat: " + latitude + " lon: " + longitude + " time: " + dateFormat.format(new Date(currentTime)));
                } catch(Exception ex){
                    Log.e(TAG, "Error inserting location log. lat: " + latitude + " lon: " + longitude +  "Cause is: " + ex.getMessage());
                }
                shareDatabase.insertLocation(currentTime, provider, latitude, longitude);
                insertLog = false;
                lastShareTime = System.currentTimeMillis();
            }
            sendOfflineMessage(session.getRecipient(), latitude, longitude, travelMode, session.getSessionId());
        }
        return true;
    }

    /**
     * Queues a message of the literal type "3" whose payload is "lat|lon|-1|sessionId", for
     * example 41.0, 29.0 and session "abc" give "41.0|29.0|-1|abc"; travelMode is not part of it
     * and the result is always true.
     */
    private boolean sendOfflineMessage(String recipient, double latitude, double longitude, TravelMode travelMode, String sessionId){
        messageSender.insertOfflineMessage(getApplicationContext().getContentResolver(),this, recipient, "3", latitude+"|"+longitude+"|"+ -1 +"|"+sessionId);
        AppLogger.w(TAG,"addOfflineMessageToDb "+latitude+"|"+longitude+"|"+ -1 +"|"+sessionId);
        return true;
    }


    /**
     * Sends the first location to the recipients of the active sessions and notifies the chat service.
     */
    private void sendFirstLocation(double latitude, double longitude){
        List<FollowMeSession> followMeSessions = shareDatabase.getActiveSessions();
        for(FollowMeSession mSession : followMeSessions){
            if(System.currentTimeMillis()<mSession.getEndTime()){
                sendOfflineMessage(mSession.getRecipient(), latitude, longitude, null, mSession.getSessionId());
                AppLogger.i(TAG, "sendFirstLocation to " + mSession.getRecipient() + ", session id: " + mSession.getSessionId() + ", lat,lon: " + latitude + "," + longitude);
            }
        }

        // ChatService is notified even when no session received a message.
        Intent pushIntent = new Intent(this, ChatService.class);
        pushIntent.putExtra("ACTION_FOLLOW_ME_LOCATION_CHANGE", true);
        startService(pushIntent);
    }

    /**
     * Used by the timer check; sends to live sessions exactly as sendFirstLocation does.
     */
    private void sendNetworkLocation(double latitude, double longitude){
        List<FollowMeSession> followMeSessions = shareDatabase.getActiveSessions();
        for(FollowMeSession mSession : followMeSessions){
            if(System.currentTimeMillis()<mSession.getEndTime()){
                sendOfflineMessage(mSession.getRecipient(), latitude, longitude, null, mSession.getSessionId());
                AppLogger.i(TAG, "sendNetworkLocation to " + mSession.getRecipient() + ", session id: " + mSession.getSessionId() + ", lat,lon: " + latitude + "," + longitude);
            }
        }

        Intent pushIntent = new Intent(this, ChatService.class);
        pushIntent.putExtra("ACTION_FOLLOW_ME_LOCATION_CHANGE", true);
        startService(pushIntent);
    }

    /**
     * Runs requestDistanceAwareUpdate on the Timer's own thread, first after one interval and then
     * every interval; an interval of 0 makes schedule throw IllegalArgumentException.
     */
    private void startDistanceTimer(){
        AppLogger.w(TAG,"starting distance aware timer for "+(distanceCheckIntervalMs/1000)+" seconds");
        distanceTimer = new Timer();
        distanceTimerTask = new TimerTask() {
            @Override
            public void run() {
                requestDistanceAwareUpdate();
            }
        };
        distanceTimer.schedule(distanceTimerTask, distanceCheckIntervalMs, distanceCheckIntervalMs);
    }

    /**
     * Cancelling drops pending ticks; nulling the field makes repeated calls harmless.
     */
    private void stopDistanceTimer()
    {
        if(distanceTimer != null)
        {
            AppLogger.w(TAG,"stopping distance aware timer.");
            distanceTimer.cancel();
            distanceTimer = null;
        }
    }

    /**
     * Runs on the timer thread; the registration is posted to the main looper because
     * requestLocationUpdates without an explicit looper needs a thread with a Looper, which the
     * timer thread lacks.
     */
    private void requestDistanceAwareUpdate()
    {
        AppLogger.w(TAG,(distanceCheckIntervalMs/1000)+" seconds passed and no location found yet, checking distance aware filter for "+distanceThreshold+" meters");
        if (distanceAwareListener != null) {
            locationManager.removeUpdates(distanceAwareListener);
        }
        distanceAwareListener = new DistanceAwareLocationListener();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ActivityCompat.checkSelfPermission(FollowMeService.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(FollowMeService.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Set before registering so the first callback is not mistaken for a late one.
                    distanceAwareActive = true;
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, networkIntervalMs, networkMinDistance, distanceAwareListener);
                }
            }
        });
    }

    /**
     * Sends only when the move is strictly greater than distanceThreshold: with 100 m, a move of
     * 150 m is sent and becomes lastSentLocation, a move of exactly 100 m is not. lastSentTime and
     * the timer are left unchanged.
     */
    private void sendIfMovedFarEnough(Location location)
    {
        if(lastSentLocation != null && location != null){
            AppLogger.w(TAG, "last sent location: " + lastSentLocation.getLatitude() + ", " + lastSentLocation.getLongitude());
            if(lastSentLocation.distanceTo(location) > distanceThreshold)
            {
                AppLogger.w(TAG, "distance from last sent location to current network location is bigger than distance aware threshold, sending found location: "+ location.getLatitude() + ", " + location.getLongitude());
                sendNetworkLocation(location.getLatitude(), location.getLongitude());
                lastSentLocation = location;
            }
            else
            {
                AppLogger.w(TAG, "distance from last sent location to current network location is smaller or equal to distance aware threshold, *not* sending found location: " + location.getLatitude() + ", " + location.getLongitude());
            }
        }
    }

}
