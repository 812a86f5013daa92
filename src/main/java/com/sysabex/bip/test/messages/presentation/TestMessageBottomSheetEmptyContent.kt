package com.sysabex.bip.test.messages.presentation

import androidx.compose.runtime.Composable

// Renders nothing.
@Composable
fun TestMessageBottomSheetEmptyContent() {
}
