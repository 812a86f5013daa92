package com.sysabex.bip.stickers.list

import android.text.Editable
import android.text.TextWatcher
import io.reactivex.functions.Consumer

/** Hands each changed text to the callback (`id` tells the callers' uses apart). */
class CallbackTextWatcher(private val callback: Consumer<Any>, private val id: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) = callback.accept(s?.toString().orEmpty())
}
