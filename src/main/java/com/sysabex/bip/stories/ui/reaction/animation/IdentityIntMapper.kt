/*
 * A shared function that returns its integer argument unchanged.
 */
package com.sysabex.bip.stories.ui.reaction.animation

internal object IdentityIntMapper : Function1<Int, Int> {
    override fun invoke(value: Int): Int = value
}
