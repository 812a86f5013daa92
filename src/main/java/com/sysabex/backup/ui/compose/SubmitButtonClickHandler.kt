/*
 * Gates a click callback: a handler built with isEnable false ignores every call, while an enabled
 * one passes each call through the cutter, which decides whether the callback runs.
 */
package com.sysabex.backup.ui.compose

import com.sysabex.biputil.compose.ui.MultipleEventsCutter
import com.sysabex.biputil.compose.ui.processEvent

class SubmitButtonClickHandler(
    private val isEnable: Boolean,
    private val multipleEventsCutter: MultipleEventsCutter,
    private val onClick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        // isEnable is captured at construction, so a change in enablement needs a new handler
        // instance.
        if (isEnable) {
            // The cutter filters out clicks that arrive in quick succession.
            multipleEventsCutter.processEvent {
                onClick()
            }
        }
    }

}
