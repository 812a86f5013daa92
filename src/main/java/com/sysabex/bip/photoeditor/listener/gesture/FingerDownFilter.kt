/*
 * Returns true only for layers whose properties are both movable and enabled.
 */
package com.sysabex.bip.photoeditor.listener.gesture

import com.sysabex.bip.photoeditor.model.EditLayer

object FingerDownFilter : (EditLayer) -> Boolean {
    override fun invoke(it: EditLayer): Boolean {
        return it.properties().movable && it.properties().state.enabled
    }
}
