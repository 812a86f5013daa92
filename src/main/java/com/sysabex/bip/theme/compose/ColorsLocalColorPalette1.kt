/*
 * Fails with IllegalStateException on every call, pointing callers to BipComposeTheme.
 */
package com.sysabex.bip.theme.compose

internal object ColorsLocalColorPalette : Function0<BipColors> {
    override fun invoke(): BipColors {
        error("Colors must be provided by BipComposeTheme. Did you forget to wrap your content in BipComposeTheme?")
    }
}
