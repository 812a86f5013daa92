package com.sysabex.bip.stories.browse

import common.WindowInsetsHelper

/** Listener that ignores every callback. */
class NoopPagerListener : WindowInsetsHelper.Listener {
    /**
     * Ignores selection and position, for places that require a listener but need no reaction.
     */
    override fun onChanged(selected: Boolean, position: Int) { /* no-op */ }
}
