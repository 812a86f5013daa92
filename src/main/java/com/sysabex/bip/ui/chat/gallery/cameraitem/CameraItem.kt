/*
 * Shows a live back-camera preview tile with a tinted camera icon layered over it, built on
 * CameraX and driven by the host lifecycle. Resume binds a square Preview to the back lens, and
 * destroy unbinds it and detaches the tile's views. The camera provider is created lazily on first
 * use and is null if creation throws, so every camera call is then skipped. If resume arrives
 * before the preview is laid out, binding waits for the next layout and runs only if the lifecycle
 * is still resumed.
 */
package com.sysabex.bip.ui.chat.gallery.cameraitem

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.th3rdwave.safeareacontext.g
import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.ThemeManager
import io.reactivex.Observable

@SuppressLint("UnsafeOptInUsageError")
class CameraItem(private val context: Context, private val lifecycle: Lifecycle) : CameraControl, LifecycleObserver {

    /**
     * Blocks on the provider future the first time it is read; a failure is logged and leaves
     * null, which turns stop, refresh and release into no-ops for the camera.
     */
    private val cameraProvider: ProcessCameraProvider? by lazy {
        try {
            ProcessCameraProvider.getInstance(context).get()
        } catch (e: Exception) {
            AppLogger.error("CameraItem", "CameraX initialization failed", e)
            null
        }
    }

    override val view: View = LayoutInflater.from(context).inflate(R.layout.item_camera, null)
    private val previewView = PreviewView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    init {
        lifecycle.addObserver(this)
        val theme = ThemeManager.currentTheme()
        with(AppCompatImageView(context)) {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(R.drawable.ic_camera)
            imageTintList = ColorStateList.valueOf(theme.getColor(R.attr.staticColorWhite))
            setBackgroundColor(theme.getColorWithAlpha(0.15f, R.attr.staticColorBlack))
            // The preview is added first and the icon second, so the icon draws over the preview;
            // the container is then raised within its own parent.
            view.findViewById<ViewGroup>(R.id.cardview_container).apply {
                addView(previewView)
                addView(this@with)
                this@with.bringToFront()
                bringToFront()
            }
        }
    }

    override fun stopCamera(): Observable<Boolean> {
        // Unbinding happens synchronously, so the returned value is emitted with no waiting.
        cameraProvider?.unbindAll()
        return Observable.just(false)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    override fun close() {

    }

    @SuppressLint("RestrictedApi")
    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    override fun refresh() {
        cameraProvider?.run {
            // Binding needs both a back camera and a measured width; with no back camera but a
            // positive width, nothing happens.
            if (hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) && previewView.width > 0) {
                // Clears use cases from an earlier resume so repeated resumes do not stack
                // bindings.
                cameraProvider?.unbindAll()
                val previewCameraX = Preview.Builder().apply {
                    // Asks for a square resolution matching the width, e.g. a 1080 px wide view
                    // requests 1080x1080.
                    setTargetResolution(Size(previewView.width, previewView.width))
                }.build()
                previewCameraX.setSurfaceProvider(previewView.surfaceProvider)
                previewView.scaleType = PreviewView.ScaleType.FILL_START
                val selectorLensFacingBack: CameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
                // The returned object becomes the lifecycle owner for the binding, which is
                // skipped when it is null or already destroyed.
                g.o(context)?.takeIf { !it.isDestroyed }?.run {
                    cameraProvider?.bindToLifecycle(this, selectorLensFacingBack, previewCameraX)
                }
            } else if (previewView.width == 0) {
                // Not laid out yet: binds once the preview has a width.
                previewView.doOnNextLayout { if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) refresh() }
            }
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun release() {
        // The container holding the preview and icon is the preview's parent, so removeAllViews
        // below empties the whole tile.
        cameraProvider?.unbindAll()
        lifecycle.removeObserver(this)
        previewView.parent?.takeIf { it is ViewGroup }?.let {
            (it as ViewGroup).removeAllViews()
        }
    }
}
