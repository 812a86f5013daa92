/*
 * Previews CameraDurationContainer under BipComposeTheme, showing a recording duration without the
 * recording indicator and then with it.
 */
package com.sysabex.bip.core.camera.impl.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.sysabex.bip.theme.compose.BipComposeTheme

@Composable
@Preview
private fun CameraRecordingContainerPreview() {
    BipComposeTheme {
        CameraDurationContainer(
            durationText = "00:20",
            recordingIndicatorVisibility = false
        )
    }
}

@Composable
@Preview
private fun CameraRecordingContainerWithRedDotPreview() {
    BipComposeTheme {
        // Only the indicator flag and the sample text differ from the first preview.
        CameraDurationContainer(
            durationText = "00:21",
            recordingIndicatorVisibility = true
        )
    }
}
