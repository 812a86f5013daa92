/*
 * A predicate that is true only when a StateTransition is a StateTransitionPosition, and false for
 * every other transition.
 */
package com.sysabex.bip.photoeditor.utils.extention

import com.sysabex.bip.photoeditor.model.StateTransition
import com.sysabex.bip.photoeditor.model.StateTransitionPosition

internal val PreLastPositionPredicate: (StateTransition) -> Boolean = { it is StateTransitionPosition }
