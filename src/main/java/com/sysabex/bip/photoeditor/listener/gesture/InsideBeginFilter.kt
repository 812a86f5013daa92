/*
 * Uses the same test as FingerDownFilter: true only when the layer is movable and enabled.
 */
package com.sysabex.bip.photoeditor.listener.gesture

import com.sysabex.bip.photoeditor.model.EditLayer

object InsideBeginFilter : (EditLayer) -> Boolean {
    override fun invoke(it: EditLayer): Boolean {
        return it.properties().movable && it.properties().state.enabled
    }
}
