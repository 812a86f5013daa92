/*
 * Holds the button size presets and the two colour sets. The size presets are plain numbers plus
 * text styles from one shared typography instance. The colour sets are built on every call from
 * the colours that ColorsLocal gives at that point in the composition, so they can only be called
 * from composable code under a theme that provides them.
 */
package com.sysabex.bip.designsystem.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.sysabex.bip.theme.compose.BipTypography
import com.sysabex.bip.theme.compose.ColorsLocal

/** The design system's button sizes and colours (the previews reach them as e.b()/e.c()/e.d() and d.a()/d.b()). */
object BipButtonDefaults {
    /**
     * Created once, when the object is first used; all three size presets take their text styles
     * from this one instance.
     */
    private val typography = BipTypography()

    /**
     * Arguments follow ButtonParams: height 48, padding 16, icon 20, icon gap 8, corner 24, border
     * 1. In every preset the corner radius is half the height (48/24, 40/20, 32/16).
     */
    fun defaultSize() = ButtonParams(48f, 16f, 20f, 8f, 24f, 1f, typography.buttonDefault)

    fun smallSize() = ButtonParams(40f, 12f, 18f, 6f, 20f, 1f, typography.buttonSmall)

    fun xsmallSize() = ButtonParams(32f, 10f, 16f, 4f, 16f, 1f, typography.buttonXsmall)

    /** Filled in the theme's primary colour, text in the background colour. */
    @Composable
    @ReadOnlyComposable
    fun primaryColors(): ButtonColors {
        // Reading the local here means a theme colour change recomposes every caller.
        val c = ColorsLocal.current
        // Pressing only fades the primary fill and border to 80% alpha, while the content colour
        // stays the same. Disabled fill and border share textSecondary at 24% alpha.
        return ButtonColors(
            containerColor = c.primary,
            pressedContainerColor = c.primary.copy(alpha = 0.8f),
            disabledContainerColor = c.textSecondary.copy(alpha = 0.24f),
            contentColor = c.background,
            pressedContentColor = c.background,
            disabledContentColor = c.textSecondary,
            borderColor = c.primary,
            pressedBorderColor = c.primary.copy(alpha = 0.8f),
            disabledBorderColor = c.textSecondary.copy(alpha = 0.24f),
        )
    }

    /** Outlined in the theme's primary colour on the background. */
    @Composable
    @ReadOnlyComposable
    fun secondaryColors(): ButtonColors {
        val c = ColorsLocal.current
        // Unlike primary, pressing swaps the container to the theme's secondary colour instead of
        // fading it. When disabled, the container stays the background colour, and only the border
        // fades (40%).
        return ButtonColors(
            containerColor = c.background,
            pressedContainerColor = c.secondary,
            disabledContainerColor = c.background,
            contentColor = c.primary,
            pressedContentColor = c.primary,
            disabledContentColor = c.textSecondary,
            borderColor = c.primary,
            pressedBorderColor = c.primary,
            disabledBorderColor = c.textSecondary.copy(alpha = 0.4f),
        )
    }
}
