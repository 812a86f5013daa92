package com.sysabex.bip.data

import io.reactivex.functions.Action

/**
 * The completion end of a store change ([id] tells the call sites apart): the store notifies its lists itself,
 * so nothing is left to do.
 */
class CompleteAction(private val id: Int) : Action {
    override fun run() {
    }
}
