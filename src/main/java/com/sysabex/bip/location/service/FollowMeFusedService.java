/*
 * Runs a foreground service that collects device locations for active follow-me sessions and
 * queues each one as an offline message through XmppManager. onCreate posts the notification and
 * checks fine location permission. It then attaches one FollowMeLocationListener to the provider's
 * location and status streams and fills speedThresholds from LocationConfig. Each onStartCommand
 * resets the cached location state, schedules locationRunnable after the configured start delay
 * and replaces a periodic interval stream. sendLocation queues one message per unexpired session,
 * or clears both location tables and stops follow-me when no session is active. onDestroy removes
 * the pending runnable, disposes every subscription and stops the provider.
 */
package com.sysabex.bip.location.service;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.location.pojo.FollowMeListItem;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.ui.chat.FollowMeActivity;
import com.sysabex.bip.xmpp.smack.XmppManager;
import com.sysabex.data.channel.NotificationChannelType;
import com.sysabex.data.channel.MessageRepositoryImpl;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import o.LocationProvider;
import o.FollowMeDoNextConsumer;
import o.ServiceLocator;
import o.LocationBinder;
import o.PendingIntentUtils;
import o.LogConsumer;
import unnamed.RxSchedulers;
import common.Logger;
import o.LocationRunnable;
import o.AppComponent;
import o.LocationConfig;
import o.PermissionUtils;
import io.reactivex.disposables.CompositeDisposable;
import o.ColorUtils;
import io.reactivex.disposables.Disposable;
import o.PreferenceUtils;

public class FollowMeFusedService extends Service {
    private static final String TAG = "FollowMeFusedService";
    /**
     * Returned from onBind so clients can bind to the running service.
     */
    public final LocationBinder binder = new LocationBinder();
    /**
     * Cached last fix, speed bucket and update time; onCreate and onStartCommand both reset them
     * to null, null and 0.
     */
    public Location lastLocation = null;
    public SPEED currentSpeed = null;
    public long lastUpdateTime = 0;
    /**
     * Static copies of config.minDistance and config.minTime, set in onCreate and shared by every
     * instance.
     */
    public static float minDistance;
    public static float minTime;
    public XmppManager xmppManager;
    public MessageRepositoryImpl channelManager;
    public LocationConfig config;
    public SharedPreferences.Editor prefsEditor;
    public Handler handler;
    /**
     * Raw map from SPEED to a Float distance, filled in onCreate; MORE_THAN_MAX maps to 0 and NA
     * gets the same stand distance as STAND.
     */
    public final HashMap speedThresholds = new HashMap();
    @NonNull
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Posted on handler after the start delay and removed before each reschedule and on destroy,
     * so no run is left pending from an earlier handler.
     */
    public final LocationRunnable locationRunnable = new LocationRunnable(this, 6);
    /**
     * Kept apart from disposables so a repeated start command can dispose just the previous
     * interval stream.
     */
    private Disposable intervalDisposable;
    private LocationProvider locationProvider;

    public static void sendLocation(FollowMeFusedService service, Location location) {
        Logger.log(1, TAG, "new location to send: " + describeLocation(location));
        service.xmppManager.prepareFollowMe();
        ArrayList list = service.xmppManager.locationDb.getActiveSessions();
        // With no active sessions the code skips sending and falls through to the cleanup that
        // stops follow-me.
        if (list.size() > 0) {
            // The battery level is read once and shared by every message in this pass.
            int batteryLevel = service.getBatteryLevel();
            for (FollowMeListItem item : (ArrayList<FollowMeListItem>) list) {
                // A null item or a null xmppManager ends the whole pass instead of skipping one
                // item, so later sessions in the list get nothing this time.
                if (item == null || service.xmppManager == null) {
                    return;
                }
                // A session whose end time is now or later gets the location; an expired one is
                // only logged.
                if (item.getEndTime() >= System.currentTimeMillis()) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    float accuracy = location.getAccuracy();
                    // Payload is pipe-separated latitude, longitude, accuracy, session id and
                    // battery; for example 41.0, 29.0, 12.5, session s1 and battery 80 give
                    // 41.0|29.0|12.5|s1|80, stored with the type string 3 and 0L.
                    service.xmppManager.addOfflineMessageToDb(service, item.getId(), "3",
                            latitude + "|" + longitude + "|" + accuracy + "|" + item.getSessionId() + "|" + batteryLevel, 0L);
                    Logger.log(1, TAG, "addOfflineMessageToDb " + latitude + "|" + longitude + "|" + accuracy + "|"
                            + item.getSessionId() + "|" + batteryLevel);
                } else {
                    Logger.log(1, TAG, "follow me session with " + item.getId() + " (" + item.getSessionId()
                            + ") is ended. will not send the found location");
                }
            }
            return;
        }
        Logger.log(1, TAG, "no active follow me sessions! stopping the service.");
        // A null where clause deletes every row of the location table, and the next line does the
        // same for othersLocation.
        service.xmppManager.locationDb.getDatabase().delete("location", null, null);
        service.xmppManager.locationDb.getDatabase().delete("othersLocation", null, null);
        service.xmppManager.stopFollowMe();
    }

    public static void logLocationNotSent(FollowMeFusedService service, Location location, String reason) {
        Logger.log(1, TAG, "not sending location: " + describeLocation(location) + ". reason: " + reason);
    }

    /**
     * Null-safe text for the two logging paths, so a null fix still produces a readable log line.
     */
    public static String describeLocation(Location location) {
        if (location == null) {
            return "null location";
        }
        return "lat: " + location.getLatitude() + ", lon: " + location.getLongitude() + ", provider: " + location.getProvider() + ", speed: " + location.getSpeed() + ", accuracy: " + location.getAccuracy() + ", time: " + location.getTime();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppComponent component = ((BipApplication) getApplication()).getAppComponent();
        xmppManager = component.xmppManagerProvider.get();
        channelManager = component.channelManagerProvider.get();
        Intent notificationIntent = new Intent(this, FollowMeActivity.class);
        notificationIntent.putExtra("from_notification_extra", true);
        // The action string matches the 1991 used as the notification id below.
        notificationIntent.setAction("1991");
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        ThemeManager themeManager = ThemeManager.INSTANCE;
        final int iconRes = ColorUtils.getTheme().getResourceId(R.attr.themeFollowMeNotificationSmallDrawable);

        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // FLAG_CANCEL_CURRENT cancels any earlier matching pending intent, so the extras delivered
        // come from this intent.
        final PendingIntent pac = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntentUtils.getFlags(PendingIntent.FLAG_CANCEL_CURRENT, false));
        // This intent was built without EXTRA_FOREGROUND_ID, so fId falls back to the OTHER
        // channel id; an empty channel id is only reported, not prevented.
        String fId = notificationIntent.getStringExtra("EXTRA_FOREGROUND_ID");
        if (TextUtils.isEmpty(fId)) {
            fId = channelManager.getChannelId(NotificationChannelType.OTHER);
            if (TextUtils.isEmpty(fId)) {
                Logger.logException(new Exception("FollowMeFusedService: onCreate getChannelId is empty , origin : "));
            }
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, fId)
                .setSmallIcon(iconRes)
                .setContentTitle(getString(R.string.follow_me_service_notif_title))
                .setContentText(getString(R.string.follow_me_service_notif_text))
                .setContentIntent(pac);

        // The notification is posted and made the foreground notification under the same id 1991
        // before the permission check, so startForeground runs even when the service stops next.
        notificationManager.notify(1991, builder.build());
        startForeground(1991, builder.build());

        Logger.i(TAG, "Notification show time: " + System.currentTimeMillis());

        // check permission
        if (!PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Logger.log(1, TAG, "onCreate: insufficient location permission, stopping follow me fused service.");

            // Returning here skips the provider, subscriptions and thresholds, which leaves
            // locationProvider null.
            stopSelf();
            return;
        }
        Logger.log(1, "PTTLOG", "onCreate ");

        // reset cached location
        lastLocation = null;
        currentSpeed = null;
        lastUpdateTime = 0;
        config = LocationConfig.getInstance();
        prefsEditor = PreferenceUtils.getPreferences().edit();
        FollowMeLocationListener locationListener = new FollowMeLocationListener(this);
        // The provider gets this service as its context and is initialised before its streams are
        // subscribed; start(false) runs last, after the thresholds are filled.
        locationProvider = ServiceLocator.get(LocationProvider.class);
        locationProvider.setContext(this);
        locationProvider.init();
        // Both subscriptions wrap the same listener and go into disposables so onDestroy cancels
        // them.
        disposables.add(locationProvider.observeLocations().subscribe(new LocationSubscriber(locationListener, 0)));
        disposables.add(locationProvider.observeStatus().subscribe(new LocationSubscriber(locationListener, 1)));

        // Indexes 0 and 1 both hold standDistance, so NA and STAND below get the same threshold.
        List<Float> standDistance = Arrays.asList(config.standDistance, config.standDistance, config.walkDistance, config.vehicleDistance, config.fastVehicleDistance);

        minDistance = config.minDistance;
        minTime = config.minTime;

        // prepare speed thresholds
        speedThresholds.put(SPEED.MORE_THAN_MAX, 0.0f);
        speedThresholds.put(SPEED.NA, standDistance.get(0));
        speedThresholds.put(SPEED.STAND, standDistance.get(1));
        speedThresholds.put(SPEED.WALK, standDistance.get(2));
        speedThresholds.put(SPEED.VEHICLE, standDistance.get(3));
        speedThresholds.put(SPEED.FAST_VEHICLE, standDistance.get(4));
        locationProvider.start(false);
    }

    @Override
    public final void onDestroy() {
        Logger.log(1, TAG, "onDestroy");

        super.onDestroy();
        if (handler != null) {
            // Removes the runnable posted by onStartCommand so a delayed run cannot happen after
            // destruction.
            handler.removeCallbacks(locationRunnable);
        }
        // Disposing cancels both location subscriptions and the interval stream.
        disposables.dispose();
        if (locationProvider != null) {
            // locationProvider stays null if onCreate stopped for want of the location permission.
            locationProvider.stop();
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log(1, TAG, "follow me fused service started");
        // check permission
        if (!PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Logger.log(1, TAG, "onStartCommand: insufficient location permission, stopping follow me fused service.");

            // Not sticky here, so the system does not recreate a service that lacks the
            // permission.
            stopSelf();
            return START_NOT_STICKY;
        }

        // reset cached location
        lastLocation = null;
        currentSpeed = null;
        lastUpdateTime = 0;

        config = LocationConfig.getInstance();
        if (handler != null) {
            handler.removeCallbacks(locationRunnable);
        }
        // The new Handler uses the calling thread's looper and replaces the old one after its
        // pending runnable is removed.
        handler = new Handler();
        // startDelay is scaled to milliseconds, so a value of 5 posts the runnable after 5000 ms.
        handler.postDelayed(locationRunnable, config.startDelay * 1000L);
        // Disposing the previous interval keeps repeated start commands from stacking timers; the
        // old one also stays in disposables, where disposing it again has no effect.
        if (intervalDisposable != null) {
            intervalDisposable.dispose();
        }
        // First tick after 1 and then every 60 units of XmppManager.LOCATION_INTERVAL_UNIT on the
        // background scheduler; FollowMeDoNextConsumer sees each tick, and the two LogConsumer
        // instances take items and errors.
        Disposable subscribe = Observable.interval(1L, 60L, XmppManager.LOCATION_INTERVAL_UNIT, RxSchedulers.background).doOnNext(new FollowMeDoNextConsumer(this, 11)).subscribe(new LogConsumer(20), new LogConsumer(21));
        intervalDisposable = subscribe;
        disposables.add(subscribe);
        // Sticky, so after being killed the service may be restarted with a null intent, which
        // this method never reads.
        return Service.START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Reads the sticky ACTION_BATTERY_CHANGED broadcast by registering a null receiver and turns
     * level over scale into a rounded percentage.
     */
    public final int getBatteryLevel() {
        final Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int batteryLevel = 0;
        try {
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            // A zero or missing scale returns 0 instead of dividing by zero.
            if (scale == 0) {
                return 0;
            }
            // Example: level 37 and scale 50 give 0.74 times 100, which rounds to 74.
            batteryLevel = Math.round((((float) level / (float) scale)) * 100.0f);
        } catch (Exception e) {
        }
        // Stays 0 when reading the intent throws, for example when registerReceiver returned null.
        return batteryLevel;
    }

    /**
     * Speed buckets used as keys of speedThresholds and as the type of currentSpeed.
     */
    public enum SPEED {
        MORE_THAN_MAX,
        NA,
        STAND,
        WALK,
        VEHICLE,
        FAST_VEHICLE
    }
}
