/*
 * Turns a collection into an SQL IN-clause placeholder list with one "?" per element, and offers
 * Java-callable static wrappers.
 */
package com.sysabex.util

/**
 * Ignores each element, so only the count matters; an empty collection yields "()".
 */
private object QueryInParamsPlaceholder : (Any?) -> CharSequence {
    override fun invoke(element: Any?): CharSequence =
        "?"
}

/** "(?, ?, ...)": one bound parameter per element, for an SQL IN clause. */
fun Collection<*>.makePlaceholders(): String =
    joinToString(separator = ", ", prefix = "(", postfix = ")", transform = QueryInParamsPlaceholder)

object SqlPlaceholders {
    // Both methods give the same result, so three elements yield "(?, ?, ?)".
    @JvmStatic
    fun placeholders(elements: Collection<*>): String = elements.makePlaceholders()

    @JvmStatic
    fun of(elements: Collection<*>): String = elements.makePlaceholders()
}
