/*
 * Draws a back-arrow icon whose content description, reused from the chat back-button string, is
 * what accessibility services announce.
 */
package com.sysabex.bip.calendar.presentation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.sysabex.bip.calendar.R

@Composable
internal fun CalendarBackIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_back_arrow),
        contentDescription = stringResource(id = R.string.chatActivityBackBtnDesc)
    )
}
