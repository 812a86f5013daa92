/*
 * Builds a toast on the application context, showing null text as empty, and returns it in a
 * ToastWrapper.
 */
package com.sysabex.biputil.ui.dialogs

import android.content.Context
import android.widget.Toast
import com.facebook.cache.common.f

internal class ToastCreator (private val context: Context,
                                    private val text: String?,
                                    private val length: Int) : () -> ToastWrapper by (@JvmSerializableLambda {
    val applicationContext = context.applicationContext
    val toast = Toast.makeText(applicationContext, text ?: "", length)

    val toastContext = ToastContext(base = applicationContext, sourceToast = toast)
    f.i(toastContext, toast.view)

    val toastWrapper = ToastWrapper(context = applicationContext, toast = toast)
    val diskCache = com.facebook.common.disk.b()
    // Hands the listener to the toast's wrapping context, if it has one
    val wrappedContext = toastWrapper.toast.view?.context
    /**
     * Only a view whose context is a ToastContext gets the listener; a null view skips it, and the
     * wrapper is returned either way.
     */
    if (wrappedContext is ToastContext) {
        wrappedContext.listener = diskCache
    }
    toastWrapper
})
