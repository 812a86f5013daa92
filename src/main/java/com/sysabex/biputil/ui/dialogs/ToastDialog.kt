package com.sysabex.biputil.ui.dialogs

import android.content.Context
import android.widget.Toast

/** A toast message (duration 0 short, 1 long), kept so the screen can see whether it is up and dismiss it. */
open class ToastDialog(context: Context, text: CharSequence?, duration: Int) {

    @JvmField
    val toast: Toast = Toast.makeText(context.applicationContext, text ?: "", duration)

    fun show() = toast.show()

    fun display() = show()

    fun dismiss() = toast.cancel()
}
