/*
 * Implements a no-argument callback whose body does nothing.
 */
package com.sysabex.bip.stories.privacy.userlist

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
