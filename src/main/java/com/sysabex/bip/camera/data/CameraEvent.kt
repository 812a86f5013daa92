package com.sysabex.bip.camera.data

/**
 * A camera engine's state change: 1 opened, 2 closed, 3 error ([error] says which), 4 preview started,
 * 5 preview stopped. [source] is the engine that sent it.
 */
class CameraEvent(val state: Int, val source: Any?, val error: Throwable?)
