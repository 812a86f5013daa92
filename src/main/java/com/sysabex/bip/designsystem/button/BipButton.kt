/*
 * Draws the design system's button as a Compose Row and keeps its colours in step with touch
 * state. latestInteraction turns the interaction source's stream into state. The main BipButton
 * hands that state, with enabled and the colour set, to selectors that give the container, border
 * and content colours and the z-index. It then lays out an optional icon and gap, one line of
 * text, and an optional gap and icon. The same source drives clickable, so presses reach the
 * selectors, and the other two overloads only adapt String text and sample-style parameters to the
 * main one.
 */
package com.sysabex.bip.designsystem.button

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

/** No interaction yet: what the selectors see before the first press. */
private object Idle : Interaction

/** The button's latest interaction (Press, Release, Cancel ...), as state the colour selectors read. */
@Composable
private fun latestInteraction(source: MutableInteractionSource): State<Interaction> {
    // The state is keyed on source, so a new source starts again from Idle instead of keeping the
    // old source's last interaction.
    val state = remember(source) { mutableStateOf<Interaction>(Idle) }
    // Collection runs while the button stays composed and restarts with a new source. Each emitted
    // interaction replaces the value, so after a Press and then a Release the state holds the
    // Release.
    LaunchedEffect(source) { source.interactions.collect { state.value = it } }
    return state
}

/**
 * The design system's button: [text] between optional left and right icons, in a rounded container whose
 * container, border and content colours follow [colors] for the enabled, pressed and disabled states.
 */
@Composable
fun BipButton(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    params: ButtonParams = BipButtonDefaults.defaultSize(),
    colors: ButtonColors = BipButtonDefaults.primaryColors(),
    enabled: Boolean = true,
    indication: Indication = LocalIndication.current,
    leftIcon: Painter? = null,
    leftIconContentDescription: String? = null,
    leftIconRotate: Float = 0f,
    rightIcon: Painter? = null,
    rightIconContentDescription: String? = null,
    rightIconRotate: Float = 0f,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit,
) {
    // The State object, not its value, goes to each selector, so all of them read the same latest
    // interaction.
    val interaction = latestInteraction(interactionSource)
    // Each selector is built from enabled, colors and the interaction state, and is invoked at
    // once to give one Color for this composition.
    val container = ContainerColorSelector(enabled, colors, interaction)()
    val border = BorderColorSelector(enabled, colors, interaction)()
    val content = ContentColorSelector(enabled, colors, interaction)()
    // One shape serves clip, background and border, so the fill and the outline follow the same
    // corners.
    val shape = RoundedCornerShape(params.cornerRadius.dp)
    // Modifier order matters here. clip before clickable keeps the indication inside the rounded
    // corners, and clickable before padding lets the whole row, padding included, react to taps.
    // enabled false stops clicks, and Role.Button marks the row as a button for accessibility.
    Row(
        modifier = modifier
            .zIndex(PressZIndex(interaction)())
            .height(params.height.dp)
            .clip(shape)
            .background(container, shape)
            .border(params.borderWidth.dp, border, shape)
            .clickable(interactionSource, indication, enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(horizontal = params.horizontalPadding.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The gap is added only together with the icon, so a button without a left icon has no
        // leading space before its text.
        if (leftIcon != null) {
            ButtonIconContent(Modifier, params.iconSize, leftIcon, leftIconContentDescription, content, leftIconRotate)()
            ButtonSpacerContent(params.iconSpacing, Color.Transparent)()
        }
        // The text takes params.textStyle with its colour replaced by the content colour, so it
        // follows the state. Text too long for one line ends in an ellipsis.
        BasicText(
            text = text,
            style = params.textStyle.copy(color = content),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Mirrors the left side with the gap first and then the icon, again only when an icon is
        // given.
        if (rightIcon != null) {
            ButtonSpacerContent(params.iconSpacing, Color.Transparent)()
            ButtonIconContent(Modifier, params.iconSize, rightIcon, rightIconContentDescription, content, rightIconRotate)()
        }
    }
}

/** [BipButton] with plain text. */
@Composable
fun BipButton(
    modifier: Modifier = Modifier,
    text: String,
    params: ButtonParams = BipButtonDefaults.defaultSize(),
    colors: ButtonColors = BipButtonDefaults.primaryColors(),
    enabled: Boolean = true,
    indication: Indication = LocalIndication.current,
    leftIcon: Painter? = null,
    leftIconContentDescription: String? = null,
    leftIconRotate: Float = 0f,
    rightIcon: Painter? = null,
    rightIconContentDescription: String? = null,
    rightIconRotate: Float = 0f,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit,
) = BipButton(
    modifier, AnnotatedString(text), params, colors, enabled, indication, leftIcon, leftIconContentDescription,
    leftIconRotate, rightIcon, rightIconContentDescription, rightIconRotate, interactionSource, onClick
)

/** [BipButton] as the samples call it: a size ([textStyle]), colours and a leading or trailing icon. */
@Composable
fun BipButton(
    modifier: Modifier = Modifier,
    text: String,
    textStyle: ButtonParams,
    colors: ButtonColors,
    enabled: Boolean = true,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    onClick: () -> Unit,
) = BipButton(
    modifier = modifier, text = text, params = textStyle, colors = colors, enabled = enabled,
    leftIcon = leadingIcon, rightIcon = trailingIcon, onClick = onClick
)

/** An icon of [size] dp, tinted and turned by [rotate] degrees. */
@Composable
fun ButtonIcon(
    modifier: Modifier = Modifier,
    size: Float,
    painter: Painter,
    contentDescription: String?,
    tint: Color,
    rotate: Float = 0f,
) {
    // A Spacer with a painter draws the icon at exactly size dp. rotate comes before paint so the
    // drawn image turns; for example, 180 turns a right-pointing arrow to point left. The
    // description is attached only when one is given.
    Spacer(
        modifier
            .size(size.dp)
            .rotate(rotate)
            .then(if (contentDescription != null) Modifier.semantics { this.contentDescription = contentDescription } else Modifier)
            .paint(painter, colorFilter = ColorFilter.tint(tint))
    )
}

/** The gap of [width] dp between an icon and the text. */
@Composable
fun ButtonSpacer(width: Float, color: Color) {
    // width sets the gap. The bar is 1 dp high and filled with color, so a transparent color
    // leaves only the space.
    Spacer(Modifier.width(width.dp).height(1.dp).background(color))
}
