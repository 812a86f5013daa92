package com.sysabex.biputil.ui.subscaleview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A large picture shown at a scale between [minScale] and [maxScale] around a center: it is decoded sampled down to
 * the view's size, and its scale and center are taken from [pendingScale] / [pendingCenter] when set (the viewer's
 * pages set them to go back to the whole picture).
 */
open class SubsamplingScaleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    @JvmField var imageEventListener: Any? = null
    @JvmField var stateChangedListener: Any? = null
    @JvmField var clickListener: OnClickListener? = null
    @JvmField var longClickListener: OnLongClickListener? = null

    /** A scale animation that runs (dropped to stop it). */
    @JvmField var pendingAnimation: Any? = null
    @JvmField var pendingScale: Float? = null
    @JvmField var pendingCenter: PointF? = null
    @JvmField var maxScale = 2F

    /** Whether a picture is decoded and shown. */
    @JvmField var ready = false

    private var sourceWidth = 0
    private var sourceHeight = 0

    init {
        scaleType = ScaleType.MATRIX
    }

    fun sourceWidth(): Int = sourceWidth

    fun sourceHeight(): Int = sourceHeight

    /** The scale that shows the whole picture in the view. */
    fun minScale(): Float {
        if (sourceWidth == 0 || sourceHeight == 0 || width == 0 || height == 0) return 1F
        return minOf(width.toFloat() / sourceWidth, height.toFloat() / sourceHeight)
    }

    /** Decodes the picture at [path], sampled down to fit [maxSide] pixels; false when it is no picture. */
    fun setImageFile(path: String, maxSide: Int): Boolean {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return false
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) sample *= 2
        val bitmap: Bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return false
        sourceWidth = bounds.outWidth
        sourceHeight = bounds.outHeight
        setImageBitmap(bitmap)
        ready = true
        pendingScale = null
        pendingCenter = null
        return true
    }

    override fun onDraw(canvas: android.graphics.Canvas) {
        val d = drawable
        if (d != null && ready && sourceWidth > 0) {
            val scale = (pendingScale ?: minScale()) * sourceWidth / d.intrinsicWidth.coerceAtLeast(1)
            val center = pendingCenter ?: PointF(sourceWidth / 2F, sourceHeight / 2F)
            val sourceScale = d.intrinsicWidth.toFloat() / sourceWidth
            imageMatrix = android.graphics.Matrix().apply {
                setScale(scale, scale)
                postTranslate(width / 2F - center.x * sourceScale * scale, height / 2F - center.y * sourceScale * scale)
            }
        }
        super.onDraw(canvas)
    }

    /** Drops the picture; with [newImage] the view waits for the next one. */
    fun reset(newImage: Boolean) {
        pendingAnimation = null
        pendingScale = null
        pendingCenter = null
        if (newImage) {
            setImageDrawable(null)
            ready = false
            sourceWidth = 0
            sourceHeight = 0
        }
    }
}
