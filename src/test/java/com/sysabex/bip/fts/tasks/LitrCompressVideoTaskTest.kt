package com.sysabex.bip.fts.tasks

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** The task's video comes from BipVideoFactory on first use, with the source set by then, and is made once. */
class LitrCompressVideoTaskTest {

    @Test
    fun videoIsMadeOnceFromSourceSetBeforeFirstUse() {
        val task = LitrCompressVideoTask("/media/raw.mp4")
        task.videoSource = "/media/trimmed.mp4"
        val video = task.bipVideo
        assertEquals("/media/trimmed.mp4", video.source)
        task.videoSource = "/media/other.mp4"
        assertSame(video, task.bipVideo)
    }
}
