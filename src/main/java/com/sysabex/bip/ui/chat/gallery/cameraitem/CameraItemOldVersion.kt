/*
 * Shows the same camera tile as CameraItem but through a CameraPreview view, with lifecycle events
 * driving it. On resume it polls once a second, at most five times, until the preview reports no
 * refresh in progress, then asks it to refresh once. Pause cancels polling and closes a running
 * preview; destroy also clears the preview's disposables and detaches the views.
 * pollingSubscription and pollingDone are shared between refresh, close and release so that only
 * one poll runs at a time.
 */
package com.sysabex.bip.ui.chat.gallery.cameraitem

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.sysabex.bip.R
import com.sysabex.bip.camera.CameraPreview
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.ThemeManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CameraItemOldVersion(context: Context, private val lifecycle: Lifecycle) : CameraControl, LifecycleObserver {
    override val view: View = LayoutInflater.from(context).inflate(R.layout.item_camera, null)

    private val cameraPreview: CameraPreview = CameraPreview(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setup(context)
        isOnlyPreview = true
    }

    private var pollingSubscription: Disposable? = null
    /**
     * Set on the first accepted tick so takeWhile ends the poll after one refresh.
     */
    private var pollingDone = false

    init {
        lifecycle.addObserver(this)

        val theme = ThemeManager.currentTheme()
        with(AppCompatImageView(context)) {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(R.drawable.ic_camera)
            imageTintList = ColorStateList.valueOf(theme.getColor(R.attr.staticColorWhite))
            setBackgroundColor(theme.getColorWithAlpha(0.15f, R.attr.staticColorBlack))
            view.findViewById<ViewGroup>(R.id.cardview_container).apply {
                addView(cameraPreview)
                addView(this@with)
            }
        }
    }

    /**
     * Fails with a timeout error if the close does not emit within 1000 ms.
     */
    override fun stopCamera() = cameraPreview.closeAsync().timeout(1000, TimeUnit.MILLISECONDS)


    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    override fun close() {
        pollingSubscription?.dispose()
        if (cameraPreview.isPreviewRunning) {
            cameraPreview.close2()
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    override fun refresh() {
        // Polls only while the tile is attached; the null-or-disposed check keeps a running poll
        // from being restarted.
        if (view.parent != null && (pollingSubscription?.isDisposed != false)) {
            pollingDone = false

            // Emits 0..4, the first after 1 s and then every second, giving up to five attempts
            // over about five seconds.
            pollingSubscription = Observable.intervalRange(0, 5, 1, 1, TimeUnit.SECONDS)
                .takeWhile{ !pollingDone }
                .filter { cameraPreview.refreshDisposable?.isDisposed != false }
                .doOnNext {
                    // Set before refreshing so the next tick ends the stream, even if refresh
                    // starts a new refresh disposable.
                    pollingDone = true
                    cameraPreview.refresh(true)
                }
                .subscribe()

        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun release() {
        lifecycle.removeObserver(this)
        pollingSubscription?.dispose()
        AppLogger.info("CameraPreview", "release")
        cameraPreview.disposables.clear()
        // Unlike close, this checks whether the camera is open rather than whether the preview is
        // running.
        if (cameraPreview.isCameraOpen) {
            cameraPreview.close2()
        }
        cameraPreview.parent?.takeIf { it is ViewGroup }?.let {
            (it as ViewGroup).removeAllViews()
        }
    }
}
