package com.sysabex.backup.ui.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sysabex.bip.theme.compose.ThemeLocals
import com.sysabex.biputil.compose.ui.MultipleEventsCutter

/**
 * The password screen's OK button (SubmitButtonLabel): while enabled, one of quick repeated taps reaches onClick
 * (SubmitButtonClickHandler); disabled, its label is dimmed.
 */
@Composable
internal fun SubmitButton(modifier: Modifier, isEnable: Boolean, onClick: () -> Unit) {
    val multipleEventsCutter = remember { MultipleEventsCutter() }
    val textColor = ThemeLocals.current.textPrimary.let { if (isEnable) it else it.copy(alpha = 0.4f) }
    Button(
        onClick = SubmitButtonClickHandler(isEnable, multipleEventsCutter, onClick),
        modifier = modifier,
        enabled = isEnable,
        shape = RoundedCornerShape(20.dp)
    ) {
        SubmitButtonLabel(textColor)(this)
    }
}
