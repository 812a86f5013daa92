/*
 * Holds a modifier and a tint color, and when invoked inside a composition draws the rounded
 * search drawable with them.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sysabex.bip.R

internal class EmptyContentViewIconLambda(
    @JvmField val modifier: Modifier,
    val iconColor: Color
) {

    @Composable
    operator fun invoke() {
        // wrapContentSize comes before padding, so the icon keeps its own size and gets 6 dp on
        // each side, 12 dp more in width and height; no content description is given.
        Icon(
            painter = painterResource(id = R.drawable.ic_rounded_search),
            contentDescription = null,
            modifier = modifier
                    .wrapContentSize()
                    .padding(6.dp),
            tint = iconColor
        )
    }
}
