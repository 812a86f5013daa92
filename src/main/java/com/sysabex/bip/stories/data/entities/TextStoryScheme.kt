package com.sysabex.bip.stories.data.entities

/**
 * A text story's scheme: its text, font name and background colour (ARGB; 0, transparent, where the JSON has none).
 * The story page reads the font as [fontId].
 */
class TextStoryScheme(val text: String?, val font: String?, val backgroundColor: Int = 0) {
    val fontId: String? get() = font
}
