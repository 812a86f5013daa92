/*
 * Toggles one item's selection: it sends DeselectItemAction when isSelected is true and
 * SelectItemAction otherwise. Because isSelected is fixed when the object is built, the handler
 * must be rebuilt when the selection changes.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
import com.sysabex.bip.ui.chat.gallery.model.DeselectItemAction
import com.sysabex.bip.ui.chat.gallery.model.SelectItemAction

private class ItemViewClick(
    private val isSelected:Boolean,
    private val onAction:(Any)->Unit,
    private val mediaItem:CustomGalleryItem,
):() -> Unit{
    override fun invoke() {
        if (isSelected){
            onAction(DeselectItemAction(mediaItem))
        }else{
            onAction(SelectItemAction(mediaItem))
        }
    }
}
