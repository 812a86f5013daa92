/*
 * Preview content, run in BipThemeScope, that puts a text label above a VerticalSlider and shows
 * the slider's latest reported value in that label.
 */
package com.sysabex.bip.photoeditor.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sysabex.bip.theme.compose.extension.BipThemeScope

/**
 * The remembered float state survives recomposition and starts at 0f, so the label reads "0.0"
 * until the slider reports its first change.
 */
internal val VerticalSliderPreviewContent: @Composable BipThemeScope.() -> Unit = {
    val state = remember { mutableFloatStateOf(0f) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = state.floatValue.toString(),
            modifier = Modifier.padding(16.dp),
            color = Color.Black
        )
        // onValueChange writes each new value into state, which recomposes the Text above it; the
        // slider is 218 by 260 dp on a light grey rounded background, with a text trailing.
        VerticalSlider(
            modifier = Modifier
                .background(
                    color = Color.LightGray,
                    shape = RoundedCornerShape(16.dp)
                )
                .height(218.dp)
                .width(260.dp),
            onValueChange = {
                state.floatValue = it
            },
            trailing = SliderTrailing.Text
        )
    }
}
