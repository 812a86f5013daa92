package com.sysabex.biputil

/** Density-independent pixels to pixels on this device. */
fun Int.dpToPx(): Int = ViewUtils.dpToPx(this)

fun Float.dpToPx(): Int = ViewUtils.dpToPx(this)
