/*
 * Action sink that drops every GalleryAction it receives and does nothing.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import com.sysabex.bip.ui.chat.gallery.model.GalleryAction

internal object BottomPreviewLineNoOpAction : (GalleryAction) -> Unit {
    override fun invoke(p1: GalleryAction) = Unit
}
