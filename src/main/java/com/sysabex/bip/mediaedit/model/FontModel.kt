package com.sysabex.bip.mediaedit.model

/** A font the media editor's text can take (a font resource). */
data class FontModel(val fontRes: Int)
