/*
 * Builds a SQL LIKE condition that matches rows whose service_id contains the given text anywhere.
 * For input 12"3 it yields service_id LIKE "%12""3%", with the pattern wrapped in percent signs
 * inside double quotes.
 */
package com.sysabex.bip.ui.search.delegates

private object SaacServicesIdLike : (String) -> CharSequence {
    override fun invoke(
            it: String
    ): CharSequence {
        return buildString {
            append(
                    "service_id"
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
