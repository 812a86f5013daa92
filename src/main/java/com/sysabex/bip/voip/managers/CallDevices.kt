package com.sysabex.bip.voip.managers

import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.sysabex.voip.CoreProvider
import org.linphone.mediastream.video.capture.CaptureTextureView

/** Whether the device is the maker's own tablet (its audio always goes to the speaker). */
class TabletManager private constructor() {
    fun isSysabexTablet(): Boolean = Build.MANUFACTURER.equals("sysabex", ignoreCase = true)

    companion object {
        private val instance = TabletManager()

        @JvmStatic
        fun getInstance(): TabletManager = instance
    }
}

/** The front camera's preview during an audio call, shown through the engine's preview window. */
class CameraManager private constructor() {

    private var preview: CaptureTextureView? = null

    fun getCameraController(fragment: Fragment): CameraController = CameraController(fragment)

    /** The same controller as the incoming group-call screen takes it. */
    fun getCamera(fragment: Fragment): com.facebook.shimmer.c = com.facebook.shimmer.c(CameraController(fragment))

    /** Takes the preview off the screen and the engine. */
    fun stopCamera() {
        CoreProvider.getCore()?.setNativePreviewWindowId(null)
        preview?.let { (it.parent as? FrameLayout)?.removeView(it) }
        preview = null
    }

    inner class CameraController(private val fragment: Fragment) {
        /** The front camera's id, or null when the device has none. */
        fun d(): String? {
            val manager = fragment.context?.getSystemService(android.content.Context.CAMERA_SERVICE)
                as? android.hardware.camera2.CameraManager ?: return null
            return manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) ==
                    CameraCharacteristics.LENS_FACING_FRONT
            }
        }

        /** Puts the preview into the camera view (the filter view stays over it) and hands it to the engine. */
        fun e(cameraView: FrameLayout, filterView: FrameLayout) {
            val view = CaptureTextureView(cameraView.context)
            cameraView.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT))
            filterView.bringToFront()
            preview = view
            CoreProvider.getCore()?.setNativePreviewWindowId(view)
        }
    }

    companion object {
        private val instance = CameraManager()

        @JvmStatic
        fun getInstance(): CameraManager = instance
    }
}

/** The camera preview of the incoming group video call's screen (a camera view made by the screen's compose part). */
class VoipCameraManager private constructor() {

    /** Makes the preview for a camera view in [context]. */
    fun createRenderer(context: android.content.Context): Renderer = Renderer(context)

    class Renderer(private val context: android.content.Context) {
        /** The front camera's id, or null when the device has none. */
        fun d(): String? {
            val manager = context.getSystemService(android.content.Context.CAMERA_SERVICE)
                as? android.hardware.camera2.CameraManager ?: return null
            return manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) ==
                    CameraCharacteristics.LENS_FACING_FRONT
            }
        }

        /** Puts the preview into the camera view and hands it to the engine. */
        fun e(cameraView: FrameLayout) {
            val view = CaptureTextureView(cameraView.context)
            cameraView.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT))
            CoreProvider.getCore()?.setNativePreviewWindowId(view)
        }
    }

    companion object {
        private val instance = VoipCameraManager()

        @JvmStatic
        fun instance(): VoipCameraManager = instance
    }
}
