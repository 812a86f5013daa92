/*
 * Shows the calendar string resource as plain text, resolved for the current locale.
 */
package com.sysabex.bip.calendar.presentation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sysabex.bip.calendar.R

@Composable
internal fun CalendarTitle() {
    Text(text = stringResource(id = R.string.calendar))
}
