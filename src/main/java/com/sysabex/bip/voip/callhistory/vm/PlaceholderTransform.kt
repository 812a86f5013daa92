package com.sysabex.bip.voip.callhistory.vm

/**
 * Builds "?" placeholders for SQL IN clause.
 */
internal object PlaceholderTransform {
    /**
     * The index is ignored, so every element yields one bare "?" placeholder.
     */
    operator fun invoke(i: Int): CharSequence = "?"
}
