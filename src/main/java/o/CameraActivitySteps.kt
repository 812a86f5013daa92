/*
 * Small adapters that let RxJava streams, view clicks, camera-button events and dialog buttons
 * reach the camera screen and a few other screens. Most of them hold the activity or view they
 * were built with and pass their one callback on to a static step of CameraActivity or of the
 * named screen. Where they were built with a path, type or flag, they pass that on too, together
 * with the callback's value when the step takes it. PhotoEvent and VideoEvent carry the numbered
 * stages that CameraController emits. None keeps any state beyond what its constructor was given.
 */
package o

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import com.sysabex.bip.R
import com.sysabex.bip.camera.camerabutton.CameraButton
import com.sysabex.bip.ui.chat.CameraActivity
import com.sysabex.bip.ui.chat.`CameraActivity$4`
import common.PermissionCallback
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.Callable

// The camera screen's callbacks: each hands on to the CameraActivity step it is named for.

/** A permission answer as the camera screen hears it: granted is onSuccess, anything else onFailure. */
interface CameraCallback : PermissionCallback {
    /**
     * Called when the permission was granted, through the default onGranted below.
     */
    fun onSuccess()
    fun onFailure()
    /**
     * The defaults map PermissionCallback's two answers onto the pair above, so an implementer
     * only writes onSuccess and onFailure.
     */
    override fun onGranted() = onSuccess()
    override fun onDenied() = onFailure()
}

/** A photo being taken: 1 started, 2 picture taken, 3 saved to path. */
class PhotoEvent(@JvmField val type: Int, @JvmField val path: String?)

/** A video being recorded: 1 started, 2 recording for durationMs, 3 saved to path. */
class VideoEvent(@JvmField val type: Int, @JvmField val path: String?, @JvmField val durationMs: Long)

/**
 * One back-arrow listener for several screens: the constructor used decides which of the three
 * targets is set, and the others stay null.
 */
class BackClickListener private constructor(
    private val activity: CameraActivity?,
    private val onboarding: com.yandex.zenkit.feed.OnboardingView?,
    private val close: Runnable? = null
) : View.OnClickListener {
    /**
     * The camera screen's back arrow, which goes to CameraActivity.onBackClicked.
     */
    constructor(activity: CameraActivity) : this(activity, null)

    /** The feed onboarding's back arrow: back to its first screen. */
    constructor(onboarding: com.yandex.zenkit.feed.OnboardingView) : this(null, onboarding)

    /** The sticker store's back arrow: the store closes. */
    constructor(activity: com.sysabex.bip.ui.chat.sticker.StickerMarketActivity) :
        this(null, null, Runnable { com.sysabex.bip.ui.chat.sticker.StickerMarketActivity.closeActivity(activity) })

    /** The games list's back arrow: the list closes. */
    constructor(activity: com.sysabex.bip.ui.gaming.BipGamingListActivity) :
        this(null, null, Runnable { com.sysabex.bip.ui.gaming.BipGamingListActivity.closeActivity(activity) })

    /** The game page's back arrow: the page closes. */
    constructor(activity: com.sysabex.bip.ui.gaming.PlayGameActivity) :
        this(null, null, Runnable { com.sysabex.bip.ui.gaming.PlayGameActivity.closeActivity(activity) })

    /**
     * The checks run in this order, so the activity wins if it is set, then the onboarding view,
     * and only then the close action; if none is set the tap does nothing.
     */
    override fun onClick(v: View?) {
        when {
            activity != null -> CameraActivity.onBackClicked(activity)
            onboarding != null -> onboarding.handleBack()
            else -> close?.run()
        }
    }
}

/**
 * The switch button on the camera screen, with the view itself ignored.
 */
class SwitchCameraClickListener(private val activity: CameraActivity) : View.OnClickListener {
    override fun onClick(v: View?) = CameraActivity.onSwitchCameraClicked(activity)
}

/**
 * The shutter's photo tap, which goes to CameraActivity.onTakePhoto.
 */
class ShutterPhotoListener(private val activity: CameraActivity) : CameraButton.OnPhotoEventListener {
    override fun onClick() = CameraActivity.onTakePhoto(activity)
}

/**
 * Receives the camera names that were found, such as ["BACK", "FRONT"] from
 * CameraController.cameraIds.
 */
class CameraListConsumer(private val activity: CameraActivity) : Consumer<List<String>> {
    override fun accept(cameras: List<String>) = CameraActivity.onCamerasLoaded(activity, cameras)
}

class CameraListErrorConsumer(private val activity: CameraActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) = CameraActivity.onCamerasLoadError(activity, error)
}

/**
 * Keeps the path and media type from when the release was asked for, so the activity still knows
 * which capture to finish; the released flag itself is ignored.
 */
class CameraReleasedConsumer(private val activity: CameraActivity, private val path: String?, private val type: Int) :
    Consumer<Boolean> {
    override fun accept(released: Boolean) = CameraActivity.onCameraReleased(activity, path, type)
}

/**
 * When the release fails, the same path and type are passed on, but the error itself is not.
 */
class CameraReleaseErrorConsumer(private val activity: CameraActivity, private val path: String?, private val type: Int) :
    Consumer<Throwable> {
    override fun accept(error: Throwable) = CameraActivity.onCameraReleaseFailed(activity, path, type)
}

/**
 * The Boolean is passed on unchanged, so a false answer (as CameraController.switchCamera gives on
 * a device with one camera) also reaches the activity, together with the animate flag.
 */
class CameraSwitchedConsumer(private val activity: CameraActivity, private val animate: Boolean) : Consumer<Boolean> {
    override fun accept(switched: Boolean) = CameraActivity.onCameraSwitched(activity, animate, switched)
}

/**
 * This one is stateless, so it is a single object shared by every switch.
 */
object SwitchCameraErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) = CameraActivity.onSwitchCameraError(error)
}

/**
 * The closed value is ignored: the finish step runs on any success.
 */
class CloseCameraConsumer(private val activity: CameraActivity) : Consumer<Boolean> {
    override fun accept(closed: Boolean) = CameraActivity.onCloseCameraFinished(activity)
}

class CloseCameraErrorConsumer(private val activity: CameraActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) = CameraActivity.onCloseCameraFailed(activity)
}

/**
 * Any click value fires it, whatever its type.
 */
class GalleryClickHandler(private val activity: CameraActivity) : Consumer<Any> {
    override fun accept(click: Any) = CameraActivity.onGalleryClicked(activity)
}

/**
 * The permission check runs each time call() is invoked, not when this object is built.
 */
class GalleryPermissionCallable(private val activity: CameraActivity) : Callable<Boolean> {
    override fun call(): Boolean = CameraActivity.hasGalleryPermission(activity)
}

/**
 * Whether the permission was granted is passed to loadLatestMedia, and its result is cast without
 * a check to a source of path strings.
 */
class LatestMediaFunction(private val activity: CameraActivity) : Function<Boolean, ObservableSource<String>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(granted: Boolean): ObservableSource<String> =
        CameraActivity.loadLatestMedia(activity, granted) as ObservableSource<String>
}

/**
 * Each path that arrives replaces the gallery thumbnail.
 */
class ThumbnailConsumer(private val activity: CameraActivity) : Consumer<String> {
    override fun accept(path: String) = CameraActivity.showGalleryThumbnail(activity, path)
}

/** The camera's gallery thumbnail failed; INSTANCE: a grouped media row's thumbnail failed (logged as an error). */
class ThumbnailErrorConsumer(private val activity: CameraActivity?) : Consumer<Throwable> {
    /**
     * The activity is null only for the shared INSTANCE, so that instance always logs through
     * GroupedMediaDelegate.
     */
    override fun accept(error: Throwable) = if (activity != null) CameraActivity.onGalleryThumbnailError(activity, error)
        else com.sysabex.bip.ui.chat.adapter.GroupedMediaDelegate.logError(error)

    companion object {
        @JvmField
        val INSTANCE = ThumbnailErrorConsumer(null)
    }
}

/**
 * Runs when the capture stream is subscribed to, before any PhotoEvent arrives.
 */
class PhotoSubscribeConsumer(private val activity: CameraActivity) : Consumer<Disposable> {
    override fun accept(d: Disposable) = CameraActivity.onPhotoCaptureSubscribed(activity)
}

/**
 * Passes on each stage, 1, 2 and 3, as it comes.
 */
class PhotoEventConsumer(private val activity: CameraActivity) : Consumer<PhotoEvent> {
    override fun accept(event: PhotoEvent) = CameraActivity.onPhotoEvent(activity, event)
}

/**
 * Takes the path only, with no activity, so it can be used where no screen is held.
 */
class PhotoErrorConsumer(private val path: String?) : Consumer<Throwable> {
    override fun accept(error: Throwable) = CameraActivity.onPhotoError(path, error)
}

class PhotoFailureConsumer(private val activity: CameraActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) = CameraActivity.onPhotoFailed(activity, error)
}

/**
 * Runs when the recording stream is subscribed to, before event 1.
 */
class VideoSubscribeConsumer(private val activity: CameraActivity) : Consumer<Disposable> {
    override fun accept(d: Disposable) = CameraActivity.onVideoSubscribed(activity)
}

/**
 * Passes on each stage, including the tick that comes once a second.
 */
class VideoEventConsumer(private val activity: CameraActivity) : Consumer<VideoEvent> {
    override fun accept(event: VideoEvent) = CameraActivity.onVideoEvent(activity, event)
}

/**
 * Carries the output path so the activity can handle the file that failed.
 */
class VideoErrorConsumer(private val activity: CameraActivity, private val path: String?) : Consumer<Throwable> {
    override fun accept(error: Throwable) = CameraActivity.onVideoError(activity, path, error)
}

/**
 * Each scroll delta goes straight to the activity's zoom step.
 */
class ZoomScrollConsumer(private val activity: CameraActivity) : Consumer<Float> {
    override fun accept(delta: Float) = CameraActivity.onZoomScroll(activity, delta)
}

/**
 * Marks the start of the zoom animation.
 */
class ZoomAnimationStartAction(private val activity: CameraActivity) : Runnable {
    override fun run() = CameraActivity.onZoomAnimationStarted(activity)
}

class ZoomAnimationEndAction(private val activity: CameraActivity) : Runnable {
    override fun run() = CameraActivity.onZoomAnimationEnded(activity)
}

/** Turns the enabled view back on (after the switch animation). */
class EnableViewRunnable(private val view: View) : Runnable {
    /**
     * Set on the main thread by whoever posts it, after the switch animation.
     */
    override fun run() {
        view.isEnabled = true
    }
}

/** Shows on the switch button which camera is now in use. */
class SwitchIconRunnable(private val cameraId: String, private val button: ImageView) : Runnable {
    /**
     * Only the id FRONT gives the front icon; BACK and any other id show the rear icon.
     */
    override fun run() = button.setImageResource(
        if (cameraId == CameraController.FRONT) R.drawable.ic_camera_front else R.drawable.ic_camera_rear)
}

/** "Settings" in the camera's permission dialog: opens the app's settings page. */
class PermissionDialogPositiveAction(private val activity: CameraActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The dialog is cleared before the settings page opens, so it is not left standing behind
        // it.
        CameraActivity.clearPermissionDialog(activity)
        // The "package" scheme with this app's name opens this app's own details page in the
        // system settings.
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.packageName, null)))
    }
}

/** "Cancel" in the camera's permission dialog: the camera screen closes. */
class PermissionDialogNegativeAction(private val activity: CameraActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The dialog is cleared first, then the activity's close step runs.
        CameraActivity.clearPermissionDialog(activity)
        CameraActivity.onPermissionDialogClosed(activity)
    }
}

/** Closing the storage permission message of the gallery button. */
class PermissionRationaleListener(private val callback: `CameraActivity$4`) : DialogInterface.OnClickListener {
    /**
     * Only clears the dialog through the callback's activity; the permission is not asked again
     * here.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) = CameraActivity.clearPermissionDialog(callback.activity)
}
