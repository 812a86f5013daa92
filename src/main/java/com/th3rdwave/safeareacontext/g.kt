package com.th3rdwave.safeareacontext

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

/** The app's context helpers under an obfuscated library name. */
object g {
    /** The screen a context belongs to (unwrapping context wrappers), null for a context of no screen. */
    @JvmStatic
    fun o(context: Context): FragmentActivity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is FragmentActivity) return current
            current = current.baseContext
        }
        return null
    }

    /** The image the bytes hold, null when they hold none. */
    @JvmStatic
    fun e(bytes: ByteArray): android.graphics.Bitmap? = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
