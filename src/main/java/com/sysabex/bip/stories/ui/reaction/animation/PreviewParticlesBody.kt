/*
 * Shows a fixed particle burst aligned to the top start of a box, for preview purposes, with a
 * no-op end callback.
 */
package com.sysabex.bip.stories.ui.reaction.animation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal class PreviewParticlesBody {
    @Composable
    fun Content() {
        Box(contentAlignment = Alignment.TopStart) {
            // The size and duration arguments are omitted here, so whatever defaults Particles
            // declares for them apply.
            Particles(
                modifier = Modifier.fillMaxHeight(0.6f),
                quantity = 22,
                emoji = "😂",
                visible = true,
                minHeight = 300,
                maxHeight = 650,
                onAnimationEnd = EmptyAction
            )
        }
    }
}
