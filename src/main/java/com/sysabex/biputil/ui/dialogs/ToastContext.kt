package com.sysabex.biputil.ui.dialogs

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

/**
 * The context a toast's view is given (ToastCreator): the window manager its application context hands out turns a
 * refused window token (the toast's window could not be added) into a call to [listener] instead of a crash.
 */
class ToastContext(base: Context, private val sourceToast: Toast) : ContextWrapper(base) {

    /** Hears of a toast whose window was refused. */
    fun interface BadTokenListener {
        fun onBadTokenCaught(toast: Toast)
    }

    var listener: BadTokenListener? = null

    override fun getApplicationContext(): Context = ApplicationContext(baseContext.applicationContext)

    private inner class ApplicationContext(base: Context) : ContextWrapper(base) {
        override fun getSystemService(name: String): Any? {
            val service = super.getSystemService(name)
            return if (name == Context.WINDOW_SERVICE && service is WindowManager) SafeWindowManager(service) else service
        }
    }

    private inner class SafeWindowManager(private val base: WindowManager) : WindowManager by base {
        override fun addView(view: View, params: ViewGroup.LayoutParams) {
            try {
                base.addView(view, params)
            } catch (e: WindowManager.BadTokenException) {
                listener?.onBadTokenCaught(sourceToast)
            }
        }
    }
}
