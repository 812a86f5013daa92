/*
 * Wraps the given string in double quote characters and returns it as a CharSequence.
 */
package com.obvibex.localizer.data

internal object QuoteStringTransform : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence = "\"$it\""
}
