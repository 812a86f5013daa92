/*
 * FabWithCount draws a 56dp round send button centred in a 64dp box, with a red count badge at the
 * top-end corner. The 8dp difference leaves room for the badge to sit over the button's edge.
 */
package com.sysabex.bip.ui.chat.gallery.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sysabex.bip.R
import androidx.compose.ui.res.stringResource
import com.sysabex.bip.theme.compose.BipComposeTheme

/** The gallery's send button: a round button in the theme's button colour, with the number of picked items on its corner. */
@Composable
fun FabWithCount(number: String, modifier: Modifier) {
    // The caller's modifier, which includes its click handler, goes on the outer box, so the badge
    // corner is tappable too.
    Box(modifier = modifier.size(64.dp)) {
        Box(
            modifier = Modifier.size(56.dp).align(Alignment.Center).background(BipComposeTheme.colors.fab, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The label is the localised send string, in white.
            Text(text = stringResource(R.string.gallery_send), color = Color.White)
        }
        // At 22dp, BadgeItem draws the count at 12.1sp.
        BadgeItem(
            number = number,
            modifier = Modifier.align(Alignment.TopEnd),
            circleSize = 22.dp,
            circleColor = Color(0xFFD32F2F),
        )
    }
}
