/*
 * Bundles the inputs for a group avatar: a URL model, placeholder and error Ints, an inner shape
 * and colors. Invoking it forwards them unchanged to GroupAvatar.
 */
package com.sysabex.bip.designsystem.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

internal class GroupAvatarContent(
    private val modifier: Modifier,
    private val avatarType: AvatarUrlModel,
    private val placeholder: Int,
    private val onError: Int,
    private val internalShape: Shape,
    private val colors: AvatarColors,
) {
    @Composable
    operator fun invoke() {
        GroupAvatar(modifier, avatarType, placeholder, onError, internalShape, colors)
    }
}
