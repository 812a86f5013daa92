package com.sysabex.biputil

import android.content.Context

/** [dp] density-independent pixels in this context's pixels (rounded). */
fun Context.pxFromDp(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
