package com.sysabex.biputil

/** Density-independent pixels to pixels on this device. */
fun Int.dpToPx(): Int = ViewUtils.dpToPx(this)

fun Float.dpToPx(): Int = ViewUtils.dpToPx(this)

/** [dp] density-independent pixels to pixels with this context's display. */
fun android.content.Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

/** The views shown (VISIBLE) or taken out of the layout (GONE). */
fun setVisibleOrGone(visible: Boolean, vararg views: android.view.View?) = ViewUtils.setVisibleOrGone(visible, *views)

/** The views shown (VISIBLE) or hidden keeping their space (INVISIBLE). */
fun setVisibleOrInvisible(visible: Boolean, vararg views: android.view.View?) = ViewUtils.setVisibleOrInvisible(visible, *views)
