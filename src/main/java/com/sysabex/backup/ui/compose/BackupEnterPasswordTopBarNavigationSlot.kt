/*
 * Draws a filled back-arrow icon button that calls onBackPressed on each click; the icon carries
 * no content description.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

@Composable
internal fun BackupEnterPasswordTopBarNavigationSlot(onBackPressed: () -> Unit) {
    IconButton(
        onClick = { onBackPressed() }
    ) {
        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
    }
}
