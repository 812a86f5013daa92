/*
 * Renders a rounded, 20dp-cornered button whose icon and label come from resource ids; it is
 * enabled only while isEnterEnable is true.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sysabex.bip.theme.compose.ThemeLocals
import com.sysabex.biputil.compose.ui.MultipleEventsCutter
import com.sysabex.biputil.compose.ui.processEvent

@Composable
internal fun SelectButton(
    titleId: Int,
    imageId: Int,
    isEnterEnable: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Filters out repeated clicks arriving in quick succession
    val multipleEventsCutter = remember { MultipleEventsCutter() }
    // One textColor is read here and passed to the content, so the icon tint and the label share
    // it.
    val textColor = ThemeLocals.current.textPrimary
    // remember keeps the same cutter across recompositions, and onClick runs only through its
    // processEvent.
    Button(
        onClick = { multipleEventsCutter.processEvent { onClick() } },
        modifier = modifier,
        enabled = isEnterEnable,
        shape = RoundedCornerShape(20.dp),
        content = SelectButtonContent(textColor, imageId, titleId)
    )

}
