/*
 * Wraps the input in double quotes followed by an asterisk, so input hel returns "hel*" rather
 * than a LIKE condition.
 */
package com.sysabex.bip.ui.search.delegates

private object MessagesBodySearch : (String) -> CharSequence {
    override fun invoke(
            it: String
    ): CharSequence {
        return buildString {
            append(
                    "\""
            )
            append(
                    it
            )
            append(
                    "*\""
            )
        }
    }
}
