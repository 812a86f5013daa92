/*
 * Matches state transitions that are StateTransitionEditText instances, for use as a filter over a
 * list of StateTransition entries.
 */
package com.sysabex.bip.photoeditor.utlis.extention

import com.sysabex.bip.photoeditor.model.StateTransition
import com.sysabex.bip.photoeditor.model.StateTransitionEditText

private object PreLastContentPredicate : (StateTransition) -> Boolean {
    override fun invoke(element : StateTransition) : Boolean {
        return element is StateTransitionEditText
    }
}
