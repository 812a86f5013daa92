package com.sysabex.bip.ui.chat

import androidx.core.graphics.ColorUtils
import com.sysabex.bip.theme.Theme
import kotlin.math.abs

/**
 * The colours a group chat gives its members' names: each member (by JID) keeps one colour of the palette. The
 * palette follows the theme (GroupChatColorLibraryListener): light colours on a dark background, dark ones on a light.
 */
class GroupChatColorLibrary {
    private var palette = DARK_NAMES

    fun colorFor(jid: String): Int = palette[abs(jid.hashCode() % palette.size)]

    fun onThemeChanged(theme: Theme) {
        val background = theme.getColor(android.R.attr.colorBackground)
        palette = if (ColorUtils.calculateLuminance(background) < 0.5) LIGHT_NAMES else DARK_NAMES
    }

    private companion object {
        val DARK_NAMES = intArrayOf(0xFFC62828.toInt(), 0xFF2E7D32.toInt(), 0xFF1565C0.toInt(), 0xFF6A1B9A.toInt(), 0xFFEF6C00.toInt())
        val LIGHT_NAMES = intArrayOf(0xFFEF9A9A.toInt(), 0xFFA5D6A7.toInt(), 0xFF90CAF9.toInt(), 0xFFCE93D8.toInt(), 0xFFFFCC80.toInt())
    }
}
