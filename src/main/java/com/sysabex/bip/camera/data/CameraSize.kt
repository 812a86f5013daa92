package com.sysabex.bip.camera.data

/** A camera output size in pixels (a preview, photo or video size). */
data class CameraSize(val width: Int, val height: Int) {
    /** width / height (0 for a zero height). */
    fun aspectRatio(): Float = if (height == 0) 0f else width.toFloat() / height

    /** The long side over the short one, so a portrait and a landscape size of one shape compare equal. */
    fun normalizedAspectRatio(): Float {
        val short = minOf(width, height)
        return if (short == 0) 0f else maxOf(width, height).toFloat() / short
    }

    fun widthPerHeight(): Float = aspectRatio()

    fun heightPerWidth(): Float = if (width == 0) 0f else height.toFloat() / width

    val area: Int get() = width * height
}
