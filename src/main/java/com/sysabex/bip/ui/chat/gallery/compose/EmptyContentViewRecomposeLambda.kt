/*
 * Stores every argument for EmptyContentView in fields, so invoke can call it again with the same
 * values.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class EmptyContentViewRecomposeLambda(
    val iconColor: Color,
    val backgroundColor: Color,
    @JvmField val modifier: Modifier,
    @JvmField val title: String,
    @JvmField val description: String
) {

    @Composable
    operator fun invoke() {
        // All five values are passed by name, so the field order need not match the parameter
        // order.
        EmptyContentView(iconColor = iconColor, backgroundColor = backgroundColor, modifier = modifier, title = title, description = description)
    }
}
