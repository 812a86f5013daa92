// Stand-in for androidx.compose.material:material-ripple (the ripple indication; not served by the registries).
// The overlay is a plain one: while the component is pressed, dragged, focused or hovered, its bounds (or a
// circle of the given radius when unbounded) are painted in the ripple colour at that state's alpha.
package androidx.compose.material.ripple

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch

/** The ripple node material3 delegates to. */
fun createRippleModifierNode(
    interactionSource: InteractionSource,
    bounded: Boolean,
    radius: Dp,
    color: ColorProducer,
    rippleAlpha: () -> RippleAlpha,
): DelegatableNode = RippleNode(interactionSource, bounded, radius, color, rippleAlpha)

@Composable
fun rememberRipple(bounded: Boolean = true, radius: Dp = Dp.Unspecified, color: Color = Color.Unspecified): Indication {
    val theme = LocalRippleTheme.current
    val themeColor = theme.defaultColor()
    val alpha = theme.rippleAlpha()
    val shown = if (color.isSpecified) color else themeColor
    return remember(bounded, radius, shown, alpha) { RippleFactory(bounded, radius, shown, alpha) }
}

private class RippleFactory(
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: Color,
    private val alpha: RippleAlpha,
) : IndicationNodeFactory {
    override fun create(interactionSource: InteractionSource): DelegatableNode =
        RippleNode(interactionSource, bounded, radius, { color }, { alpha })

    override fun equals(other: Any?): Boolean = other is RippleFactory && bounded == other.bounded &&
        radius == other.radius && color == other.color && alpha == other.alpha

    override fun hashCode(): Int = ((bounded.hashCode() * 31 + radius.hashCode()) * 31 + color.hashCode()) * 31 + alpha.hashCode()
}

private class RippleNode(
    private val interactionSource: InteractionSource,
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: ColorProducer,
    private val rippleAlpha: () -> RippleAlpha,
) : Modifier.Node(), DrawModifierNode {
    private var pressed = 0
    private var dragged = 0
    private var focused = 0
    private var hovered = 0

    override fun onAttach() {
        coroutineScope.launch {
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> pressed++
                    is PressInteraction.Release, is PressInteraction.Cancel -> pressed = maxOf(0, pressed - 1)
                    is DragInteraction.Start -> dragged++
                    is DragInteraction.Stop, is DragInteraction.Cancel -> dragged = maxOf(0, dragged - 1)
                    is FocusInteraction.Focus -> focused++
                    is FocusInteraction.Unfocus -> focused = maxOf(0, focused - 1)
                    is HoverInteraction.Enter -> hovered++
                    is HoverInteraction.Exit -> hovered = maxOf(0, hovered - 1)
                }
                invalidateDraw()
            }
        }
    }

    override fun ContentDrawScope.draw() {
        drawContent()
        val alphas = rippleAlpha()
        val alpha = when {
            pressed > 0 -> alphas.pressedAlpha
            dragged > 0 -> alphas.draggedAlpha
            focused > 0 -> alphas.focusedAlpha
            hovered > 0 -> alphas.hoveredAlpha
            else -> 0f
        }
        if (alpha <= 0f) return
        val overlay = color().copy(alpha = alpha)
        if (bounded) {
            drawRect(overlay)
        } else {
            // With no radius, the circle's radius is half the larger side, so a 48 by 48 component
            // gets 24; the material ripple covers half the diagonal, about 34 there.
            drawCircle(overlay, radius = if (radius != Dp.Unspecified) radius.toPx() else size.maxDimension / 2f)
        }
    }
}
