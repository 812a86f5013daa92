/*
 * Builds a gallery tile with a live camera preview under a tinted camera icon and drives the
 * camera from the owning Lifecycle, which it joins on construction. On resume it polls once a
 * second and runs CameraRefreshAction whenever the preview reports the camera not opened. Pause
 * stops polling and closes the camera, while destroy unsubscribes, releases the camera and empties
 * the container. markStopped lets outside code end the polling and flag the preview closed.
 */
package com.sysabex.bip.ui.chat.gallery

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

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import common.CameraPreviewView
import common.CameraRefreshAction
import o.StickerSettings

class CameraItem(context: Context, private val lifecycle: Lifecycle) : LifecycleObserver {

    /**
     * Null until the first refresh; refresh treats null or disposed as meaning no poll is running.
     */
    private var refreshDisposable: Disposable? = null
    /**
     * Read by the poll's takeWhile on each tick, set by markStopped and cleared by refresh.
     */
    private var stopped = false

    @JvmField
    val rootView: View = LayoutInflater.from(context).inflate(R.layout.item_camera, null)
    private val cameraPreview = CameraPreviewView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setup(context)
        setOnlyPreview(true)
    }

    init {
        lifecycle.addObserver(this)

        val styleHelper = StickerSettings.getInstance().getStyleHelper()
        val cameraIcon = AppCompatImageView(context)
        cameraIcon.apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(R.drawable.ic_camera)
            imageTintList = ColorStateList.valueOf(styleHelper.getColor(R.attr.staticColorWhite))
            setBackgroundColor(styleHelper.getColorWithAlpha(R.attr.staticColorBlack, 0.15f))
        }

        // The preview is added before the icon, so the icon with its 15% black background is drawn
        // over it.
        rootView.findViewById<ViewGroup>(R.id.cardview_container).apply {
            addView(cameraPreview)
            addView(cameraIcon)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun refresh() {
        val isDisposed = refreshDisposable?.isDisposed ?: true
        // Polls only while the tile has a parent and no poll is active, so repeated resumes don't
        // stack timers; the first tick comes after one second.
        if (rootView.parent != null && isDisposed) {
            stopped = false
            refreshDisposable = Observable.interval(1, TimeUnit.SECONDS)
                    .takeWhile { !stopped }
                    .filter { !cameraPreview.isCameraOpened() }
                    .doOnNext(CameraRefreshAction(this))
                    .subscribe()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun close() {
        refreshDisposable?.dispose()
        cameraPreview.closeCamera()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        lifecycle.removeObserver(this)
        refreshDisposable?.dispose()
        cameraPreview.releaseCamera()
        (cameraPreview.parent as? ViewGroup)?.removeAllViews()
    }

    companion object {
        @JvmStatic
        fun markStopped(item: CameraItem) {
            item.stopped = true
            item.cameraPreview.setClosed(true)
        }

        @JvmStatic
        fun closePreviewAsync(item: CameraItem): Observable<Boolean> {
            // Fails with a TimeoutException if asyncClose emits nothing within one second.
            return item.cameraPreview.asyncClose()
                    .timeout(1000, TimeUnit.MILLISECONDS)
        }
    }
}
