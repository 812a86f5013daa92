/*
 * Shows one line of 12sp caption text from a string resource, hidden through alpha rather than
 * removed, so it keeps its space in the layout.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.sysabex.backup.ui.ValidationState
import com.sysabex.bip.theme.compose.BipTypographyLocal
import com.sysabex.bip.theme.compose.ThemeLocals

@Composable
internal fun InformationRow(
    titleId: Int,
    validationState: ValidationState,
    isWrongOrLockedPassword: Boolean,
    modifier: Modifier = Modifier
) {
    // Hidden until validation succeeds or a wrong or locked password is reported
    val alpha by remember(validationState, isWrongOrLockedPassword) {
        derivedStateOf {
            // Any state other than SUCCESS with isWrongOrLockedPassword false gives 0f; SUCCESS,
            // or a true flag with any state, gives 1f.
            if (validationState != ValidationState.SUCCESS && !isWrongOrLockedPassword) 0f else 1f
        }
    }

    // At alpha 0 the row is still measured and placed, so nearby content does not shift when the
    // text appears.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .alpha(alpha),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(titleId),
            style = BipTypographyLocal.current.bodyStyle.copy(
                fontSize = 12.sp,
                color = ThemeLocals.current.textPrimary,
            ),
        )
    }

}
