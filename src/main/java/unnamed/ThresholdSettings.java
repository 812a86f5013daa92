package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The follow-me filters, from the settings with their defaults: the distance (m) a move must exceed in each travel mode,
 * the speed bands (km/h) that tell the modes apart, the largest accuracy radius (m) and speed (km/h) taken as real, and
 * the distance-aware check (m after s without a shared fix).
 */
public final class ThresholdSettings {
    private final SharedPreferences prefs;

    private ThresholdSettings(Context context) {
        prefs = PreferenceHelper.get(context);
    }

    public static ThresholdSettings getInstance(Context context) {
        return new ThresholdSettings(context);
    }

    public float getBaseSpeed() {
        return prefs.getFloat("FM_BASE_DISTANCE", 10f);
    }

    public float getWalkSpeed() {
        return prefs.getFloat("FM_WALK_DISTANCE", 20f);
    }

    public float getVehicleSpeed() {
        return prefs.getFloat("FM_VEHICLE_DISTANCE", 100f);
    }

    public float getFastVehicleSpeed() {
        return prefs.getFloat("FM_FAST_VEHICLE_DISTANCE", 300f);
    }

    public float getStandMax() {
        return prefs.getFloat("FM_STAND_MAX", 2f);
    }

    public float getWalkMax() {
        return prefs.getFloat("FM_WALK_MAX", 8f);
    }

    public float getVehicleMax() {
        return prefs.getFloat("FM_VEHICLE_MAX", 120f);
    }

    public float getFastVehicleMax() {
        return prefs.getFloat("FM_FAST_VEHICLE_MAX", 300f);
    }

    public float getMaxAccuracy() {
        return prefs.getFloat("FM_MAX_ACCURACY", 100f);
    }

    public float getMaxSpeed() {
        return prefs.getFloat("FM_MAX_SPEED", 300f);
    }

    public float getDistanceThreshold() {
        return prefs.getFloat("FM_DISTANCE_THRESHOLD", 100f);
    }

    public int getCheckIntervalSeconds() {
        return prefs.getInt("FM_CHECK_INTERVAL", 60);
    }
}
