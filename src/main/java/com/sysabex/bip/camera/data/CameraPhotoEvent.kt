package com.sysabex.bip.camera.data

/** A photo the camera took: state 2 when its file [path] is written. */
class CameraPhotoEvent(val state: Int, val camera: Any?, val path: String)
