package com.sysabex.bip.fts.tasks

import o.BipVideo

/**
 * A video compression task (named for the LiTr transcoder, which no package here serves). Written from
 * BipVideoFactory: the source it reads, and the task's BipVideo, made by the factory on first use.
 */
class LitrCompressVideoTask(var videoSource: String) {

    /** The task's video, made from [videoSource] as it stands when first read. */
    val bipVideo: BipVideo by lazy(BipVideoFactory(this))
}
