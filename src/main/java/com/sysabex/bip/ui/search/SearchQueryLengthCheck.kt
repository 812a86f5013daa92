/*
 * Accepts a search query only when it has at least three characters.
 */
package com.sysabex.bip.ui.search

internal class SearchQueryLengthCheck : Function1<String, Boolean> {
    override fun invoke(p1: String): Boolean =
        p1.length >= 3
}
