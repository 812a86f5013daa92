/*
 * Captures a modifier and a call-type string and draws them with GroupCallTypeText when invoked
 * inside a composition.
 */
package com.sysabex.bip.voip.conference.incoming.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class GroupCallTypeTextContent(
    private val modifier: Modifier,
    private val callTypeText: String,
) {
    @Composable
    operator fun invoke() = GroupCallTypeText(modifier = modifier, callTypeText = callTypeText)
}
