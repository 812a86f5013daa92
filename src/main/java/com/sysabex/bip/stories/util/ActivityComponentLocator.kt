package com.sysabex.bip.stories.util

import android.app.Activity
import com.sysabex.bip.BipApplication

/** Finds the graph a screen injects from. */
object ActivityComponentLocator {
    @JvmStatic
    fun locate(activity: Activity): Any = (activity.application as BipApplication).getActivityComponent()

    /** The call graph of the screen (the application's). */
    @JvmStatic
    fun findComponent(activity: Activity): Any = locate(activity)

    @JvmStatic
    fun getComponent(context: android.content.Context): Any =
        (context.applicationContext as BipApplication).getActivityComponent()
}
