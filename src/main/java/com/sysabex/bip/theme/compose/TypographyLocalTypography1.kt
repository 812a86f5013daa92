/*
 * Typography fallback that always throws IllegalStateException, asking for content wrapped in
 * BipComposeTheme.
 */
package com.sysabex.bip.theme.compose

internal object TypographyLocalTypography : Function0<BipTypography> {
    override fun invoke(): BipTypography {
        error("Typography must be provided by BipComposeTheme. Did you forget to wrap your content in BipComposeTheme?")
    }
}
