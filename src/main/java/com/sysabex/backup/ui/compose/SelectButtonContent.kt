/*
 * Returns a row-scoped composable lambda that places a tinted image followed by a label, both
 * drawn from resource ids.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.bip.theme.compose.BipTypographyLocal

/**
 * Being a plain function, this can build Button content outside composition; painterResource and
 * stringResource run later, when the lambda is invoked. The titleId string serves as both the
 * image's content description and the visible label.
 */
internal fun SelectButtonContent(
    textColor: Color,
    imageId: Int,
    titleId: Int
): @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(imageId),
        contentDescription = stringResource(titleId),
        modifier = Modifier.padding(5.dp),
        colorFilter = ColorFilter.tint(textColor)
    )
    Text(
        text = stringResource(titleId),
        fontSize = 14.sp,
        textAlign = TextAlign.Start,
        style = BipTypographyLocal.current.titleStyle.copy(
            color = textColor,
            lineHeight = 20.sp
        )
    )
}
