/*
 * Builds a SQL LIKE condition that matches services whose search_name contains the given text
 * anywhere. For input ne"ws it yields search_name LIKE "%ne""ws%", with the pattern wrapped in
 * percent signs inside double quotes.
 */
package com.sysabex.bip.ui.search.delegates

private object SaacServicesNameLike : (String) -> CharSequence {
    override fun invoke(
            it: String
    ): CharSequence {
        return buildString {
            append(
                    "search_name"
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
