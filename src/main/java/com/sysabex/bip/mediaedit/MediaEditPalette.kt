package com.sysabex.bip.mediaedit

import androidx.compose.ui.graphics.Color

/** The colours of the media editor's panels: the text and brush palette, and the panel behind it. */
class MediaEditPalette(val paletteColors: List<Color>, val panelBackground: Color)
