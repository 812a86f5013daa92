/*
 * Shows a full-width row holding one checkbox whose checked state comes from isChecked.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ConfirmationCheckBox(
    isChecked: Boolean,
    confirmDisable: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth()
    ) {
        // The box does not flip on its own: a tap passes the requested value to confirmDisable,
        // and it looks toggled only once the caller supplies a new isChecked.
        Checkbox(
            checked = isChecked,
            onCheckedChange = { confirmDisable(it) }
        )
    }
}
