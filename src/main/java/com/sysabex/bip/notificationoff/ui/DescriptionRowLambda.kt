/*
 * Wraps one DescriptionRow call in a composable function object holding its description and icon
 * ids.
 */
package com.sysabex.bip.notificationoff.ui

import androidx.compose.runtime.Composable

internal class DescriptionRowLambda(private val descId: Int, private val iconId: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        return DescriptionRow(descId = descId, iconId = iconId)
    }
}
