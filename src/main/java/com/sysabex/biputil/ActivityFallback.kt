package com.sysabex.biputil

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast

/** Starts the intent (as a new task when asked); with no app to take it, says so. False then. */
fun Context.startActivityOrFallback(intent: Intent, newTask: Boolean): Boolean = try {
    startActivity(if (newTask) Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) else intent)
    true
} catch (e: ActivityNotFoundException) {
    Toast.makeText(this, android.R.string.httpErrorUnsupportedScheme, Toast.LENGTH_SHORT).show()
    false
}
