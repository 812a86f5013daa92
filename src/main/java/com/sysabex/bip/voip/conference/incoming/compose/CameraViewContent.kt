/*
 * Keeps a modifier and draws the camera preview with it when invoked from a composition.
 */
package com.sysabex.bip.voip.conference.incoming.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class CameraViewContent(
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() = CameraView(modifier = modifier)
}
