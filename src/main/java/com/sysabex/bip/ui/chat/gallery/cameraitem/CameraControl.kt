package com.sysabex.bip.ui.chat.gallery.cameraitem

import android.view.View
import io.reactivex.Observable

/** The live camera tile of the chat's attach menu: its view, and the camera it shows, which follows the screen. */
interface CameraControl {
    val view: View

    /** Lets go of the camera (true once it is closed). */
    fun stopCamera(): Observable<Boolean>

    fun close()

    fun refresh()

    /** What the menu waits for before it opens the full camera: the tile's camera let go. */
    fun observeState(): Observable<Boolean> = stopCamera()
}
