package com.sysabex.bip.photoeditor.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp

/** What a vertical slider shows below its track: nothing, or its value as text. */
enum class SliderTrailing { None, Text }

/** The photo editor's vertical slider (brush size, text size): a value from 0 to 1, the top end being 1. */
@Composable
fun VerticalSlider(modifier: Modifier = Modifier, onValueChange: (Float) -> Unit, trailing: SliderTrailing = SliderTrailing.None) {
    val value = remember { mutableFloatStateOf(0f) }
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(modifier = Modifier.weight(1f).fillMaxHeight(), contentAlignment = Alignment.Center) {
            Slider(
                value = value.floatValue,
                onValueChange = {
                    value.floatValue = it
                    onValueChange(it)
                },
                modifier = Modifier.rotate(-90f),
            )
        }
        if (trailing == SliderTrailing.Text) {
            Text(text = "%.2f".format(value.floatValue), modifier = Modifier.padding(8.dp))
        }
    }
}
