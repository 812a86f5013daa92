// Stand-in for androidx.compose.material:material-ripple (RippleTheme, RippleAlpha, LocalRippleTheme; not served
// by the registries). material3 reads these: it provides its own theme through LocalRippleTheme.
package androidx.compose.material.ripple

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** How opaque the ripple overlay is in each interaction state. */
@Immutable
class RippleAlpha(
    val draggedAlpha: Float,
    val focusedAlpha: Float,
    val hoveredAlpha: Float,
    val pressedAlpha: Float,
) {
    override fun equals(other: Any?): Boolean = other is RippleAlpha && draggedAlpha == other.draggedAlpha &&
        focusedAlpha == other.focusedAlpha && hoveredAlpha == other.hoveredAlpha && pressedAlpha == other.pressedAlpha

    override fun hashCode(): Int =
        ((draggedAlpha.hashCode() * 31 + focusedAlpha.hashCode()) * 31 + hoveredAlpha.hashCode()) * 31 + pressedAlpha.hashCode()

    override fun toString(): String =
        "RippleAlpha(draggedAlpha=$draggedAlpha, focusedAlpha=$focusedAlpha, hoveredAlpha=$hoveredAlpha, pressedAlpha=$pressedAlpha)"
}

/** The colour and alphas of ripples below it in the composition. */
interface RippleTheme {
    @Composable
    fun defaultColor(): Color

    @Composable
    fun rippleAlpha(): RippleAlpha
}

private object PlainRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor(): Color = Color.Black

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(0.16f, 0.12f, 0.08f, 0.12f)
}

val LocalRippleTheme: ProvidableCompositionLocal<RippleTheme> = staticCompositionLocalOf { PlainRippleTheme }
