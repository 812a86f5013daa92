/*
 * Supplies placeholder content for the pulsation preview: a full-size box filled with the theme's
 * F0 colour, with a red "Loading" label.
 */
package com.sysabex.bip.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.sysabex.bip.theme.compose.ColorsLocal

/**
 * As a BoxScope extension, this can only be called inside a Box content lambda, such as
 * PulsationCircleView's content.
 */
@Composable
internal fun BoxScope.PulsationViewPreviewContentLambda() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorsLocal.current.F0),
        contentAlignment = Alignment.TopStart
    ) {
        // The label's own align modifier overrides the box's TopStart alignment, so the label
        // stays centred.
        Text(
            text = "Loading",
            modifier = Modifier.align(Alignment.Center),
            color = Color.Red
        )
    }
}
