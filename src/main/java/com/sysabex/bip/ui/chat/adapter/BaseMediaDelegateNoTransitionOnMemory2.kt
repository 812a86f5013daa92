package com.sysabex.bip.ui.chat.adapter

/**
 * Builds a new NoTransition on every call; no instance is shared.
 */
internal object BaseMediaDelegateNoTransitionOnMemory2 : () -> NoTransition {
    override fun invoke(): NoTransition {
        return NoTransition()
    }
}
