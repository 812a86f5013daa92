package o;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/** A short vibration that tells the user a passcode was wrong. */
public final class UiDelay {
    private UiDelay() {
    }

    public static void perform(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
