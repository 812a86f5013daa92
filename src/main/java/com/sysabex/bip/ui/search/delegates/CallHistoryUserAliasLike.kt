/*
 * Builds a SQL LIKE condition that matches rows whose user_Alias contains the given text anywhere.
 * For input ab"c it yields user_Alias LIKE "%ab""c%", with the pattern wrapped in percent signs
 * inside double quotes.
 */
package com.sysabex.bip.ui.search.delegates

private object CallHistoryUserAliasLike : (String) -> CharSequence {
    override fun invoke(
            it: String
    ): CharSequence {
        return buildString {
            append(
                    "user_Alias"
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
