/*
 * Each property is a composable lambda with a BipThemeScope receiver. When run, it enters the
 * scope of its matching singleton through with and calls that object's invoke, so rendering a
 * property renders the sample it wraps.
 */
package com.sysabex.bip.designsystem.avatar

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.extension.BipThemeScope

/** The avatar samples (ComposableSingletonsAvatarLambda1..6) by what they show. */
internal object AvatarPreviews {
    /**
     * The properties follow the singletons' numbers, 1 to 6.
     */
    val photo: @Composable BipThemeScope.() -> Unit = { with(ComposableSingletonsAvatarLambda1) { invoke() } }
    val alphabetic: @Composable BipThemeScope.() -> Unit = { with(ComposableSingletonsAvatarLambda2) { invoke() } }
    val personal: @Composable BipThemeScope.() -> Unit = { with(ComposableSingletonsAvatarLambda3) { invoke() } }
    val customIcon: @Composable BipThemeScope.() -> Unit = { with(ComposableSingletonsAvatarLambda4) { invoke() } }
    val group: @Composable BipThemeScope.() -> Unit = { with(ComposableSingletonsAvatarLambda5) { invoke() } }
    val groupWithoutAvatar: @Composable BipThemeScope.() -> Unit = { with(ComposableSingletonsAvatarLambda6) { invoke() } }
}
