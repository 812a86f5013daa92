/*
 * Each function reads LocalBipThemeScope at its call site and hands it to one numbered sample, so
 * callers must sit inside a theme that provides that local. Numbers follow a fixed order: primary
 * takes 1–9 and secondary 10–18. Within a style, default, small and xsmall take blocks of three.
 * Within a size, the order is plain, icon left, icon right. Example: secondarySmallIconLeft is 9
 * (secondary) + 3 (small) + 1 (icon left) + 1 = 14.
 */
package com.sysabex.bip.designsystem.button

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.extension.LocalBipThemeScope

/** The eighteen button samples (BipButtonLambda1..18) by name, run in the enclosing theme's scope. */
object ButtonPreviewData {
    @Composable fun primaryDefault() = BipButtonLambda1(LocalBipThemeScope.current)
    @Composable fun primaryDefaultIconLeft() = BipButtonLambda2(LocalBipThemeScope.current)
    @Composable fun primaryDefaultIconRight() = BipButtonLambda3(LocalBipThemeScope.current)
    @Composable fun primarySmall() = BipButtonLambda4(LocalBipThemeScope.current)
    @Composable fun primarySmallIconLeft() = BipButtonLambda5(LocalBipThemeScope.current)
    @Composable fun primarySmallIconRight() = BipButtonLambda6(LocalBipThemeScope.current)
    @Composable fun primaryXsmall() = BipButtonLambda7(LocalBipThemeScope.current)
    @Composable fun primaryXsmallIconLeft() = BipButtonLambda8(LocalBipThemeScope.current)
    @Composable fun primaryXsmallIconRight() = BipButtonLambda9(LocalBipThemeScope.current)
    /**
     * The secondary block starts here, offset by nine from its primary twin.
     */
    @Composable fun secondaryDefault() = BipButtonLambda10(LocalBipThemeScope.current)
    @Composable fun secondaryDefaultIconLeft() = BipButtonLambda11(LocalBipThemeScope.current)
    @Composable fun secondaryDefaultIconRight() = BipButtonLambda12(LocalBipThemeScope.current)
    @Composable fun secondarySmall() = BipButtonLambda13(LocalBipThemeScope.current)
    @Composable fun secondarySmallIconLeft() = BipButtonLambda14(LocalBipThemeScope.current)
    @Composable fun secondarySmallIconRight() = BipButtonLambda15(LocalBipThemeScope.current)
    @Composable fun secondaryXsmall() = BipButtonLambda16(LocalBipThemeScope.current)
    @Composable fun secondaryXsmallIconLeft() = BipButtonLambda17(LocalBipThemeScope.current)
    @Composable fun secondaryXsmallIconRight() = BipButtonLambda18(LocalBipThemeScope.current)
}
