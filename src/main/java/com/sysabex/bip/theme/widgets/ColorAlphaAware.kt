package com.sysabex.bip.theme.widgets

/** A themed view whose background colour and alpha can be changed; each call says whether the view changed. */
interface ColorAlphaAware {
    fun applyColor(color: Int): Boolean
    fun applyAlpha(alpha: Float): Boolean
}
