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

    /** A deep link names this screen step: its host or its last path segment (any case). */
    @JvmStatic
    fun matchesPath(uri: android.net.Uri, path: String): Boolean =
        path.equals(uri.host, ignoreCase = true) || path.equals(uri.lastPathSegment, ignoreCase = true)

    /** A deep link's query value (null when it has none). */
    @JvmStatic
    fun getQueryParameter(uri: android.net.Uri, key: String): String? = if (uri.isHierarchical) uri.getQueryParameter(key) else null

    /** The request never reached the server or its answer never came (an I/O failure anywhere in the cause chain). */
    @JvmStatic
    fun isNetworkError(error: Throwable): Boolean =
        generateSequence(error) { it.cause }.take(8).any { it is java.io.IOException }

    /** [isNetworkError] under the name the channels page calls. */
    @JvmStatic
    fun connectionError(error: Throwable): Boolean = isNetworkError(error)
}
