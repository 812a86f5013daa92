/*
 * Maps a mention to its name, returned as a CharSequence.
 */
package com.sysabex.bip.ui.chat.adapter.helper

import com.sysabex.bip.ui.chat.text.model.Mention

internal object MentionNameMapper : (Mention) -> CharSequence {
    override fun invoke(it: Mention) = it.name
}
