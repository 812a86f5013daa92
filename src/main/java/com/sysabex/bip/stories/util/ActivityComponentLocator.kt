package com.sysabex.bip.stories.util

import android.app.Activity
import com.sysabex.bip.BipApplication

/** Finds the graph a screen injects from. */
object ActivityComponentLocator {
    @JvmStatic
    fun locate(activity: Activity): Any = (activity.application as BipApplication).getActivityComponent()

    /** The call graph of the screen (the application's). */
    @JvmStatic
    fun findComponent(context: android.content.Context): Any = getComponent(context)

    @JvmStatic
    fun getComponent(context: android.content.Context): Any =
        (context.applicationContext as BipApplication).getActivityComponent()
}
