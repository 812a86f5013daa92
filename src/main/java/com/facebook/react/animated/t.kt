package com.facebook.react.animated

import com.j256.simplemagic.ContentInfo
import com.j256.simplemagic.ContentInfoUtil

/** The app's file kind lookup under an obfuscated library name: hands on to simplemagic's ContentInfoUtil. */
class t(private val kind: Int) {
    /** What the file at [path] holds, from its content; null when it is not known or can't be read. */
    fun h(path: String): ContentInfo? = try {
        ContentInfoUtil().findMatch(path)
    } catch (e: java.io.IOException) {
        null
    }
}
