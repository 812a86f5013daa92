package com.galrator.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

object ResourceUtils {
    /** A drawable (vector or not) by its id. */
    fun getVectorDrawable(id: Int, context: Context): Drawable? = AppCompatResources.getDrawable(context, id)
}
