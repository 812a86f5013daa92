/*
 * Draws a toolbar row with a bold 20sp title at the start and a Skip text button at the end that
 * calls skipBackup when tapped.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.backup.BackupStrings
import com.sysabex.bip.theme.compose.BipTypographyLocal
import com.sysabex.bip.theme.compose.ThemeLocals

@Composable
internal fun RestoreToolbarContent(
    modifier: Modifier = Modifier,
    title: String,
    skipBackup: () -> Unit
) {
    // fillMaxWidth is chained after the caller's modifier, so the row spans the full width even
    // when the caller leaves it out.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            style = BipTypographyLocal.current.bodyStyle.copy(
                color = ThemeLocals.current.textPrimary,
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp
            ),
        )
        // The weighted spacer takes all width left after the title and button are measured, which
        // pushes the button to the far end.
        Spacer(modifier = Modifier.weight(1f))
        TextButton(
            onClick = { skipBackup() }
        ) {
            // The label uses the theme accent color at 16sp semibold, setting it apart from the
            // textPrimary title.
            Text(
                text = stringResource(BackupStrings.skip),
                style = BipTypographyLocal.current.bodyStyle.copy(
                    color = ThemeLocals.current.accent,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 16.sp
                ),
            )
        }
    }
}
