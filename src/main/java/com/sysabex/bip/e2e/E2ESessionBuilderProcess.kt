/*
 * Defers processing one prekey bundle by the owner's session builder until this callback runs.
 */
package com.sysabex.bip.e2e

import org.whispersystems.libsignal.state.PreKeyBundle

private class E2ESessionBuilderProcess(
    private val owner: E2ESessionBuilder,
    private val preKey: PreKeyBundle,
) : () -> Unit {
    override fun invoke() {
        owner.sessionBuilder.process(preKey)
    }
}
