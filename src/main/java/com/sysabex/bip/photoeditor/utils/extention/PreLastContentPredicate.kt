/*
 * A predicate that is true only when a StateTransition is a StateTransitionEditText, and false for
 * every other transition.
 */
package com.sysabex.bip.photoeditor.utils.extention

import com.sysabex.bip.photoeditor.model.StateTransition
import com.sysabex.bip.photoeditor.model.StateTransitionEditText

internal val PreLastContentPredicate: (StateTransition) -> Boolean = { it is StateTransitionEditText }
