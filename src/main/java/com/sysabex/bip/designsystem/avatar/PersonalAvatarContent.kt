/*
 * Stores a string avatar model, placeholder and error Ints, colors and a modifier, and forwards
 * them in that order to PersonalAvatar when invoked.
 */
package com.sysabex.bip.designsystem.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class PersonalAvatarContent(
    private val avatarType: AvatarStringModel,
    private val placeholder: Int,
    private val onError: Int,
    private val colors: AvatarColors,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        PersonalAvatar(avatarType, placeholder, onError, colors, modifier)
    }
}
