package com.sysabex.bip.photoeditor.model

/** One step of a layer's edit history (what undo takes back). */
open class StateTransition

/** A text layer's content changed. */
class StateTransitionEditText : StateTransition()

/** A layer moved. */
class StateTransitionPosition : StateTransition()
