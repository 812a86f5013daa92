package com.sysabex.bip.ui.chat.adapter

import com.bumptech.glide.request.transition.Transition

/** Glide's no-op transition under the name the chat rows use: it hands on to the library's instance. */
internal class NoTransition : Transition<Any> by com.bumptech.glide.request.transition.NoTransition.get()
