package o;

import com.sysabex.biputil.PreferenceHelper;

/**
 * How the follow-me path is drawn: a gap longer than the dashed distance threshold (m) between two fixes is dashed,
 * and a speed (km/h) is shown on a pin only under the speed threshold (faster is taken as a bad fix). Each can be set in
 * the app's settings under its key.
 */
public final class MarkerSettings {
    public final float dashedDistanceThreshold;
    public final float speedThreshold;

    private MarkerSettings() {
        dashedDistanceThreshold = read("follow_me_dashed_distance_threshold", 1000f);
        speedThreshold = read("follow_me_speed_threshold", 250f);
    }

    public static MarkerSettings getInstance() {
        return new MarkerSettings();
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
