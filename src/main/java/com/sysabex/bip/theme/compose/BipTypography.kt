/*
 * Holds the text styles of the Compose screens and the static local that carries them.
 * BipComposeTheme remembers one default BipTypography and provides it through localTypography, and
 * composables read it back with current. Every default style uses the primary family and differs
 * only in weight and size, from 12sp to 20sp. body and k are getters over bodyStyle and
 * snackbarMessage, so a copy() that replaces those fields changes the aliases with them.
 */
package com.sysabex.bip.theme.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The app's font families. */
object BipFonts {
    /**
     * Every default style in BipTypography reads this family, so changing it changes the font of
     * all of them at once.
     */
    @JvmField val primary: FontFamily = FontFamily.SansSerif
}

/** The text styles of the Compose screens. */
@Immutable
data class BipTypography(
    val h3: TextStyle = TextStyle(fontFamily = BipFonts.primary, fontWeight = FontWeight.SemiBold, fontSize = 20.sp),
    val titleStyle: TextStyle = TextStyle(fontFamily = BipFonts.primary, fontWeight = FontWeight.Medium, fontSize = 17.sp),
    val bodyStyle: TextStyle = TextStyle(fontFamily = BipFonts.primary, fontSize = 15.sp),
    val buttonDefault: TextStyle = TextStyle(fontFamily = BipFonts.primary, fontWeight = FontWeight.SemiBold, fontSize = 16.sp),
    val buttonSmall: TextStyle = TextStyle(fontFamily = BipFonts.primary, fontWeight = FontWeight.SemiBold, fontSize = 14.sp),
    val buttonXsmall: TextStyle = TextStyle(fontFamily = BipFonts.primary, fontWeight = FontWeight.SemiBold, fontSize = 12.sp),
    val snackbarMessage: TextStyle = TextStyle(fontFamily = BipFonts.primary, fontSize = 14.sp),
    val snackbarAction: TextStyle = TextStyle(fontFamily = BipFonts.primary, fontWeight = FontWeight.SemiBold, fontSize = 14.sp),
) {
    /** [bodyStyle] under the name the gallery's tab titles read. */
    val body: TextStyle get() = bodyStyle

    /** [snackbarMessage]'s 14sp line under the short name the gallery's date headers read. */
    val k: TextStyle get() = snackbarMessage
}

/** The local that carries the current [BipTypography]. */
object BipTypographyLocal {
    /**
     * Being a static local, a newly provided value recomposes the whole subtree below the provider
     * rather than only its readers, which suits a value that BipComposeTheme remembers once.
     */
    @JvmField val localTypography: ProvidableCompositionLocal<BipTypography> =
        staticCompositionLocalOf(TypographyLocalTypography)

    /**
     * Read only during composition; it returns whatever the nearest provider set.
     */
    val current: BipTypography
        @Composable @ReadOnlyComposable get() = localTypography.current
}
