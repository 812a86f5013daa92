/*
 * Supplies a default that throws when dimensions are read outside BipComposeTheme.
 */
package com.sysabex.bip.theme.compose

internal object DimensNotProvided : Function0<Nothing> {
    override fun invoke(): Nothing {
        error("Dimens must be provided by BipComposeTheme. Did you forget to wrap your content in BipComposeTheme?")
    }
}
