package com.sysabex.bip.ui.chat.sharedmedia

/** A screen that shows a shared-media panel (the panel hands its loaded rows to it). */
interface SharedMediaListener

/** The link rows' listener (the tab list of links). */
interface LinkListener

/** What the media and document rows get their progress listener from. */
interface ProgressListenerProvider {
    /** A transfer of pid failed. */
    fun onError(pid: String)
}
