/*
 * Holds a text message state and a submission callback, and when invoked during composition calls
 * TextMessageTestView with both, so a single object carries both inputs.
 */
package com.sysabex.bip.test.messages.presentation.components

import androidx.compose.runtime.Composable
import com.sysabex.bip.test.messages.presentation.models.MessageSubmission
import com.sysabex.bip.test.messages.presentation.models.TextMessage

internal class TextMessageTestViewScope(
    private val state: TextMessage,
    private val submitAction: (MessageSubmission) -> Unit,
) {
    @Composable
    operator fun invoke() {
        TextMessageTestView(
            state,
            submitAction
        )
    }
}
