package com.sysabex.bip.camera.cameraV2

import android.os.HandlerThread
import java.util.concurrent.Callable

/** Ends a camera's background thread once its queued work is done, and waits for it. */
internal class ThreadQuitCallable(private val thread: HandlerThread) : Callable<Boolean> {
    override fun call(): Boolean {
        thread.quitSafely()
        thread.join(500)
        return true
    }
}
