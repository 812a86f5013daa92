package com.sysabex.biputil

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/** Screen units: a dimension resource in dp, and dp / sp in pixels. */
object DisplayUtils {

    /** The dimension resource's value in dp. */
    @JvmStatic
    fun getDimension(resId: Int, context: Context): Float =
        context.resources.getDimension(resId) / context.resources.displayMetrics.density

    @JvmStatic
    fun dpToPx(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).toInt()

    @JvmStatic
    fun spToPx(sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)
}
