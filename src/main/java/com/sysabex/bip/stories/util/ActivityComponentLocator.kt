package com.sysabex.bip.stories.util

import android.app.Activity
import com.sysabex.bip.BipApplication

/** Finds the graph a screen injects from. */
object ActivityComponentLocator {
    @JvmStatic
    fun locate(activity: Activity): Any = (activity.application as BipApplication).getActivityComponent()
}
