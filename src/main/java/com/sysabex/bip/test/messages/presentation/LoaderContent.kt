/*
 * A composable lambda object whose every invocation simply renders Loader.
 */
package com.sysabex.bip.test.messages.presentation

import androidx.compose.runtime.Composable

private class LoaderContent : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Loader()
    }
}
