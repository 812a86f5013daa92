package com.facebook.common.disk

import com.sysabex.bip.R
import com.sysabex.bip.mediaedit.MediaEditRes
import com.sysabex.bip.mediaedit.model.FontModel

/** The app's list of the media editor's text fonts, under an obfuscated library name. */
fun n(): List<FontModel> = listOf(
    FontModel(MediaEditRes.roboto_medium),
    FontModel(R.font.font_300),
    FontModel(R.font.font_700),
    FontModel(R.font.font_900),
)
