/*
 * Shaped as a DisposableEffect body: nothing happens on entry, and when the effect leaves
 * composition or its keys change, dispose sends AudioSubmitAction.Dispose through the callback.
 */
package com.sysabex.bip.test.messages.presentation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.sysabex.bip.test.messages.presentation.models.AudioSubmitAction
import com.sysabex.bip.test.messages.presentation.models.MessageEvent

private class TestMessageBottomSheetDisposable(
    @Suppress("LocalVariableName") private val submitAction: (MessageEvent) -> Unit,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override operator fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return object : DisposableEffectResult {
            override fun dispose() {
                submitAction(AudioSubmitAction.Dispose)
            }
        }
    }
}
