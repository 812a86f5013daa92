/*
 * Draws a rounded, full-width snackbar row holding a timer progress indicator, the message and an
 * action button, coloured from the theme. The finish listener is given to the indicator and is
 * also run after the action button's callback, so both the timer and a tap reach it.
 */
package com.sysabex.bip.designsystem.snackbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.unit.dp
import com.huawei.wisesecurity.kfs.validation.constrains.validator.`in`.c
import com.sysabex.bip.theme.compose.BipTypographyLocal
import com.sysabex.bip.theme.compose.ThemeLocals
import com.sysabex.bip.theme.compose.extension.BipThemeScope

internal class BipSnackBarContentLayout(
    private val duration: Int,
    private val finishedListener: () -> Unit,
    private val message: String,
    private val onClickAction: () -> Unit,
    private val actionLabel: String,
) {

    @Composable
    operator fun invoke(themeScope: BipThemeScope) {
        // Clipping to the 8dp rounded shape comes before the background, so the fill is drawn only
        // inside the rounded corners; swapping the two would paint square corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(c.b().snackbarBackground)
                .padding(
                    start = 12.dp,
                    end = 4.dp
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                BipSnackBarTimerProgress(
                    modifier = Modifier,
                    duration = duration * 1000,
                    color = c.b().snackbarContent,
                    progressSize = 2.dp,
                    finishedListener = { finishedListener() }
                )

                // A weight of 1 lets the message take all the width left by the indicator and the
                // button, so long text wraps instead of pushing the button out of the row.
                Text(
                    modifier = Modifier
                        .weight(
                            weight = 1f,
                        )
                        .padding(
                            horizontal = 8.dp,
                            vertical = 16.dp,
                        ),
                    text = message,
                    style = c.c().snackbarMessage.copy(
                        color = c.b().snackbarContent,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                )

                TextButton(
                    onClick = {
                        onClickAction()
                        finishedListener()
                    }
                ) {
                    Text(
                        text = actionLabel,
                        style = BipTypographyLocal.localTypography.current.snackbarAction.copy(
                            color = ThemeLocals.localColors.current.snackbarAction
                        )
                    )
                }
            }
        }
    }
}
