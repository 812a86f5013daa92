/*
 * Supplies a ViewPumpLayoutInflater tied to the given context wrapper.
 */
package com.sysabex.bip.theme.viewpump

import android.view.LayoutInflater
import com.sysabex.bip.theme.viewpump.internal.ViewPumpLayoutInflater

internal class ViewPumpInflaterProvider(contextWrapper: ViewPumpContextWrapper) :
    () -> ViewPumpLayoutInflater {
    private val wrapper = contextWrapper

    /**
     * Each call builds a new, uncloned inflater around the base context's inflater rather than the
     * wrapper's own, and passes the wrapper along.
     */
    override fun invoke(): ViewPumpLayoutInflater =
        ViewPumpLayoutInflater(
            inflater = LayoutInflater.from(wrapper.baseContext),
            ctxWrapper = wrapper,
            cloned = false
        )
}
