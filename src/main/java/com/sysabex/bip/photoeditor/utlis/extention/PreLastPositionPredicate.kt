/*
 * Matches state transitions that are StateTransitionPosition instances, for use as a filter over a
 * list of StateTransition entries.
 */
package com.sysabex.bip.photoeditor.utlis.extention

import com.sysabex.bip.photoeditor.model.StateTransition
import com.sysabex.bip.photoeditor.model.StateTransitionPosition

private object PreLastPositionPredicate : (StateTransition) -> Boolean {
    override fun invoke(element : StateTransition) : Boolean {
        return element is StateTransitionPosition
    }
}
