package com.sysabex.bip.camera

import android.graphics.SurfaceTexture

/** Told about the camera preview's surface (CameraPreview hands on its texture listener's calls). */
interface CameraPreviewListener {
    fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int)
    fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int)
    fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean
}
