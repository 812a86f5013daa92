package com.sysabex.biputil.ui.base.customviews.collageview

/** How a collage splits its area: [pieces] side by side ([type] names the arrangement the caller asked for). */
data class PuzzleLayout(val pieces: Int, val type: Int)
