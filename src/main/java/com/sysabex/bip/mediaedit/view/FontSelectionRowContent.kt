/*
 * Shows a FontPicker on the theme's background color and keeps the user's current choice in
 * remembered local state, so picking a font recomposes the picker with that font selected.
 */
package com.sysabex.bip.mediaedit.view

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.facebook.common.disk.n
import com.sysabex.bip.mediaedit.MediaEditRes
import com.sysabex.bip.mediaedit.model.FontModel
import com.sysabex.bip.theme.compose.ThemeLocals
import com.sysabex.bip.theme.compose.extension.BipThemeScope

object FontSelectionRowContent : BipThemeComposeContent {
    @Composable
    override fun BipThemeScope.invoke() {
        // Remembered across recompositions. onFontSelected writes to it, and FontPicker reads
        // it as the selected font.
        val selectedFont = remember { mutableStateOf(FontModel(MediaEditRes.roboto_medium)) }
        // This runs on every recomposition, so the font list is fetched again each time, while the
        // selection is kept.
        val fonts = n()
        FontPicker(
            selectedFont = selectedFont.value,
            availableFonts = fonts,
            modifier = Modifier.background(ThemeLocals.LocalBipColors.current.background),
            onFontSelected = { font ->
                selectedFont.value = font
            }
        )
    }
}
