package com.sysabex.bip.theme.viewpump

import android.content.Context
import android.content.ContextWrapper
import com.sysabex.bip.theme.viewpump.internal.ViewPumpLayoutInflater

/**
 * A context that hands out its own ViewPumpLayoutInflater (built once, by ViewPumpInflaterProvider,
 * over the base context's inflater) when asked for the layout inflater service; every other
 * service comes from the base context.
 */
class ViewPumpContextWrapper(base: Context) : ContextWrapper(base) {
    private val inflater: ViewPumpLayoutInflater by lazy(ViewPumpInflaterProvider(this))

    override fun getSystemService(name: String): Any? =
        if (name == Context.LAYOUT_INFLATER_SERVICE) inflater else super.getSystemService(name)
}
