package com.sysabex.bip.camera.camerax

import androidx.camera.video.PendingRecording
import com.sysabex.biputil.media.MediaFile
import java.util.concurrent.Callable

/** Prepares a CameraX recording into the item's file (the flash mode is kept for the recording's torch). */
class CameraXPendingRecordingCallable(private val controller: BipCamerax, private val flashMode: Int, private val item: MediaFile) :
    Callable<PendingRecording> {
    override fun call(): PendingRecording {
        item.file.parentFile?.mkdirs()
        return controller.pendingRecording(item)
    }
}
