/*
 * Shows the incoming group call's two bottom buttons in one full-width row, Decline first and
 * Voice second. Both buttons report to the single onHandleAction callback, each through its own
 * click object.
 */
package com.sysabex.bip.voip.impl.ui.compose.groupincoming

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysabex.bip.R
import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupIncomingPrimaryAction

/** The incoming group call's bottom buttons: Decline (the secondary action) and Voice (the primary one, joining). */
@Composable
fun GroupIncomingBottomActionButtons(modifier: Modifier = Modifier, onHandleAction: (action: GroupIncomingPrimaryAction) -> Unit) {
    // The padding comes after fillMaxWidth, so the buttons sit 16dp inside the full width.
    // SpaceEvenly leaves equal gaps around both buttons.
    Row(modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
        // A Row places its children in order, so Decline takes the start side.
        Button(onClick = SecondaryActionClick(onHandleAction)::invoke) { Text(stringResource(R.string.group_incoming_decline)) }
        // This click object is created anew on every recomposition, like the Decline one.
        Button(onClick = PrimaryActionClick(onHandleAction)::invoke) { Text(stringResource(R.string.group_incoming_voice)) }
    }
}
