/*
 * Singleton composable row content for places that expect a RowScope content lambda, rendering the
 * fixed label "Open camera".
 */
package com.sysabex.bip.test.messages.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ImageMessageTestViewLambda1 : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) = Text(text = "Open camera")
}
