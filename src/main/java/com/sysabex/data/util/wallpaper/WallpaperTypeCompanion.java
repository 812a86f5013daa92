package com.sysabex.data.util.wallpaper;

/** The companion object of WallpaperType, decompiled from Kotlin; nothing calls a member of it. */
public final class WallpaperTypeCompanion {
}
