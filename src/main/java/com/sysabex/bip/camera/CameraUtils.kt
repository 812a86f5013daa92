package com.sysabex.bip.camera

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import com.sysabex.bip.camera.data.CameraSize
import com.sysabex.bip.logger.AppLogger
import io.reactivex.Single

/**
 * Chooses a camera's sizes among those it supports: a size of the wanted shape (the long side over the short one)
 * comes first, the largest of them (a preview size: the smallest that still covers the view); photos also take a
 * shape within 9.1 %; with no fitting size, the largest size.
 */
object CameraUtils {

    /** The cameras the device has, by facing ("BACK", "FRONT"). */
    @JvmStatic
    fun cameraIds(): List<String> {
        val ids = ArrayList<String>()
        val info = Camera.CameraInfo()
        for (i in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, info)
            val id = if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) "FRONT" else "BACK"
            if (id !in ids) ids.add(id)
        }
        return ids
    }

    @JvmStatic
    fun asyncIsCameraAvailable(): Single<Boolean> = Single.fromCallable { cameraIds() }.map(CameraUtilsAsyncIsCameraAvailable1)

    @JvmStatic
    fun isCameraAvailable(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) && cameraIds().isNotEmpty()

    @JvmStatic
    fun chooseOptimalPhotoSize(sizes: List<CameraSize>, targetRatio: Float): CameraSize? =
        sizes.filter { CameraUtilsChooseOptimalPhotoSize3(it, targetRatio) }.maxByOrNull { it.area }
            ?: sizes.filter { CameraUtilsChooseOptimalPhotoSize1(it, targetRatio) }.maxByOrNull { it.area }
            ?: sizes.filter { CameraUtilsChooseOptimalPhotoSize5(it, targetRatio) }.maxByOrNull { it.area }
            ?: sizes.maxByOrNull { it.area }

    @JvmStatic
    fun chooseOptimalVideoSize(sizes: List<CameraSize>, targetRatio: Float, maxSide: Int): CameraSize? =
        sizes.filter { CameraUtilsChooseOptimalVideoSize1(it, targetRatio) && maxOf(it.width, it.height) <= maxSide }
            .maxByOrNull { it.area }
            ?: sizes.filter { CameraUtilsChooseOptimalVideoSize3(it, targetRatio) }.minByOrNull { it.area }
            ?: sizes.filter { maxOf(it.width, it.height) <= maxSide }.maxByOrNull { it.area }
            ?: sizes.filter { CameraUtilsChooseOptimalVideoSize5(it, targetRatio) }.maxByOrNull { it.area }
            ?: sizes.minByOrNull { it.area }

    @JvmStatic
    fun chooseOptimalPhotoPreviewSize(sizes: List<CameraSize>, view: CameraSize, targetRatio: Float): CameraSize? =
        choosePreview(sizes, view, targetRatio, CameraUtilsChooseOptimalPhotoPreviewSize1, CameraUtilsChooseOptimalPhotoPreviewSize3)

    @JvmStatic
    fun chooseOptimalVideoPreviewSize(sizes: List<CameraSize>, view: CameraSize, targetRatio: Float): CameraSize? =
        choosePreview(sizes, view, targetRatio, CameraUtilsChooseOptimalVideoPreviewSize1, CameraUtilsChooseOptimalVideoPreviewSize3)

    /** Of the sizes of the shape: the smallest covering the view's long and short sides, else the largest. */
    private fun choosePreview(
        sizes: List<CameraSize>, view: CameraSize, targetRatio: Float,
        covering: (CameraSize, Float) -> Boolean, largest: (CameraSize, Float) -> Boolean,
    ): CameraSize? {
        val long = maxOf(view.width, view.height)
        val short = minOf(view.width, view.height)
        return sizes.filter { covering(it, targetRatio) && maxOf(it.width, it.height) >= long && minOf(it.width, it.height) >= short }
            .minByOrNull { it.area }
            ?: sizes.filter { largest(it, targetRatio) }.maxByOrNull { it.area }
            ?: sizes.maxByOrNull { it.area }
    }

    @JvmStatic
    fun logCameraSizeList(tag: String, sizes: List<CameraSize>) {
        AppLogger.info(tag, sizes.joinToString(", ", transform = CameraUtilsLogCameraSizeListSizesListString1))
    }
}
