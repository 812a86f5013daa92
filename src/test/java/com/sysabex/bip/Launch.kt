package com.sysabex.bip

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The program's start on a plain JVM: resolves the manifest's LAUNCHER activity, starts it with the app's
 * Application class, follows the screens it hands on to, and prints the view tree of the one the user sees.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("application ${app.javaClass.name}")
        HostStart.startProviders(app)
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: android.app.Activity
        while (true) {
            val cls = Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java)
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            ShadowLooper.idleMainLooper()
            println("started ${cls.name}")
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity ?: break
            // An intent for another app (no component of this one) is not followed: the user stays on this screen.
            if (intent.component == null) {
                println("asked the system for ${intent.action}")
                break
            }
        }
        dump(activity.window.decorView, "")
    }

    private fun dump(v: View, indent: String) {
        if (v.visibility != View.VISIBLE) return
        val text = (v as? TextView)?.let { tv -> listOfNotNull(tv.text?.takeIf { it.isNotEmpty() }, tv.hint?.let { "hint: $it" }).joinToString(" ") }
            ?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${v.javaClass.simpleName}$text")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }
}

object LaunchMain {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        val r = JUnitCore().run(Launch::class.java)
        r.failures.forEach { println(it.trace) }
        System.exit(if (r.wasSuccessful()) 0 else 1)
    }
}
