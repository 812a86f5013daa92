/*
 * Builds a SQL LIKE condition that matches conversations whose search_alias contains the given
 * text anywhere. For input jo"e it yields search_alias LIKE "%jo""e%", with the pattern wrapped in
 * percent signs inside double quotes.
 */
package com.sysabex.bip.ui.search.delegates

private object ConversationsAliasLike : (String) -> CharSequence {
    override fun invoke(
            it: String
    ): CharSequence {
        return buildString {
            append(
                    "search_alias"
            )
            append(
                    " LIKE "
            )
            append(
                    "\"%"
            )
            // Doubled quotes keep the input inside the quoted pattern
            append(
                    it.replace("\"", "\"\"")
            )
            append(
                    "%\""
            )
        }
    }
}
