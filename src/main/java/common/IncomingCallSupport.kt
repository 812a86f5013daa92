package common

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.hardware.Camera
import android.view.View
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.sysabex.bip.R
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.CameraView
import com.sysabex.bip.voip.call.IncomingCallFragment
import com.sysabex.bip.voip.control.CallAnimationType
import com.sysabex.bip.voip.control.CallControlType
import com.sysabex.bip.voip.control.IncomingCallControlView
import java.security.MessageDigest

/** The incoming call screen's control bar: decline and answer, and answer with video for a video call. */
object CallControlViewHelper {
    @JvmStatic
    fun setVideoCall(view: IncomingCallControlView, video: Boolean) {
        val decline = CallControlItem(
            CallControlType.DECLINE, R.drawable.ic_end_call_white_24dp, R.string.incoming_call_decline,
            R.attr.staticColorRed, R.attr.staticColorWhite, animatingArrows = true,
        )
        val accept = CallControlItem(
            CallControlType.ACCEPT, R.drawable.ic_call_white_24dp, R.string.incoming_call_answer,
            R.attr.staticColorGreen, R.attr.staticColorWhite, animatingArrows = true,
        )
        val acceptVideo = CallControlItem(
            CallControlType.ACCEPT_VIDEO, R.drawable.ic_voip_call_video, R.string.incoming_call_answer_video,
            R.attr.staticColorGreen, R.attr.staticColorWhite, animationType = CallAnimationType.BLINK,
        )
        view.setItems(if (video) listOf(decline, acceptVideo, accept) else listOf(decline, accept))
    }
}

/** Whether the network is too slow for video (a 2G mobile connection): the call goes on as a voice call. */
object VideoHelper {
    @JvmStatic
    fun isSlowNetwork(context: Context?): Boolean =
        context != null && CallManager.getInstance().isVideoDisabledFor2G(context)
}

/** The incoming call screen's Message button: turns the call down and opens the caller's chat. */
class MessageButtonClickListener(private val fragment: IncomingCallFragment) : View.OnClickListener {
    override fun onClick(v: View) = IncomingCallFragment.declineAndOpenChat(fragment)
}

/**
 * The camera's preview (the preview view on an open camera): the incoming video call's background and the chat
 * camera screen, which switches the camera it shows (currentCameraId, a Camera.CameraInfo facing id).
 */
class CameraPreview(context: Context, camera: Camera?) : CameraView(context) {
    var currentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK

    init {
        this.camera = camera
        previewEnabled = true
        surfaceHolder = holder.also { it.addCallback(this) }
    }

    /** Shows this camera (null: none); its preview starts on the surface when the surface is there. */
    fun setCamera(camera: Camera?) {
        this.camera = camera
        if (camera != null && surfaceHolder?.surface?.isValid == true) {
            runCatching { camera.setPreviewDisplay(surfaceHolder); camera.startPreview() }
        }
    }

    /** The preview as the gallery grid's camera cell shows it. */
    val view: View get() = this

    /** Lets the camera go (the gallery grid's cell, as its screen pauses or its view ends). */
    fun close() {
        val shown = camera
        setCamera(null)
        shown?.let { runCatching { it.stopPreview(); it.release() } }
    }

    /** Whether a camera is shown, checked every [periodMillis], sent when it changes. */
    fun observeEvents(periodMillis: Long): io.reactivex.Observable<Boolean> =
        io.reactivex.Observable.interval(periodMillis, java.util.concurrent.TimeUnit.MILLISECONDS)
            .map { camera != null }.distinctUntilChanged()

    /** The current camera's sensor orientation in degrees. */
    fun getCameraOrientation(): Int = Camera.CameraInfo().also { Camera.getCameraInfo(currentCameraId, it) }.orientation

    /** The open camera's preview size, null with no camera. */
    fun getPreviewSize(): Camera.Size? = camera?.parameters?.previewSize

    /**
     * Sets the picture the camera takes next: the largest picture size of the preview's ratio (long side over short
     * side), and a half turn when [rotate] (the front camera held in landscape), else none.
     */
    fun applyCaptureTransform(rotate: Boolean, previewRatio: Float) {
        val cam = camera ?: return
        val parameters = cam.parameters
        parameters.supportedPictureSizes
            ?.filter { Math.abs(maxOf(it.width, it.height).toFloat() / minOf(it.width, it.height) - previewRatio) < 0.01f }
            ?.maxByOrNull { it.width * it.height }
            ?.let { parameters.setPictureSize(it.width, it.height) }
        parameters.setRotation(if (rotate) 180 else 0)
        cam.parameters = parameters
    }
}

/** Blurs the picture: drawn at 1/radius of its size and stretched back (filtered). */
class AvatarBlurTransformation(private val radius: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val scale = radius.coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(
            toTransform, (toTransform.width / scale).coerceAtLeast(1), (toTransform.height / scale).coerceAtLeast(1), true,
        )
        return Bitmap.createScaledBitmap(small, toTransform.width, toTransform.height, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) =
        messageDigest.update("AvatarBlurTransformation$radius".toByteArray())

    override fun equals(other: Any?) = other is AvatarBlurTransformation && other.radius == radius
    override fun hashCode() = radius
}

/** Lays a colour (with its alpha) over the picture. */
class ColorOverlayTransformation(private val color: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val result = toTransform.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawRect(0f, 0f, result.width.toFloat(), result.height.toFloat(), Paint().also { it.color = color })
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) =
        messageDigest.update("ColorOverlayTransformation$color".toByteArray())

    override fun equals(other: Any?) = other is ColorOverlayTransformation && other.color == color
    override fun hashCode() = color
}
