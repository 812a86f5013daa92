package com.sysabex.bip.theme.viewpump.internal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.sysabex.bip.theme.viewpump.ViewPumpContextWrapper

/**
 * The layout inflater of a ViewPumpContextWrapper: a copy of [inflater] bound to [ctxWrapper].
 * [cloned] says whether it was made by cloneInContext from another one. Plain tag names (TextView,
 * WebView ...) are looked up in android.widget, android.webkit and android.app before android.view,
 * as the platform's own inflater does.
 */
class ViewPumpLayoutInflater(
    inflater: LayoutInflater,
    private val ctxWrapper: ViewPumpContextWrapper,
    val cloned: Boolean,
) : LayoutInflater(inflater, ctxWrapper) {

    override fun cloneInContext(newContext: Context): LayoutInflater =
        ViewPumpLayoutInflater(this, newContext as? ViewPumpContextWrapper ?: ViewPumpContextWrapper(newContext), true)

    override fun onCreateView(name: String, attrs: AttributeSet?): View? {
        for (prefix in CLASS_PREFIXES) {
            try {
                createView(name, prefix, attrs)?.let { return it }
            } catch (_: ClassNotFoundException) {
                // not in this package: try the next one
            }
        }
        return super.onCreateView(name, attrs)
    }

    private companion object {
        val CLASS_PREFIXES = arrayOf("android.widget.", "android.webkit.", "android.app.")
    }
}
