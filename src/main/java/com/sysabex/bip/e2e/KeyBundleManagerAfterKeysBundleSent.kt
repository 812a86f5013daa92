/*
 * Predicate that is true only when the given state equals CallAction.SENT.
 */
package com.sysabex.bip.e2e

internal object KeyBundleManagerAfterKeysBundleSent : (CallUiEffect) -> Boolean {
    override fun invoke(state: CallUiEffect): Boolean {
        return state == CallAction.SENT
    }

}
