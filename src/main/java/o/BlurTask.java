/*
 * Wraps the blur as a Callable, so a caller can run it on another thread and receive the resulting
 * drawable.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.sysabex.bip.ui.settings.PasscodeInputActivity;

import java.util.concurrent.Callable;

/** Blurs the older passcode screen's picture (behind the fingerprint dialog). */
public final class BlurTask implements Callable<Drawable> {
    private final PasscodeInputActivity activity;
    private final Bitmap bitmap;

    public BlurTask(PasscodeInputActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public Drawable call() {
        // The activity and bitmap passed to the constructor go to PasscodeInputActivity.blurBitmap
        // unchanged.
        return PasscodeInputActivity.blurBitmap(activity, bitmap);
    }
}
