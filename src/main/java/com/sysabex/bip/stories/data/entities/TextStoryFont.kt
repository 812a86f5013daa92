package com.sysabex.bip.stories.data.entities

import android.content.Context
import android.graphics.Typeface

/** A text story's font: its scheme names a font family; none, or one the device lacks, is the default face. */
object TextStoryFont {
    @Suppress("UNUSED_PARAMETER")
    fun typefaceFor(context: Context, fontId: String?): Typeface =
        if (fontId.isNullOrBlank()) Typeface.DEFAULT else Typeface.create(fontId, Typeface.NORMAL)
}
