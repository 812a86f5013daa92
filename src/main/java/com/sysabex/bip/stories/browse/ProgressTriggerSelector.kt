package com.sysabex.bip.stories.browse

/**
 * Progress trigger: keeps the first of the two combined values and ignores the second.
 */
internal object ProgressTriggerSelector {
    /**
     * second only marks when to fire; first is returned unchanged, including null.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(first: Pair<*, *>?, second: Any?): Pair<*, *>? = first
}
