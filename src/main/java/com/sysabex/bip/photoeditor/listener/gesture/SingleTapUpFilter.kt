/*
 * Returns true only when the layer is tappable and enabled, and does not check whether it is
 * movable.
 */
package com.sysabex.bip.photoeditor.listener.gesture

import com.sysabex.bip.photoeditor.model.EditLayer

object SingleTapUpFilter : (EditLayer) -> Boolean {
    override fun invoke(it: EditLayer): Boolean {
        return it.properties().tappable && it.properties().state.enabled
    }
}
