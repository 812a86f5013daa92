package com.sysabex.bip.stories.data

/** Combines the show-flag stream with the pending story-pid set into a single show decision. */
class NotificationFlowCombiner {
    /**
     * Null or empty pids give false even when show is true.
     */
    suspend operator fun invoke(show: Boolean, pids: Set<String>?): Boolean =
        show && !pids.isNullOrEmpty()
}
