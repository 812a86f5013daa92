/*
 * Stores every argument an image avatar needs and, when invoked as a composable, forwards all
 * seven in the same order to AvatarImage.
 */
package com.sysabex.bip.designsystem.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

internal class AvatarImageContent(
    private val modifier: Modifier,
    private val url: String,
    private val placeholder: Int,
    private val placeholderTint: Color,
    private val onError: Int,
    private val onErrorTint: Color,
    private val shape: Shape,
) {
    @Composable
    operator fun invoke() {
        AvatarImage(modifier, url, placeholder, placeholderTint, onError, onErrorTint, shape)
    }
}
