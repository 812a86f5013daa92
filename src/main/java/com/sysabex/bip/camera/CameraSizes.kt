package com.sysabex.bip.camera

import android.content.Context
import com.sysabex.bip.camera.data.CameraSize
import com.sysabex.bip.logger.AppLogger

/** The camera2 engine's size choices, over [CameraUtils]: each falls back to the size it starts from. */
object CameraSizes {
    /** The size the preview shows (its texture's, else its own). */
    @JvmStatic
    fun previewSize(preview: CameraPreview): CameraSize = preview.textureSize ?: CameraSize(preview.width, preview.height)

    /** The screen's size turned by the sensor's orientation (sides swapped at 90 and 270 degrees). */
    @JvmStatic
    fun orientedSize(context: Context, orientation: Int): CameraSize {
        val metrics = context.resources.displayMetrics
        return if (orientation % 180 != 0) CameraSize(metrics.heightPixels, metrics.widthPixels)
        else CameraSize(metrics.widthPixels, metrics.heightPixels)
    }

    /** The largest photo size of the preview's shape whose long side is at most [maxSide]. */
    @JvmStatic
    fun optimalPictureSize(sizes: List<CameraSize>, previewSize: CameraSize, maxSide: Int): CameraSize =
        CameraUtils.chooseOptimalPhotoSize(sizes.filter { maxOf(it.width, it.height) <= maxSide }, previewSize.normalizedAspectRatio())
            ?: previewSize

    /** The preview size of the photo's shape that covers the view. */
    @JvmStatic
    fun optimalPhotoPreviewSize(sizes: List<CameraSize>, viewWidth: Int, viewHeight: Int, orientedWidth: Int, pictureSize: CameraSize): CameraSize =
        CameraUtils.chooseOptimalPhotoPreviewSize(sizes, CameraSize(viewWidth, viewHeight), pictureSize.normalizedAspectRatio())
            ?: CameraSize(viewWidth, viewHeight)

    /** The video size of the preview's shape, at most 1920 pixels on its long side. */
    @JvmStatic
    fun optimalVideoSize(sizes: List<CameraSize>, previewSize: CameraSize): CameraSize =
        CameraUtils.chooseOptimalVideoSize(sizes, previewSize.normalizedAspectRatio(), 1920) ?: previewSize

    /** The preview size of the video's shape that covers it. */
    @JvmStatic
    fun optimalPreviewSize(sizes: List<CameraSize>, videoSize: CameraSize): CameraSize =
        CameraUtils.chooseOptimalVideoPreviewSize(sizes, videoSize, videoSize.normalizedAspectRatio()) ?: videoSize

    @JvmStatic
    fun logSizes(tag: String, title: String, sizes: List<CameraSize>) {
        AppLogger.info(tag, "$title: " + sizes.joinToString(", ", transform = CameraUtilsLogCameraSizeListSizesListString1))
    }
}
