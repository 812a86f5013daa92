package com.sysabex.biputil.ui.base.components

/** Told of each step of a BipExpandableLayout's expansion: the fraction shown (0 to 1) and the state reached. */
interface OnExpansionUpdateListener {
    fun updateExpansion(f: Float, newState: BipExpandableLayout.State?)
}
