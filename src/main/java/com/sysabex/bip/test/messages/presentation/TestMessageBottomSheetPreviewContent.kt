/*
 * Preview content that renders TestMessageView for a given state inside MaterialTheme and Surface.
 */
package com.sysabex.bip.test.messages.presentation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.sysabex.bip.test.messages.presentation.models.TestMessageState

private class TestMessageBottomSheetPreviewContent(
    private val state: TestMessageState,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        MaterialTheme {
            Surface {
                TestMessageView(
                    state = state,
                    submitAction = {},
                )
            }
        }
    }
}
