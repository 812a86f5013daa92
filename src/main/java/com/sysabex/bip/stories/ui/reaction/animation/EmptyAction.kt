/*
 * A shared no-op callback, used where an end-of-animation action is required.
 */
package com.sysabex.bip.stories.ui.reaction.animation

internal object EmptyAction : Function0<Unit> {
    override fun invoke() {}
}
