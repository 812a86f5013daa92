/*
 * Rounds the chosen corners of an image for Glide. transform paints the source through a clamped
 * BitmapShader into a same-sized pooled bitmap, clipped by a path with rounded corners. The disk
 * cache key, equals and hashCode all depend on the class, radius and corner type, so Glide treats
 * two equal transformations as the same cached result.
 */
package com.sysabex.biputil.imageops

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** A Glide transformation that rounds the chosen corners of the image with a radius in pixels. */
open class RoundedCornersTransformation(
    private val radius: Float,
    private val cornerType: CornerType = CornerType.ALL,
) : BitmapTransformation() {

    constructor(radius: Int, cornerType: CornerType) : this(radius.toFloat(), cornerType)

    enum class CornerType { ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, RIGHT }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The output keeps the source's size and ignores outWidth and outHeight, so the path below
        // covers the bitmap exactly.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // Outside the rounded path nothing is drawn, so without alpha the cut corners would not be
        // see-through.
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val r = radius
        // top-left, top-right, bottom-right, bottom-left (x and y each)
        val corners = when (cornerType) {
            // Each corner takes an x and a y radius. For example, TOP_RIGHT with r = 16 sets
            // indices 2 and 3 to 16 and leaves the other three corners square. RIGHT rounds the
            // top-right and bottom-right corners.
            CornerType.ALL -> floatArrayOf(r, r, r, r, r, r, r, r)
            CornerType.TOP_LEFT -> floatArrayOf(r, r, 0f, 0f, 0f, 0f, 0f, 0f)
            CornerType.TOP_RIGHT -> floatArrayOf(0f, 0f, r, r, 0f, 0f, 0f, 0f)
            CornerType.BOTTOM_RIGHT -> floatArrayOf(0f, 0f, 0f, 0f, r, r, 0f, 0f)
            CornerType.BOTTOM_LEFT -> floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, r, r)
            CornerType.RIGHT -> floatArrayOf(0f, 0f, r, r, r, r, 0f, 0f)
        }
        val path = Path().apply {
            addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), corners, Path.Direction.CW)
        }
        Canvas(result).drawPath(path, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // For example, radius 16 with ALL gives "…(radius=16.0, cornerType=ALL)". Different radii
        // or types therefore never share a disk cache entry.
        messageDigest.update("${javaClass.name}(radius=$radius, cornerType=$cornerType)".toByteArray(CHARSET))
    }

    /**
     * Comparing the runtime class keeps a CornerTransformation from equalling a plain
     * RoundedCornersTransformation with the same fields.
     */
    override fun equals(other: Any?): Boolean =
        other is RoundedCornersTransformation && other.javaClass == javaClass &&
            other.radius == radius && other.cornerType == cornerType

    override fun hashCode(): Int = (javaClass.name.hashCode() * 31 + radius.hashCode()) * 31 + cornerType.hashCode()
}
