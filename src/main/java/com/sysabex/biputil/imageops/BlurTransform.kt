/*
 * Blurs a decoded bitmap for Glide by running a horizontal and then a vertical box blur over its
 * ARGB pixels, PASSES times, and copies the result into a pooled bitmap. The pixel array and a
 * same-sized buffer swap roles between directions, so each round ends with the result back in the
 * pixel array. The radius enters the cache key, equality and hash, so different radii never share
 * cached results.
 */
package com.sysabex.biputil.imageops

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * A Glide transformation that blurs the image; [radius] is in pixels (three box-blur passes, close to a Gaussian).
 * Without a radius, DEFAULT_RADIUS is used.
 */
class BlurTransform(private val radius: Int = DEFAULT_RADIUS) : BitmapTransformation() {

    /**
     * The output keeps the source size; outWidth and outHeight are ignored. A radius of 0 or less
     * copies the pixels unchanged.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val pixels = IntArray(width * height)
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height)
        if (radius > 0) {
            val buffer = IntArray(pixels.size)
            repeat(PASSES) {
                boxBlur(pixels, buffer, width, height, 1, width)
                boxBlur(buffer, pixels, height, width, width, 1)
            }
        }
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    /** Blurs each line of [src] into [dst]; a line has [length] pixels [step] apart, lines start [lineStep] apart. */
    private fun boxBlur(src: IntArray, dst: IntArray, length: Int, lines: Int, step: Int, lineStep: Int) {
        // Keeps a sliding sum per channel: it starts over the window around index 0, clamping
        // indices past either end to the edge pixel, and after each output drops the leaving pixel
        // and adds the entering one. With radius 25 the window holds 51 pixels, and each sum
        // divided by 51 truncates back into 0..255.
        val size = 2 * radius + 1
        for (line in 0 until lines) {
            val start = line * lineStep
            var a = 0; var r = 0; var g = 0; var b = 0
            for (i in -radius..radius) {
                val p = src[start + i.coerceIn(0, length - 1) * step]
                a += p ushr 24; r += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF
            }
            for (i in 0 until length) {
                dst[start + i * step] = ((a / size) shl 24) or ((r / size) shl 16) or ((g / size) shl 8) or (b / size)
                val out = src[start + (i - radius).coerceIn(0, length - 1) * step]
                val `in` = src[start + (i + radius + 1).coerceIn(0, length - 1) * step]
                a += (`in` ushr 24) - (out ushr 24)
                r += ((`in` shr 16) and 0xFF) - ((out shr 16) and 0xFF)
                g += ((`in` shr 8) and 0xFF) - ((out shr 8) and 0xFF)
                b += (`in` and 0xFF) - (out and 0xFF)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("${javaClass.name}(radius=$radius)".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is BlurTransform && other.radius == radius

    override fun hashCode(): Int = javaClass.name.hashCode() * 31 + radius

    private companion object {
        const val DEFAULT_RADIUS = 25
        const val PASSES = 3
    }
}
