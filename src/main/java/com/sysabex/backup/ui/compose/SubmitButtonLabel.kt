/*
 * Composable row content that shows the localized OK string as the submit button's label, in the
 * given colour, with the theme's h3 style and overridden size, line height and vertical padding.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sysabex.backup.BackupStrings
import com.sysabex.bip.theme.compose.BipTypographyLocal

class SubmitButtonLabel(private val textColor: Color) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // The string is looked up from the current resources during composition.
        val textString = stringResource(id = BackupStrings.dialog_btn_ok)
        Text(
            text = textString,
            modifier = Modifier.padding(
                start = 0.dp,
                top = 10.dp,
                end = 0.dp,
                bottom = 10.dp
            ),
            fontSize = 16.sp,
            textAlign = TextAlign.Start,
            style = BipTypographyLocal.current.h3.copy(
                color = textColor,
                lineHeight = 20.sp
            ),
        )
    }

}
