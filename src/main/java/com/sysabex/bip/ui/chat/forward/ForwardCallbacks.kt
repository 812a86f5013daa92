package com.sysabex.bip.ui.chat.forward

import common.Logger
import io.reactivex.functions.Consumer

/**
 * The full-screen viewer's quiet stream ends, told apart by the number each call site passes: an error (18: the media
 * list's load, 22: a channel recall, 23: a storage copy's delete) is logged; a value (19, 20: a picture's uploaded
 * address, 21: a secret media's delete) needs nothing more on the screen and is logged too.
 */
class ForwardCallbacks(private val case: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        if (value is Throwable) Logger.e(TAG, "step $case failed", value) else Logger.debug(TAG, "step $case: $value")
    }

    companion object {
        const val TAG = "ForwardCallbacks"
    }
}
