/*
 * Builds the modal bottom sheet layout for the test message screen when invoked with a
 * BipThemeScope, which it does not read. The caller owns sheetState, which controls showing and
 * hiding, while this class only draws. While state.isLoading is true the sheet shows Loader;
 * otherwise TestMessageView gets the state and the event callback.
 */
package com.sysabex.bip.test.messages.presentation

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sysabex.bip.theme.compose.extension.BipThemeScope
import com.sysabex.bip.test.messages.presentation.models.MessageEvent
import com.sysabex.bip.test.messages.presentation.models.TestMessageState

private class TestMessageBottomSheetContent(
    private val sheetState: ModalBottomSheetState,
    private val state: TestMessageState,
    @Suppress("LocalVariableName") private val submitAction: (MessageEvent) -> Unit,
) : @Composable (BipThemeScope) -> Unit {

    @Suppress("FunctionName")
    @Composable
    override operator fun invoke(themeScope: BipThemeScope) {
        val roundedCornerSize = 8.dp
        // Only the top corners are rounded, by 8 dp, because the sheet rises from the bottom edge.
        val shape = RoundedCornerShape(
            topStart = roundedCornerSize,
            topEnd = roundedCornerSize,
        )
        ModalBottomSheetLayout(
            sheetContent = {
                if (state.isLoading) {
                    Loader()
                } else {
                    TestMessageView(
                        state = state,
                        submitAction = submitAction,
                    )
                }
            },
            sheetState = sheetState,
            sheetShape = shape,
            scrimColor = Color.Black.copy(alpha = 0.32f),
            content = ListHeaders.content,
        )
    }
}
