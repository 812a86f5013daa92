/*
 * Packages the arguments of one AnimatedOption call as a ComposeContent object, and invoke, which
 * must run inside composition, forwards them unchanged.
 */
package com.sysabex.bip.mediaedit.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class AnimatedOptionContent(
    private val isSelected: Boolean,
    private val onClick: () -> Unit,
    private val borderColor: Color,
    private val content: @Composable () -> Unit
) : ComposeContent {
    @Composable
    override fun invoke() {
        AnimatedOption(isSelected, onClick, borderColor, content)
    }
}
