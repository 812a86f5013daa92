package com.sysabex.bip.ui.search.holder.history

/** The clock the call rows date their calls with, under the name their constructors give it. */
typealias TimeProvider = com.sysabex.util.time.provider.TimeProvider
