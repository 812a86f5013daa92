/*
 * Supplies a new Glide NoTransition on each call, so images appear without an animated transition.
 */
package com.sysabex.bip.ui.chat.adapter

import com.bumptech.glide.request.transition.NoTransition

internal object BaseMediaDelegateNoTransitionOnMemory2 : () -> NoTransition<Any> {
    override fun invoke(): NoTransition<Any> {
        return NoTransition()
    }
}
