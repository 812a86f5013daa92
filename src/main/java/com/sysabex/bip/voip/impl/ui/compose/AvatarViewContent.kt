/*
 * Keeps a BoxScope, a modifier and a contact so that invoking the object inside a composition
 * draws the avatar.
 */
package com.sysabex.bip.voip.impl.ui.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysabex.bip.voip.api.domain.models.ContactInfo

internal class AvatarViewContent(
    private val thisAvatarView: BoxScope,
    private val modifier: Modifier,
    private val contactInfo: ContactInfo
) {
    @Composable
    operator fun invoke() {
        // AvatarView is called on the stored BoxScope receiver, so it runs in that box's scope
        // rather than the caller's.
        thisAvatarView.AvatarView(
            modifier = modifier,
            contactInfo = contactInfo
        )
    }
}
