package com.sysabex.bip.camera.camerax

import android.content.Context

/** The CameraX camera engine the camera preview drives (made by CameraControllerFactory when CameraX is switched on). */
class BipCamerax(context: Context) : CameraXController(context)
