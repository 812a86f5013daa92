/*
 * Strips leading and trailing whitespace from a search query string.
 */
package com.sysabex.bip.ui.search

internal class SearchQueryTrimmer : Function1<String, String> {
    override fun invoke(p1: String): String =
        p1.trim()
}
