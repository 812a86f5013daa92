package com.huawei.wisesecurity.kfs.validation.constrains.validator.`in`

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.sysabex.bip.theme.compose.BipColors
import com.sysabex.bip.theme.compose.BipTypography
import com.sysabex.bip.theme.compose.BipTypographyLocal
import com.sysabex.bip.theme.compose.ColorsLocal

/** Obfuscated name under which Compose screens read the current theme's colours (b) and text styles (c). */
object c {
    @Composable @ReadOnlyComposable @JvmStatic fun b(): BipColors = ColorsLocal.current
    @Composable @ReadOnlyComposable @JvmStatic fun c(): BipTypography = BipTypographyLocal.current

    /** Fixed greys: a, the icon tint; e, dark text. */
    object a {
        val a = Color(0xFF6B7078)
        val e = Color(0xFF1B1C1E)
    }

    /** Fixed brand colours: b, a filled button. */
    object b {
        val b = Color(0xFF1F7AE0)
    }

    /** Fixed text styles: i, a semibold 16sp line. */
    object c {
        @JvmField val i = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 16.sp)
    }
}
