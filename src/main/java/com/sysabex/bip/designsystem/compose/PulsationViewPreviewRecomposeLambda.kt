/*
 * Previews the pulsation view on a tablet canvas 300 dp tall, inside BipComposeTheme, which
 * provides the scope the content lambda needs.
 */
package com.sysabex.bip.designsystem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.sysabex.bip.theme.compose.BipComposeTheme

@Composable
@Preview(showBackground = true, device = Devices.TABLET, heightDp = 300)
fun PulsationViewPreview() {
    BipComposeTheme {
        PulsationViewPreviewThemeLambda()
    }
}
