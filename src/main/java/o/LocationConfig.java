package o;

import com.sysabex.biputil.PreferenceHelper;

/**
 * How the follow-me location service samples and filters locations: the least distance (m) a fix must move to be sent
 * at each speed class (standing, walking, in a vehicle, in a fast vehicle) and at least, the least time between two
 * sent fixes (s), the delay before the first (s), the speed limits of the classes (m/s) and the worst accuracy sent (m).
 * Each can be set in the app's settings under its key; the defaults stand otherwise.
 */
public final class LocationConfig {
    public float standDistance = read("follow_me_stand_distance", 50f);
    public float walkDistance = read("follow_me_walk_distance", 30f);
    public float vehicleDistance = read("follow_me_vehicle_distance", 200f);
    public float fastVehicleDistance = read("follow_me_fast_vehicle_distance", 500f);
    public float minDistance = read("follow_me_min_distance", 10f);
    public float minTime = read("follow_me_min_time", 5f);
    public int startDelay = (int) read("follow_me_start_delay", 2f);
    public float standSpeed = read("follow_me_stand_speed", 0.5f);
    public float walkSpeed = read("follow_me_walk_speed", 2.5f);
    public float vehicleSpeed = read("follow_me_vehicle_speed", 25f);
    public float maxSpeed = read("follow_me_max_speed", 70f);
    public float accuracyThreshold = read("follow_me_accuracy_threshold", 100f);

    private LocationConfig() {
    }

    /** The settings as they stand now. */
    public static LocationConfig getInstance() {
        return new LocationConfig();
    }

    private static float read(String key, float defaultValue) {
        try {
            String value = PreferenceHelper.getString(key, null);
            return value == null ? defaultValue : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
