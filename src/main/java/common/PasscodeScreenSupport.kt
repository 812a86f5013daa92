package common

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.CycleInterpolator
import com.sysabex.bip.AppContextHolder
import com.sysabex.passcode.PasscodeInputActivity
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

/** A screen that takes a passcode (the passcode input screen). */
interface PasscodeListener

/** Once the view has been laid out, removes itself and lets the passcode screen offer the fingerprint prompt. */
class LayoutListener(private val view: View, private val listener: PasscodeListener) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        (listener as? PasscodeInputActivity)?.initFingerprintDialog()
    }
}

/** The back button of a screen header: leaves the screen the way the system back key does. */
class BackButtonClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}

object AppSchedulers {
    /** Work off the main thread (CPU-bound). */
    @JvmStatic
    val background: Scheduler get() = Schedulers.computation()
}

/** Height of the status bar in pixels, 0 when the system names none. */
fun statusBarHeight(context: Context): Int {
    val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}

/** Whether the device can unlock with a fingerprint: a sensor is present and a fingerprint is enrolled. */
object FingerprintHelper {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isAvailable(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        val manager = AppContextHolder.context.getSystemService(FingerprintManager::class.java) ?: return false
        return try {
            manager.isHardwareDetected && manager.hasEnrolledFingerprints()
        } catch (e: SecurityException) {
            false
        }
    }
}

/** Blurs a screenshot (downscale and upscale) for the backdrop of the fingerprint prompt. */
class FingerprintBlurCallable(private val context: Context, private val image: Bitmap) : Callable<Drawable> {
    override fun call(): Drawable {
        val small = Bitmap.createScaledBitmap(image, maxOf(1, image.width / 16), maxOf(1, image.height / 16), true)
        val blurred = Bitmap.createScaledBitmap(small, image.width, image.height, true)
        return BitmapDrawable(context.resources, blurred)
    }
}

/** Shakes the screen's content sideways, as wrong input feedback. */
object ShakeAnimationUtils {
    @JvmStatic
    fun shakeActivity(duration: Long, activity: Activity) {
        val content = activity.findViewById<View>(android.R.id.content) ?: return
        content.animate().translationX(16f * activity.resources.displayMetrics.density)
            .setInterpolator(CycleInterpolator(3f)).setDuration(duration)
            .withEndAction { content.translationX = 0f }.start()
    }
}
