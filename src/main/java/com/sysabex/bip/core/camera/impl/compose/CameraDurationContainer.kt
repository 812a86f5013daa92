/*
 * Draws the recording time as a Compose row with a translucent black rounded background and inner
 * padding. An optional 8 dp red circle and a 6 dp gap come first, then the white duration text,
 * all centred vertically.
 */
package com.sysabex.bip.core.camera.impl.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The camera's recording time, on a dark pill, with a red dot while it records. */
@Composable
fun CameraDurationContainer(durationText: String, recordingIndicatorVisibility: Boolean) {
    Row(
        Modifier.background(Color(0x99000000), RoundedCornerShape(12.dp)).padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When hidden, the dot and its spacer both drop out, so the text starts right at the left
        // padding.
        if (recordingIndicatorVisibility) {
            Box(Modifier.size(8.dp).background(Color.Red, CircleShape))
            Spacer(Modifier.width(6.dp))
        }
        Text(durationText, color = Color.White)
    }
}
