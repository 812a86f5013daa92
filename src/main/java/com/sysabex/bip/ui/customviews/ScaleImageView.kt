package com.sysabex.bip.ui.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sysabex.biputil.ui.subscaleview.SubsamplingScaleImageView
import o.LoadStateListener
import java.io.File

/**
 * A full-screen picture: a photo on the device is shown zoomable ([subsamplingView]); a GIF, a video's thumbnail or a
 * picture not yet downloaded is loaded into a plain image ([imageView]). A load that fails shows the failure image.
 */
class ScaleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** What the page shows. */
    enum class ImageType { IMAGE, GIF, VIDEO_THUMBNAIL }

    @JvmField
    val subsamplingView: SubsamplingScaleImageView? = SubsamplingScaleImageView(context)

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
    private var failureImage = 0
    private var loadListener: LoadStateListener? = null

    init {
        addView(subsamplingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setFailureImage(resId: Int) {
        failureImage = resId
    }

    fun setLoadListener(listener: LoadStateListener?) {
        loadListener = listener
    }

    /** The view that shows the picture now (the shared-element transition's target). */
    fun getMainView(): View? = if (subsamplingView?.ready == true) subsamplingView else imageView

    fun setImageResource(resId: Int) {
        subsamplingView?.reset(true)
        subsamplingView?.visibility = GONE
        imageView.visibility = VISIBLE
        imageView.setImageResource(resId)
    }

    fun setImageSource(url: String, type: ImageType) = setImageSource(url, type, null, true)

    /** Shows [url] as [type]; while a remote picture loads, [previewUrl] shows when [showPreview]. */
    fun setImageSource(url: String, type: ImageType, previewUrl: String?, showPreview: Boolean) {
        val local = url.removePrefix("file://")
        val side = maxOf(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
        if (type == ImageType.IMAGE && File(local).isFile && subsamplingView?.setImageFile(local, side) == true) {
            imageView.visibility = GONE
            subsamplingView.visibility = VISIBLE
            loadListener?.onLoaded()
            return
        }
        subsamplingView?.visibility = GONE
        imageView.visibility = VISIBLE
        var request = Glide.with(this).load(if (File(local).isFile) File(local) else url)
        if (showPreview && previewUrl != null) request = request.thumbnail(Glide.with(this).load(previewUrl))
        if (failureImage != 0) request = request.error(failureImage)
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                loadListener?.onFailed()
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                loadListener?.onLoaded()
                return false
            }
        }).into(imageView)
    }

    /** Stops a load and drops the pictures. */
    fun release() {
        if (isAttachedToWindow || context !is android.app.Activity || !(context as android.app.Activity).isDestroyed) {
            runCatching { Glide.with(this).clear(imageView) }
        }
        imageView.setImageDrawable(null)
    }
}
