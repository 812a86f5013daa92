/*
 * Holds a reaction state and callback and passes both to ReactionAnimationContent when composed.
 */
package com.sysabex.bip.stories.ui.reaction.animation

import androidx.compose.runtime.Composable

internal class ReactionAnimationContentBody(
    private val state: ReactionAnimationState,
    private val onAnimationEnd: () -> Unit,
) {
    @Composable
    fun Content() {
        ReactionAnimationContent(state, onAnimationEnd)
    }
}
