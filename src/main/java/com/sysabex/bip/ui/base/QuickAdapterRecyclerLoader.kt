package com.sysabex.bip.ui.base

/** Loads a list's rows in the background and hands them to its adapter; load() again reloads. */
abstract class QuickAdapterRecyclerLoader {
    abstract fun load()

    abstract fun release()
}
