package com.sysabex.bip.camera.data

/** A recording's progress: state 1 started, 2 running (duration so far), 3 stopped; [path] is the video file. */
class VideoRecordEvent(val state: Int, val camera: Any?, val path: String, val duration: Long)
