package com.sysabex.bip.mediaedit

import com.sysabex.bip.R

/** The media editor's resources by name (its fonts). */
object MediaEditRes {
    @JvmField val roboto_medium: Int = R.font.roboto_medium
}
