/*
 * Chooses the preview size for the current mode. Video mode takes the MediaRecorder sizes, finds
 * the one best suited to the on-screen preview size, and then picks a preview size that matches
 * it. Photo mode first picks a JPEG picture size, then fits a SurfaceTexture preview size to the
 * screen preview, the oriented width and that picture size. Both paths log their candidates before
 * returning.
 */
package com.sysabex.bip.camera.cameraV2

import android.graphics.SurfaceTexture
import android.media.MediaRecorder
import com.sysabex.bip.camera.CameraPreview
import com.sysabex.bip.camera.CameraSizes
import com.sysabex.bip.camera.data.CameraSize
import com.sysabex.bip.logger.AppLogger

/** Optimal onizleme boyutu hesaplar. */
internal class BipCameraV2GetOptimalPreviewSize2(
    private val bipCamera: BipCameraV2,
    private val cameraPreview: CameraPreview
) : (Int, Boolean) -> CameraSize {
    /**
     * orientation is read only in photo mode; video mode ignores it.
     */
    override fun invoke(orientation: Int, isVideoMode: Boolean): CameraSize {
        return if (isVideoMode) {
            val previewSize = CameraSizes.previewSize(cameraPreview)
            val videoSizes = bipCamera.getSizes(MediaRecorder::class.java)
            val optimalVideoSize = CameraSizes.optimalVideoSize(videoSizes, previewSize)
            // The preview size is also taken from the MediaRecorder sizes, so it follows the
            // recording size rather than a SurfaceTexture size.
            val optimalPreviewSize = CameraSizes.optimalPreviewSize(videoSizes, optimalVideoSize)
            AppLogger.info(
                "BipCameraV2",
                "getOptimalVideoPreviewSize - previewSize: $previewSize, optimal video size $optimalVideoSize, optimal preview size: $optimalPreviewSize"
            )
            CameraSizes.logSizes("BipCameraV2", "available Video Sizes", videoSizes)
            optimalPreviewSize
        } else {
            val previewSize = CameraSizes.previewSize(cameraPreview)
            val orientedPreviewSize = CameraSizes.orientedSize(bipCamera.context, orientation)
            val previewSizes = bipCamera.getSizes(SurfaceTexture::class.java)
            val pictureSizes = bipCamera.getSizes(android.graphics.ImageFormat.JPEG)
            // The picture size found here, under the 4000 bound passed to optimalPictureSize,
            // decides which SurfaceTexture size is picked for the preview next.
            val optimalAreaPxl = CameraSizes.optimalPictureSize(pictureSizes, previewSize, 4000)
            val optimalPreviewSize = CameraSizes.optimalPhotoPreviewSize(previewSizes, previewSize.width, previewSize.height, orientedPreviewSize.width, optimalAreaPxl)

            CameraSizes.logSizes("BipCameraV2", "available Preview Sizes", previewSizes)
            CameraSizes.logSizes("BipCameraV2", "available Picture Sizes", pictureSizes)

            AppLogger.info(
                "BipCameraV2",
                "getOptimalPhotoPreviewSize - previewSize: $previewSize, optimal picture size $optimalAreaPxl, optimal preview: $optimalPreviewSize"
            )
            optimalPreviewSize
        }
    }
}
