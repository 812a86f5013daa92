package com.sysabex.biputil

import android.content.Context
import android.content.Intent
import android.os.Bundle

/** Starts the screen [target] with [extras] (from a non-activity context it starts in a new task). */
fun Context.startActivityHelper(target: Class<*>, extras: Bundle? = null) {
    val intent = Intent(this, target)
    extras?.let { intent.putExtras(it) }
    if (this !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
