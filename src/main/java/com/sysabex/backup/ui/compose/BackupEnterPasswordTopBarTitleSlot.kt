/*
 * Shows the top bar title on one line, cut off with an ellipsis when too long, in the theme title
 * style recolored to textPrimary.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.sysabex.bip.theme.compose.BipTypographyLocal
import com.sysabex.bip.theme.compose.ThemeLocals

@Composable
internal fun BackupEnterPasswordTopBarTitleSlot(title: String) {
    // The explicit fontSize wins over the style's size, so the title is 18sp with a 20sp line
    // height.
    Text(
        text = title,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        fontSize = 18.sp,
        style = BipTypographyLocal.current.titleStyle.copy(
            color = ThemeLocals.current.textPrimary,
            lineHeight = 20.sp
        ),
    )
}
