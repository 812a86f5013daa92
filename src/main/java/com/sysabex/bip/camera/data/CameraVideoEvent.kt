package com.sysabex.bip.camera.data

/** A CameraX recording's progress: state 1 started, 2 running (duration so far), 3 finished; [path] is the video file. */
class CameraVideoEvent(val state: Int, val camera: Any?, val path: String, val duration: Long)
