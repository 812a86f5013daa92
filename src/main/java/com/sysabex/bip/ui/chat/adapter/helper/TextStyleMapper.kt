/*
 * Formats a text style as start-end:flags. For example, positions 3 and 8 with flags 1 become
 * "3-8:1".
 */
package com.sysabex.bip.ui.chat.adapter.helper

import com.sysabex.bip.ui.chat.text.model.TextStyle

internal object TextStyleMapper : (TextStyle) -> CharSequence {
    override fun invoke(it: TextStyle) = "${it.startPosition}-${it.endPosition}:${it.flags}"
}
