package com.sysabex.channels.ui.viewmodel.createchannel

/** Build-type switches. This build has no debug variant, so it counts as a release build. */
object BuildFlags {
    @JvmStatic
    fun isReleaseBuild(): Boolean = true
}
