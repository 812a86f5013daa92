package com.sysabex.bip.fts.tasks

import o.BipVideo

/**
 * Creates the task's BipVideo on first use.
 */
internal class BipVideoFactory(private val outer: LitrCompressVideoTask) : () -> BipVideo {
    /**
     * videoSource is read at invocation, not at construction, so the current value is used.
     */
    override fun invoke() = BipVideo(outer.videoSource)

}
