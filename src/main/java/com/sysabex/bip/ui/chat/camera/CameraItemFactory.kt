package com.sysabex.bip.ui.chat.camera

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.sysabex.bip.ui.chat.gallery.cameraitem.CameraControl
import com.sysabex.bip.ui.chat.gallery.cameraitem.CameraItem
import com.sysabex.bip.ui.chat.gallery.cameraitem.CameraItemOldVersion

/** The attach menu's camera tile: on CameraX when the app's settings switch it on, else on the camera preview. */
object CameraItemFactory {
    @JvmStatic
    fun create(context: Context, lifecycle: Lifecycle): CameraControl =
        if (CoreCameraXEnabledLambda()) CameraItem(context, lifecycle) else CameraItemOldVersion(context, lifecycle)
}
