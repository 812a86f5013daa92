/*
 * Clears the result state for queries under three characters, which are the ones
 * SearchQueryLengthCheck rejects.
 */
package com.sysabex.bip.ui.search

internal class SearchShortQueryReset(private val footer: SearchChannelsFooter) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        if (p1.length < 3)
            footer.onHasResults(false)
    }
}
