/*
 * Renders a ColorPalette in a 200 dp wide box on a panel background, with the colors taken from
 * b(), and keeps the chosen color in remembered local state.
 */
package com.sysabex.bip.mediaedit.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.huawei.wisesecurity.kfs.validation.constrains.validator.`in`.b
import com.sysabex.bip.theme.compose.extension.BipThemeScope

object TextColorSelectorContent : BipThemeComposeContent {
    @Composable
    override fun BipThemeScope.invoke() {
        val paletteColors = b().paletteColors
        // The selection starts at the first palette color, so an empty palette makes first()
        // throw, and because remember has no key, later palette changes do not reset it.
        val selectedColor = remember { mutableStateOf(paletteColors.first()) }

        Box(
            modifier = Modifier.background(b().panelBackground).width(200.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Each selection writes selectedColor, which recomposes the palette with the new
            // currentColor.
            ColorPalette(
                onColorSelected = { color -> selectedColor.value = color },
                onColorPickerClick = {},
                currentColor = selectedColor.value,
                Color.Red,
                b().paletteColors
            )
        }
    }
}
