package com.sysabex.bip.camera

import android.content.Context
import android.content.pm.PackageManager

/** Whether the device has a camera at all (front or back). */
fun isCameraAvailable(context: Context): Boolean =
    context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
