package com.sysabex.biputil

/** The device clock, as the app's rows stamp it. */
object TimeUtils {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
